package com.drarorix.crowdcity;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.game.core.storage.Game;
import com.lorreza.crowdcity.JniEngineProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Starts the game in a desktop window, with the assets folder as working directory. There are no
 * platform services here, so the game skips ads, rating and sharing.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		File saves = new File(System.getProperty("user.home"), ".towncrowd");
		new Lwjgl3Application(new NativeGame(new JniEngineProvider(), new DesktopStorage(saves), null), config());
	}

	public static Lwjgl3ApplicationConfiguration config() {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Town Crowd");
		config.setWindowedMode(480, 800);
		config.setResizable(false);
		config.setForegroundFPS(60);
		return config;
	}

	/**
	 * Keeps each save as a serialized file in a folder of its own.
	 */
	public static class DesktopStorage implements Game {
		private final File folder;

		public DesktopStorage(File folder) {
			this.folder = folder;
			folder.mkdirs();
		}

		@Override
		public void save(String fileName, Serializable object) {
			try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(folder, fileName)))) {
				out.writeObject(object);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public Serializable load(String fileName) {
			File file = new File(folder, fileName);
			if (!file.exists()) {
				return null;
			}
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
				return (Serializable) in.readObject();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}
}

/*
 * Persists game objects with Java serialization, one file per name under the app's private files
 * directory, and reads them back. Both methods print and swallow any Throwable, so load returns
 * null when the file is missing or cannot be read.
 */
package com.drarorix.crowdcity;

import android.content.Context;

import com.game.core.storage.Game;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class FileStorage implements Game {
	private Context context;

	public FileStorage(Context context) {
		this.context = context;
	}

	@Override
	public void save(String fileName, Serializable object) {
		File file = new File(context.getFilesDir(), fileName);
		try {
			// Opening the stream truncates any existing file, so each save replaces the earlier
			// contents.
			FileOutputStream fos = new FileOutputStream(file);
			
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(object);
			oos.flush();
			oos.close();
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	@Override
	public Serializable load(String fileName) {
		File file = new File(context.getFilesDir(), fileName);
		Serializable entity = null;
		try {
			FileInputStream fos = new FileInputStream(file);
			ObjectInputStream ois = new ObjectInputStream(fos);
			entity = (Serializable) ois.readObject();
			ois.close();
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return entity;
	}

}

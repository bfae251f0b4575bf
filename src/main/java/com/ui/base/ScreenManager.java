package com.ui.base;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.drarorix.crowdcity.gameover.GameOverDialog;
import com.drarorix.crowdcity.gameover.MainMenuScreen;
import com.drarorix.crowdcity.gameover.PauseOverlay;
import com.drarorix.crowdcity.gameover.SettingsDialog;
import com.drarorix.crowdcity.gameover.SkinsDialog;
import com.drarorix.crowdcity.gameover.TownSelectScreen;

import java.util.EnumMap;
import java.util.Map;

/**
 * Keeps the overlays of the current stage by id. show() runs an overlay's opening animation
 * (its hide()) and hide() its closing one (its refresh()).
 */
public class ScreenManager {

    public enum ScreenId {
        START, SETTINGS, SKINS, TOWNS, GAMEOVER, GAMEPLAY
    }

    private static final ScreenManager instance = new ScreenManager();

    private final Map<ScreenId, BaseScreen> screens = new EnumMap<>(ScreenId.class);
    private Stage stage;

    public static ScreenManager getInstance() {
        return instance;
    }

    public void addStage(Stage stage) {
        this.stage = stage;
    }

    /**
     * Builds a new overlay for the id and puts it on the stage in place of an earlier one.
     */
    public void load(ScreenId id) {
        BaseScreen old = screens.get(id);
        if (old != null) {
            old.remove();
        }
        BaseScreen screen = create(id);
        screen.show();
        stage.addActor(screen);
        screens.put(id, screen);
    }

    private BaseScreen create(ScreenId id) {
        switch (id) {
            case START:
                return new MainMenuScreen();
            case SETTINGS:
                return new SettingsDialog();
            case SKINS:
                return new SkinsDialog();
            case TOWNS:
                return new TownSelectScreen();
            case GAMEOVER:
                return new GameOverDialog();
            default:
                return new PauseOverlay();
        }
    }

    public <T extends BaseScreen> T get(Class<T> type) {
        for (BaseScreen screen : screens.values()) {
            if (type.isInstance(screen)) {
                return type.cast(screen);
            }
        }
        return null;
    }

    public void show(Class<? extends BaseScreen> type, Object... args) {
        BaseScreen screen = get(type);
        screen.handleEvent(args);
        // An overlay opened over another one (settings from the pause panel) is drawn and touched first.
        screen.toFront();
        screen.hide();
        screen.active = true;
    }

    public void hide(Class<? extends BaseScreen> type) {
        BaseScreen screen = get(type);
        screen.refresh();
        screen.active = false;
    }

    /**
     * True while an overlay is open.
     */
    public boolean isBusy() {
        for (BaseScreen screen : screens.values()) {
            if (screen.active) {
                return true;
            }
        }
        return false;
    }
}

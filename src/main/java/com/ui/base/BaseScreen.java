/*
 * Base for scene2d screen groups that share the skin from Assets and a table built on it;
 * subclasses supply show, hide and refresh.
 */
package com.ui.base;

import com.core.Assets;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public abstract class BaseScreen extends Group {

    /**
     * Copied once at construction, so Assets.load must already have run, or this is null.
     */
    public final Skin skin = Assets.instance.skin;
    protected final Table table = new Table(skin);
    protected boolean active;

    public abstract void show();

    public abstract void hide();

    public abstract void refresh();

    public boolean isActive() {
        return active;
    }

    public void handleEvent(Object... args) {}
}

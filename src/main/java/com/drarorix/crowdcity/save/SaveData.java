/*
 * Player settings and progress, marked Serializable so the game screen can store and reload them
 * between sessions; sound and music start switched on.
 */
package com.drarorix.crowdcity.save;

import java.io.Serializable;

public class SaveData implements Serializable {
    public int coins;
    public int skinIndex;
    public int mapIndex;
    public boolean soundEnabled = true;
    public boolean musicEnabled = true;
    public String playerName = "Your name";
}

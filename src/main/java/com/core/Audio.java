/*
 * Plays and stops the sounds and music that Assets.load stored, gating each play call on the flags
 * in the stored save data. setSettings must come before any play or pause call, since those read
 * settings without a null check. The stop calls ignore the settings.
 */
package com.core;

import com.drarorix.crowdcity.save.SaveData;

public class Audio {

    private static SaveData settings;

    public static void setSettings(SaveData data) {
        settings = data;
    }

    public static void playButtonSound() {
        if (settings.soundEnabled) Assets.buttonSound.play(1.0f);
    }

    public static void playUnitSound() {
        // Volume 0.5, pitch 0.5 and centered pan.
        if (settings.soundEnabled) Assets.unitSound.play(0.5f, 0.5f, 0f);
    }

    public static void playMainTheme() {
        if (settings.musicEnabled) {
            Assets.mainThemeFirst.setVolume(0.2f);
            Assets.mainThemeFirst.play();
        }
    }

    public static void stopMainTheme() {
        Assets.mainThemeFirst.stop();
    }

    public static void playSecondTheme() {
        if (settings.musicEnabled) {
            Assets.mainThemeSecond.setVolume(0.07f);
            // Starts 60 seconds into the track, at a lower volume than the first theme.
            Assets.mainThemeSecond.setPosition(60f);
            Assets.mainThemeSecond.play();
        }
    }

    public static void stopSecondTheme() {
        Assets.mainThemeSecond.stop();
    }

    public static void playGameOverTheme() {
        if (settings.musicEnabled) {
            Assets.gameOverTheme.setVolume(0.2f);
            Assets.gameOverTheme.play();
        }
    }

    /**
     * Only the first theme is paused or resumed; resuming calls play even if the theme was not
     * playing before the pause.
     */
    public static void setMusicPaused(boolean paused) {
        if (settings.musicEnabled) {
            if (paused) {
                if (Assets.mainThemeFirst.isPlaying()) Assets.mainThemeFirst.pause();
            }
            else {
                Assets.mainThemeFirst.play();
            }
        }
    }
}

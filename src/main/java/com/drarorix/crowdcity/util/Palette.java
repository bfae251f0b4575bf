/*
 * Defines fixed libGDX colours plus role names, such as PRIMARY or DEFEAT, that point at them.
 */
package com.drarorix.crowdcity.util;

import com.badlogic.gdx.graphics.Color;

public class Palette {

    public static final Color PALETTE_1 = new Color(0xFF9C18FF);
    public static final Color PALETTE_2 = new Color(0xF17708FF);
    public static final Color PALETTE_3 = new Color(0xE45E10FF);
    public static final Color PALETTE_4 = new Color(0xF17709FF);
    /**
     * Color(int) reads RGBA8888, so a six-digit literal such as 0xaaffff gives red 0, green 0xaa,
     * blue 0xff and alpha 0xff.
     */
    public static final Color PALETTE_5 = new Color(0xaaffff);
    public static final Color PALETTE_6 = new Color(0x89e0ff);
    public static final Color PALETTE_7 = new Color(0x69c2ff);
    public static final Color PALETTE_8 = new Color(0x89e1ff);

    public static final Color PALETTE_9 = new Color(0x53c6ffff);
    public static final Color PALETTE_10 = new Color(0xfd00ff);
    public static final Color PALETTE_11 = new Color(0xdd00ff);
    public static final Color PALETTE_12  = new Color(0xbc00ff);
    public static final Color PALETTE_13 = new Color(0xdd00ff);
    public static final Color PALETTE_14 = new Color(0xd6d6d6ff);
    public static final Color PALETTE_15 = new Color(0xccccccff);
    public static final Color PALETTE_16 = new Color(0xccccccff);
    public static final Color PALETTE_17 = new Color(0xb2b3b2ff);
    public static final Color PALETTE_18 = new Color(0xff301bff);
    public static final Color PALETTE_19 = new Color(0xec2213ff);
    public static final Color PALETTE_20 = new Color(0xba0000ff);
    public static final Color PALETTE_21 = new Color(0xec2213ff);

    /**
     * Each role constant is the same Color object as the entry it names, not a copy, so changing
     * PALETTE_6 in place also changes PRIMARY, BUTTON_ENABLED and VICTORY.
     */
    public static final Color PRIMARY = PALETTE_6;
    public static final Color SECONDARY = PALETTE_2;
    public static final Color BUTTON_ENABLED = PALETTE_6;
    public static final Color BUTTON_DISABLED = PALETTE_15;
    public static final Color DEFEAT = PALETTE_19;
    public static final Color VICTORY = PALETTE_6;

}

/*
 * Fills a HashMap once, at construction, with one libGDX Color constant per player number: -1 maps
 * to white, and 0 to 11 map to twelve distinct colours.
 */
package com.drarorix.crowdcity.util;

import com.badlogic.gdx.graphics.Color;

import java.util.HashMap;

final class PlayerColorMap extends HashMap<Integer, Color> {
    PlayerColorMap() {
        put(-1, Color.WHITE);
        put(0, Color.RED);
        put(1, Color.GREEN);
        put(2, Color.ROYAL);
        put(3, Color.YELLOW);
        put(4, Color.PURPLE);
        put(5, Color.PINK);
        put(6, Color.CYAN);
        put(7, Color.BROWN);
        put(8, Color.DARK_GRAY);
        put(9, Color.ORANGE);
        put(10, Color.FOREST);
        put(11, Color.NAVY);
    }
}

/*
 * Holds game-wide settings and shared state in mutable static fields, so every class reads and
 * writes the same camera, player, round and map values. Player colours come from a prefilled map
 * keyed by player number. The map tables are parallel arrays indexed by map number.
 * toWorldPosition turns a point given relative to the camera into screen coordinates.
 */
package com.drarorix.crowdcity.util;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.core.ScreenMetrics;
import com.drarorix.crowdcity.game.model.Player;

import java.util.ArrayList;
import java.util.Map;

public class GameConfig {
    public static final GameConfig instance = new GameConfig();

    public static float cameraSpeed = 5;
    public static float zoomDistance = 150;
    public static float playerRadius = 12.5f;
    public static Vector2 origin = Vector2.Zero;
    public static float scale;
    public static int playerCount;

    public static Group root = new Group();
    public static ArrayList<Player> players;
    /**
     * Keyed by player number from -1 to 11; get returns null for any other key.
     */
    public static final Map<Integer, Color> colorByPlayer = new PlayerColorMap();
    public static int roundIndex;


    public static final String[] NAMES = {
            "Bob77", "RobertZ", "Dorothy", "FrozenBoy", "Kitty007", "XMorris", "Alex", "alex_here", "NickIsBad", "Toux",
            "number_1", "devguy", "Mr_Wizard", "PARANOIA", "Gingis", "Virmas", "Ultrus", "Exil",
            "jayman", "alex00", "LeftLeg", "superBoy", "wizard99",
            "mark", "human", "Sonic", "Andrew", "Boaro", "Solo", "Phong55",
            "megataker", "Zombie99l", "Maker", "Cocos", "Wag", "Den4ik", "dieman", "Burhan",
            "Artas", "Castor", "Raghu", "Wizard", "crosss", "UpGamer", "sweeteye", "THEbest", "newgamer", "faizyboy", "ceceomer", "OlgaSH", "Kofiro",
            "LightRing", "vova", "Valdemar", "Groovy", "Xfighter", "F3AR", "Alt_Ctrl", "Zingerrr", "Milly", "GLIM888", "Seven",
            "Maria", "SuperMan", "CoffeeCup", "Uppy34", "Bird", "Desarius", "LowPoly", "Luke", "joy2019", "janez", "Vortex",
            "Pato", "Vad", "omega", "Silvestr", "duck44", "Pacman", "gamer", "Dragon", "Jordi", "Mac", "Titan", "Wilbeton", "Ziad",
            "Serial", "Sarper", "Quell", "Lambert", "exor", "keyhi", "Window", "vecna", "BlackOver", "Scott",
            "Aroan", "Ben", "SorryGuy", "Mixy"};
    public static String[] FEATURED_NAMES = {
            "Bob77", "RobertZ", "Dorothy", "FrozenBoy",
            "Kitty007", "XMorris", "Alex", "F3AR", "NickIsBad", "Toux"};
    /**
     * Entries at the same index across MAP_NAMES, MAP_WIDTHS, MAP_ROWS and MAP_PRICES describe one
     * map, so all four arrays must keep the same length and order.
     */
    public static final String[] MAP_NAMES = {
            "Hope-City", "Brighton", "Catrow", "Greenwood"
    };
    public static final int[] MAP_WIDTHS = {
           150, 180, 210, 150
   };
    public static final int[] MAP_ROWS = {
            4, 6, 8, 8
    };
    public static final int[] MAP_PRICES = {
            800, 1600, 2600, 1600
    };
    public int counter;

    /**
     * Scales the offset from the camera so that 12 units span the screen height and 12 times the
     * width-to-height ratio span its width. It then moves the result 2.5% of the way toward the
     * screen centre, with the vertical share scaled by height over width. For example, on a 1200
     * by 600 screen with the camera at x 0, x 1 first maps to centerX plus 1200 * 1 / 24 = 50, and
     * the pull then subtracts 1.25, giving centerX plus 48.75.
     */
    public static Vector2 toWorldPosition(float x, float y, Camera camera) {
        float x2 = ScreenMetrics.centerX  + ScreenMetrics.screenWidth * (x - camera.position.x) / (ScreenMetrics.screenWidth / ScreenMetrics.screenHeight * 12);
        float y2 = ScreenMetrics.centerY  + ScreenMetrics.screenHeight * (y - camera.position.y) / 12;
        // pull the point slightly toward the screen centre
        float disx = ScreenMetrics.centerX - x2;
        float disy = ScreenMetrics.centerY - y2;
        x2 += disx * 0.025f;
        y2 += ScreenMetrics.screenHeight / ScreenMetrics.screenWidth * 0.025f * disy;

        return new Vector2(x2, y2);
    }

}

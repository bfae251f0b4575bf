/*
 * Loads the game's sounds, music, textures, town models, fonts and UI skin through one shared
 * instance, and sets the screen-dependent scale values in ScreenMetrics. load queues every asset
 * and blocks in finishLoading. It then copies the audio into the static fields that Audio plays,
 * picks a zoom from the height-to-width ratio, and builds the skin from a resolution-specific
 * atlas; ready becomes true only at its end. Models are queued with the rest but go into the key
 * map only when fetchModels is called afterwards. decrypt and its helpers turn an AES-encrypted
 * internal file into a string for Shaders.
 */
package com.core;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class Assets {
    /**
     * The single shared instance; BaseScreen reads its skin, so load must run before any screen is
     * built.
     */
    public static Assets instance = new Assets();
    public Skin skin;
    public AssetManager assets;
    /**
     * Set true at the end of load and set back to false by fetchModels.
     */
    public boolean ready;

    /**
     * Keys town_1 to town_4, filled by fetchModels; empty before that call and after clearModels.
     */
    private Map<String, Model> models = new HashMap<>();

    public void load(AssetManager manager) {
        assets = manager;
        assets.load("sound/button.mp3", com.badlogic.gdx.audio.Sound.class);
        assets.load("sound/get_unit.mp3", com.badlogic.gdx.audio.Sound.class);
        assets.load("sound/main_theme.mp3", com.badlogic.gdx.audio.Music.class);
        assets.load("sound/gameover_theme.mp3", com.badlogic.gdx.audio.Music.class);
        assets.load("player2.tga", Texture.class);
        assets.load("man5.tga", Texture.class);
        queueModels();
        // Blocks until every queued asset, models included, is loaded, so each get call below
        // finds its asset ready.
        assets.finishLoading();
        
        buttonSound = assets.get("sound/button.mp3");
        unitSound = assets.get("sound/get_unit.mp3");

        mainThemeFirst = assets.get("sound/main_theme.mp3");
        mainThemeFirst.setLooping(true);
        mainThemeSecond = assets.get("sound/main_theme.mp3");
        mainThemeSecond.setLooping(true);

        gameOverTheme = assets.get("sound/gameover_theme.mp3");

        // Height over width picks the zoom: 1920 / 1080 is about 1.78 and gives 1, 1280 / 800 is
        // 1.6 and gives 0.9, and a ratio under 1.3 leaves zoom at its current value.
        float ratio = ScreenMetrics.screenHeight / ScreenMetrics.screenWidth;
        if (ratio >= 1.7f) {
            ScreenMetrics.zoom = 1f;
        }
        else if (ratio >= 1.6f) {
            ScreenMetrics.zoom = 0.9f;
        }
        else if (ratio >= 1.5f) {
            ScreenMetrics.zoom = 0.8f;
        }
        else if (ratio >= 1.4f) {
            ScreenMetrics.zoom = 0.7f;
        }
        else if (ratio >= 1.3f) {
            ScreenMetrics.zoom = 0.6f;
        }

        skin = new Skin();

        TextureAtlas atlas = null;

        // Both fonts use the same scale of 0.3125 times baseScale; only the extra glyph spacing
        // differs, 13 against 9.
        loadFont(skin, "Microgramma67", 0.3125f * ScreenMetrics.baseScale, 13);
        loadFont(skin, "Microgramma120", 0.3125f * ScreenMetrics.baseScale, 9);

        // Screen width picks one of three atlases and the base width for scale, which is zoom
        // times width over that base: width 1080 with zoom 1 gives 1, and width 600 with zoom 0.9
        // gives 0.9 * 600 / 480 = 1.125.
        if (ScreenMetrics.screenWidth < 720) {
            ScreenMetrics.scale = ScreenMetrics.zoom * ScreenMetrics.screenWidth / 480f;

            atlas = new TextureAtlas(Gdx.files.internal("skin/ui_480.txt"));
            // Gdx.graphics.getHeight() is the same source screenHeight reads. For example, 1600 / 1280 in the
            // middle branch gives 1.25.
            ScreenMetrics.uiScale = Gdx.graphics.getHeight() / 800f;
        }
        else if (ScreenMetrics.screenWidth >= 720 && ScreenMetrics.screenWidth < 1080) {
            ScreenMetrics.scale = ScreenMetrics.zoom * ScreenMetrics.screenWidth / 720f;
            atlas = new TextureAtlas(Gdx.files.internal("skin/ui_720.txt"));
            ScreenMetrics.uiScale = Gdx.graphics.getHeight() / 1280f;
        }
        else if (ScreenMetrics.screenWidth >= 1080) {
            ScreenMetrics.scale = ScreenMetrics.zoom * ScreenMetrics.screenWidth / 1080f;
            atlas = new TextureAtlas(Gdx.files.internal("skin/ui_1080.txt"));
            ScreenMetrics.uiScale = Gdx.graphics.getHeight() / 1920f;
        }
        // Added before skin.load, which resolves drawable names against regions already in the
        // skin.
        skin.addRegions(atlas);
        // The skin frees the atlas's page textures when it is disposed.
        skin.add("atlas", atlas);
        skin.load(Gdx.files.internal("skin/ui_skin.json"));
        ready = true;
    }

    /**
     * Set by load and played through Audio; null until load has run.
     */
    public static com.badlogic.gdx.audio.Sound buttonSound;
    public static com.badlogic.gdx.audio.Sound unitSound;
    public static com.badlogic.gdx.audio.Music mainThemeSecond;
    public static com.badlogic.gdx.audio.Music mainThemeFirst;
    public static com.badlogic.gdx.audio.Music gameOverTheme;

    /**
     * Returns the file's plaintext, or the empty string if reading, key setup or decryption
     * throws, because every exception is caught and dropped.
     */
    public static String decrypt(String path) {
        String decrypted = "";
        try {
            SecretKey key = createKey("YOUR_16_BYTE_KEY");
            decrypted = decryptBytes(Gdx.files.internal(path).readBytes(), key);
        } catch (Exception e) {}
        return decrypted;
    }

    /**
     * The key length is the password's byte count in the platform default charset; AES accepts
     * only 16, 24 or 32 bytes, and any other length makes cipher init throw InvalidKeyException.
     */
    public static SecretKey createKey(String password) {
        return new SecretKeySpec(password.getBytes(), "AES");
    }

    /**
     * Decrypts the whole buffer in one doFinal call using AES in ECB mode with PKCS5 padding, so
     * the input length must be a multiple of 16 bytes.
     */
    public static String decryptBytes(byte[] bytes, SecretKey key) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The result is decoded as UTF-8.
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String((cipher.doFinal(bytes)), "UTF-8");
    }

    /**
     * Builds a font from skin/<fontName>.fnt and .png, scales it and widens its glyph advances,
     * then registers it in the skin under fontName.
     */
    private void loadFont(Skin skin, String fontName, float scale, int spacing) {
        // The true flag generates mipmaps, which the MipMapLinearLinear minifying filter below
        // needs.
        Texture fontTexture = new Texture(
                Gdx.files.internal("skin/" + fontName + ".png"), true
        );
        fontTexture.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);
        BitmapFont font = new BitmapFont(
                Gdx.files.internal("skin/" + fontName + ".fnt"), new TextureRegion(fontTexture), false
        );
        // Fractional positions keep scaled text from snapping to whole pixels.
        font.setUseIntegerPositions(false);
        // The font frees its texture when the skin disposes it.
        font.setOwnsTexture(true);
        font.getData().setScale(scale);
        // widen the advance of every glyph in the first page by the given spacing
        int charId = font.getData().getFirstGlyph().id;
        for (int i = charId; i < 256; i++) {
            BitmapFont.Glyph glyph = null;
            try {
                glyph = font.getData().glyphs[0][i];
            } catch (Exception e) {}
            if (glyph != null) {
                glyph.xadvance += spacing;
                font.getData().setGlyph(glyph.id, glyph);
            }
        }
        skin.add(fontName, font);
    }

    /**
     * Only queues the models; they are loaded by the finishLoading call in load.
     */
    public void queueModels() {
        assets.load("models/town_01.g3db", Model.class);
        assets.load("models/town_02.g3db", Model.class);
        assets.load("models/town_03.g3db", Model.class);
        assets.load("models/town_04.g3db", Model.class);
    }

    /**
     * Must run after load, because AssetManager.get throws for an asset that is not yet loaded.
     */
    public void fetchModels() {
        models.put("town_1", assets.get("models/town_01.g3db", Model.class));
        models.put("town_2", assets.get("models/town_02.g3db", Model.class));
        models.put("town_3", assets.get("models/town_03.g3db", Model.class));
        models.put("town_4", assets.get("models/town_04.g3db", Model.class));
        ready = false;
    }

    /**
     * Returns null for an unknown key or before fetchModels has run.
     */
    public Model getModel(String modelKey) {
        return models.get(modelKey);
    }

    public void clearModels() {
        models.clear();
    }

    /**
     * Disposing the skin frees both fonts and the atlas. The manager then frees the sounds, music,
     * textures and models it loaded, so the map's references are dropped as well.
     */
    public void dispose() {
        skin.dispose();
        assets.dispose();
        clearModels();
    }
}

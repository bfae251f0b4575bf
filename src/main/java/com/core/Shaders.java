/*
 * Holds the game's shader programs, which compile when the class is first touched and so need a
 * live GL context at that moment. loadShader reads plain GLSL files when check is true and
 * otherwise decrypts them through Assets.decrypt. A compile failure is only logged, and the
 * program is returned either way. disposeShaders frees all five.
 */
package com.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class Shaders {

    public static ShaderProgram playerShader = loadShader("shaders/player.vert", "shaders/player.frag", true);
    public static ShaderProgram manShader = loadShader("shaders/man.vert", "shaders/man.frag", true);
    public static ShaderProgram fontShader = loadShader("shaders/font.vert", "shaders/font.frag", true);
    public static ShaderProgram gradientShader = loadShader("shaders/gradient.vert", "shaders/gradient.frag", true);
    public static ShaderProgram defaultShader = createDefaultShader();

    public static ShaderProgram loadShader(String vertexSrc, String fragmentSrc, boolean check) {
        ShaderProgram shader;

        if (check) {
            shader = new ShaderProgram(Gdx.files.internal(vertexSrc), Gdx.files.internal(fragmentSrc));
        }
        else {
            String vertexShaderCode = Assets.decrypt(vertexSrc);
            String fragmentShaderCode = Assets.decrypt(fragmentSrc);
            shader = new ShaderProgram(vertexShaderCode, fragmentShaderCode);
        }

        if (!shader.isCompiled()) {
            // The log also appends the fragment file, read as plain text.
            Gdx.app.log("shader", "compilation failed:\n" + shader.getLog() + " " + Gdx.files.internal(fragmentSrc).readString());
        }
        return shader;
    }

    private static ShaderProgram createDefaultShader() {
        // The vertex stage transforms the position by the projection matrix and passes the texture
        // coordinate and color through.
        String vertexShader = "uniform mat4 u_projTrans;\n" +
                "\n" +
                "attribute vec4 a_position;\n" +
                "attribute vec2 a_texCoord0;\n" +
                "attribute vec4 a_color;\n" +
                "\n" +
                "varying vec4 v_color;\n" +
                "varying vec2 v_texCoord;\n" +
                "\n" +
                "void main() {\n" +
                "   gl_Position = u_projTrans * a_position;\n" +
                "   v_texCoord = a_texCoord0;\n" +
                "   v_color = a_color;\n" +
                "}\n";
        // Color comes from the texel at the coordinate, and alpha from the red channel of the
        // texel half a texture height further along t, so color and alpha mask sit in two halves
        // of one texture. Both are then tinted by the vertex color.
        String fragmentShader = "#ifdef GL_ES\n" +
                "precision mediump float;\n" +
                "#endif\n" +
                "uniform sampler2D u_texture;\n" +
                "\n" +
                "varying vec4 v_color;\n" +
                "varying vec2 v_texCoord;\n" +
                "\n" +
                "void main() {\n" +
                "   vec3 col = texture2D(u_texture, v_texCoord.st).rgb;\n" +
                "   float alpha = texture2D(u_texture, v_texCoord.st + vec2(0.0, 0.5)).r;\n" +
                "   gl_FragColor = vec4(col, alpha) * v_color;\n" +
                "}\n";
        return new ShaderProgram(vertexShader, fragmentShader);
    }

    public static void disposeShaders() {
        playerShader.dispose();
        manShader.dispose();
        fontShader.dispose();
        gradientShader.dispose();
        defaultShader.dispose();
    }
}

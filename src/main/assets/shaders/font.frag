#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;

// the font page is white with the glyphs in alpha: the batch colour gives the text colour
void main() {
	gl_FragColor = v_color * texture2D(u_texture, v_texCoords);
}

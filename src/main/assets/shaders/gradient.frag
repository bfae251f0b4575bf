#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
// width, height, x, y of the rectangle the gradient spans, in screen pixels
uniform vec4 u_resolution;
// bottom-left, bottom-right, top-left, top-right
uniform vec3 u_color1;
uniform vec3 u_color2;
uniform vec3 u_color3;
uniform vec3 u_color4;

void main() {
	vec2 p = clamp((gl_FragCoord.xy - u_resolution.zw) / max(u_resolution.xy, vec2(1.0)), 0.0, 1.0);
	vec3 colour = mix(mix(u_color1, u_color2, p.x), mix(u_color3, u_color4, p.x), p.y);
	// the drawable gives the shape (alpha) and shading (rgb); the actor's alpha fades it
	vec4 tex = texture2D(u_texture, v_texCoords);
	gl_FragColor = vec4(colour * tex.rgb, tex.a * v_color.a);
}

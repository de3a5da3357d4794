#version 100
#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif

uniform float u_time;
uniform float u_scale;
uniform vec3 u_color;
uniform vec2 u_resolution;
uniform float u_param;
varying vec2 v_position;

// The fragment's place, with square units, shrunk by u_scale so that the pattern grows.
vec2 position() {
    return v_position * vec2(u_resolution.x / u_resolution.y, 1.0) / u_scale;
}

// Writes the colour with the colour offset added (negative where the renderer reduces it).
void paint(vec3 color) {
    gl_FragColor = vec4(clamp(color + u_color, 0.0, 1.0), 1.0);
}

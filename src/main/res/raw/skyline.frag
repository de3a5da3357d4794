float random(float n) {
    return fract(sin(n) * 43758.5453);
}

void main() {
    vec2 p = position();
    vec3 color = mix(vec3(1.0, 0.75, 0.5), vec3(0.55, 0.75, 1.0), v_position.y * 0.5 + 0.5);
    for (int i = 0; i < 3; i++) {
        float far = 3.0 - float(i);
        float x = (p.x + u_time / far) * 2.0 * far;
        float top = -0.2 - 0.25 * float(i) + 0.5 * random(floor(x) + far * 17.0) / far;
        if (p.y < top) {
            color = vec3(0.15 * far);
        }
    }
    paint(color);
}

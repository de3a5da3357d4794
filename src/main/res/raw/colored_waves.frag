void main() {
    vec2 p = position();
    vec3 color = vec3(1.0);
    for (int i = 0; i < 100; i++) {
        if (float(i) >= u_param) break;
        float f = float(i) / u_param;
        float top = 0.9 - 1.8 * f + 0.12 * sin(p.x * (2.0 + 3.0 * f) + u_time * (1.0 + f));
        if (p.y < top) {
            color = 0.6 + 0.4 * cos(6.2832 * f + vec3(0.0, 2.0, 4.0));
        }
    }
    paint(color);
}

void main() {
    vec2 p = position();
    float y = (v_position.y - (u_param * 2.0 - 1.0)) / u_scale;
    float glow = 0.0;
    for (int i = 0; i < 4; i++) {
        float f = float(i);
        float wave = 0.15 * sin(p.x * (2.0 + f) + u_time * (1.0 + 0.4 * f));
        glow += 0.008 / abs(y - wave);
    }
    paint(vec3(0.2, 0.6, 1.0) * glow);
}

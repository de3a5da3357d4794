void main() {
    vec2 p = position();
    float r = length(p);
    float a = atan(p.y, p.x);
    float glow = 0.0;
    for (int i = 1; i <= 100; i++) {
        if (float(i) > u_param) break;
        float k = float(i) / u_param;
        float curve = 0.45 * k * (1.0 - cos(a - u_time * (1.0 + k)));
        glow += 0.003 / abs(r - curve);
    }
    paint(vec3(1.0, 0.3, 0.6) * glow);
}

void main() {
    vec2 z = position() * 1.5;
    vec2 c = 0.7885 * vec2(cos(u_time), sin(u_time));
    float n = 0.0;
    for (int i = 0; i < 100; i++) {
        if (float(i) >= u_param || dot(z, z) > 4.0) break;
        z = vec2(z.x * z.x - z.y * z.y, 2.0 * z.x * z.y) + c;
        n += 1.0;
    }
    float t = n >= u_param ? 0.0 : n / u_param;
    paint(vec3(t * t, t, sqrt(t)));
}

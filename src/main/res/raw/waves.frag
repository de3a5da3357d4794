void main() {
    vec2 p = position() * 3.0;
    float v = sin(p.x + u_time) + sin(p.y * 1.3 - u_time * 1.7)
            + sin((p.x + p.y) * 0.8 + u_time * 0.6);
    paint(vec3(0.1, 0.3, 0.6) + 0.3 * cos(v + vec3(0.0, 1.0, 2.0)));
}

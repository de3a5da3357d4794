void main() {
    vec2 p = position() * 4.0;
    p.x += p.y * 0.57735;
    vec2 cell = floor(p);
    float upper = step(1.0, fract(p.x) + fract(p.y));
    float id = cell.x * 7.0 + cell.y * 13.0 + upper * 5.0;
    paint(0.5 + 0.5 * cos(u_time + id * 0.4 + vec3(0.0, 2.0, 4.0)));
}

// Stand-in for the player library's SEI consumer (caption bytes at a sample time).
package app.events;

public interface o_2 {
    void a(long timeUs, g2.x_2 buffer);
}

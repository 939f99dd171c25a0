// Stand-in for the player library's timed buffer consumer.
package h2;

public interface v {
    void a(long timeUs, g2.x_2 buffer);
}

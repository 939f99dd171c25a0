// Stand-in for the player library's ListenerSet.IterationFinishedEvent.
package g2;

public interface p_2 {
    void c(Object listener, d2.u_2 flags);
}

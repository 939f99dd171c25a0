// Stand-in for the player library's ListenerSet.Event.
package g2;

public interface o_2 {
    void invoke(Object listener);
}

// Stand-in for the player library's Player: z0() is its current timeline.
package d2;

public interface g1_2 {
    p1_2 z0();
}

// Stand-in for the player library's Timeline.Period.
package d2;

public final class m1 {
}

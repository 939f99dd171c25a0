// Stand-in for the player library's LoadEventInfo.
package w2;

public final class t_2 {
}

// Stand-in for the player library's CueGroup: the cues shown at one time.
package f2;

public final class c_2 {
}

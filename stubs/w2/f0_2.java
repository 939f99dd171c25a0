// Stand-in for the player library's MediaPeriodId.
package w2;

public final class f0_2 {
}

// Stand-in for the player library's FlagSet of events.
package d2;

public final class u_2 {
}

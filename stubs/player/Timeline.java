// Stands in for the player's timeline, which event times only carry.
package player;

public final class Timeline {
}

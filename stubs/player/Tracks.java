// Stands in for the player's track groups.
package player;

public final class Tracks {
}

// Stands in for the player's speed and pitch.
package player;

public final class PlaybackParameters {
}

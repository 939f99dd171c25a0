// Stands in for the player's error.
package player;

public final class PlaybackException extends Exception {
}

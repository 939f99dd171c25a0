// Stands in for a player event listener holder: the player whose output is refreshed.
package audio;

public final class PlayerEventHolder {
    public final ExoPlayerImpl player;

    public PlayerEventHolder(ExoPlayerImpl player) {
        this.player = player;
    }
}

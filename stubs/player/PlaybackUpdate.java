// Stands in for the player's playback info update sent from its playback thread.
package player;

public final class PlaybackUpdate {
    public int operationAcks;
    public boolean positionDiscontinuity;
    public int discontinuityReason;
    public Object playbackInfo;
}

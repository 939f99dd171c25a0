/*
 * Dialog dismiss listener that unpauses the player fragment's audio player when the dialog closes.
 */
package app.ui3;

import android.content.DialogInterface;

import media.AudioPlayer;

public final class PlayerResumeListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final PlayerFragment playerFragment;

    /**
     * k picks the branch taken in onDismiss.
     */
    public PlayerResumeListener(PlayerFragment playerFragment, int k) {
        this.kind = k;
        this.playerFragment = playerFragment;
    }
    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Both branches do the same thing, so every kind value resumes playback.
        switch (kind) {
            case 0:
                AudioPlayer audioPlayer = playerFragment.playback.player;
                // With no player there is nothing to resume, and the dismissal is ignored.
                if (audioPlayer != null) {
                    audioPlayer.setPaused(false);
                }
                break;
            default:
                AudioPlayer audioPlayer2 = playerFragment.playback.player;
                if (audioPlayer2 != null) {
                    audioPlayer2.setPaused(false);
                }
                break;
        }
    }
}

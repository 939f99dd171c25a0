package app.ui3;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import media.AudioPlayer;
import org.telegram.messenger.AndroidUtilities;

/**
 * The player page of a two-page screen (MultiTypeAdapter kind 9: page 0): plays one audio file,
 * a tap on the page pauses or resumes it; dialogs over the page pause it and resume it on dismiss
 * (PlayerResumeListener).
 */
public class PlayerFragment {
    /** What plays now: player is null until play() was called. */
    public static final class Playback {
        public AudioPlayer player;
    }

    public final Playback playback = new Playback();
    public final FrameLayout content;
    public final TextView statusView;

    public PlayerFragment(Context context) {
        content = new FrameLayout(context);
        statusView = new TextView(context);
        statusView.setTextSize(16);
        statusView.setGravity(Gravity.CENTER);
        content.addView(statusView, new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER));
        content.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(16), AndroidUtilities.dp(16), AndroidUtilities.dp(16));
        content.setOnClickListener(v -> toggle());
        updateStatus();
    }

    public void toggle() {
        if (playback.player == null) return;
        playback.player.setPaused(!playback.player.paused);
        updateStatus();
    }

    private void updateStatus() {
        if (playback.player == null) {
            statusView.setText("");
            statusView.setVisibility(View.GONE);
        } else {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(playback.player.paused ? "▶" : "❚❚");
        }
    }
}

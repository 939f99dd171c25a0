/*
 * Plays a video file full screen in a dialog with a progress bar on top, and closes on a tap.
 * playVideo builds the dialog on first use and replaces any previous player, so it can be called
 * again on an open viewer. closeViewer only dismisses the dialog; the dismiss listener then runs
 * release, which stops the progress updates and frees the player. progressRunnable moves the bar
 * by calling updateProgress.
 */
package org.telegram.ui;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.Gravity;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.io.File;

import app.util.MultiTypeHolder;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.VideoPlayer;

/**
 * Shows a self-destructing video over the screen: the video keeps its aspect (aspectLayout),
 * a bar shows how far it played; at its end it closes (closeOnEnd) or starts again. A failed
 * playback is tried again retryCount times.
 */
public class SecretMediaViewer {
    public final Activity activity;
    public final FrameLayout containerView;
    public final AspectRatioLayout aspectLayout;
    public final ProgressBar progressBar;
    /**
     * A single instance is kept so that release can cancel exactly the runnable that was posted to
     * the UI thread.
     */
    public final ProgressRunnable progressRunnable = new ProgressRunnable(this, 0);
    public TextureView textureView;
    public VideoPlayer player;
    public Dialog dialog;
    public int retryCount = 3;
    public boolean playing;
    public boolean playbackEnded;
    public boolean closeOnEnd = true;
    public boolean animationsOff;
    public boolean firstFrameShown;

    public SecretMediaViewer(Activity activity) {
        this.activity = activity;
        containerView = new FrameLayout(activity);
        containerView.setBackgroundColor(0xff000000);
        aspectLayout = new AspectRatioLayout(activity);
        aspectLayout.setVisibility(ViewGroup.INVISIBLE);
        containerView.addView(aspectLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(1000);
        FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(4), Gravity.TOP);
        barParams.topMargin = AndroidUtilities.dp(8);
        containerView.addView(progressBar, barParams);
        // A tap anywhere on the viewer closes it with the fade.
        containerView.setOnClickListener(v -> closeViewer(true, false));
    }

    /** Opens the viewer and plays the video file. */
    public void playVideo(File file) {
        // The dialog is made once per opening. A call while it is open reuses it and only swaps
        // the player.
        if (dialog == null) {
            dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            // The container may still sit in an earlier dialog's window. A view can have only one
            // parent, so it is detached first.
            if (containerView.getParent() != null) {
                ((ViewGroup) containerView.getParent()).removeView(containerView);
            }
            // This resets the alpha that an earlier animated close left at 0.
            containerView.setAlpha(1f);
            dialog.setContentView(containerView);
            // However the dialog goes away, through closeViewer or otherwise, it ends in release.
            dialog.setOnDismissListener(d -> release());
            dialog.show();
        }
        // The old player is released before a new one takes over the same texture view.
        if (player != null) {
            player.releasePlayer();
        }
        if (textureView == null) {
            textureView = new TextureView(activity);
            aspectLayout.addView(textureView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        playbackEnded = false;
        firstFrameShown = false;
        player = new VideoPlayer();
        player.setTextureView(textureView);
        // The delegate holder carries both the file and this viewer, so the player's callbacks can
        // reach each of them.
        player.setDelegate(new MultiTypeHolder(0, file, this));
        player.preparePlayer(Uri.fromFile(file));
        player.play();
    }

    public void updateProgress() {
        // Skips the update while there is no player or the duration is not yet known, which also
        // avoids dividing by 0.
        if (player == null || player.getDuration() <= 0) {
            return;
        }
        // The position is scaled to the bar's 1000 steps: 3000 ms into a 12000 ms video gives 250.
        // Multiplying before dividing keeps whole-number division from cutting the fraction to 0.
        progressBar.setProgress((int) (1000 * player.getCurrentPosition() / player.getDuration()));
    }

    /** Closes the viewer; animated fades it out first. */
    public void closeViewer(boolean animated, boolean byBackPress) {
        if (dialog == null) {
            return;
        }
        // dialog is cleared at once, so a second close, such as another tap during the fade,
        // returns early.
        Dialog closing = dialog;
        dialog = null;
        if (animated) {
            // The dialog is dismissed only after the 150 ms fade ends.
            containerView.animate().alpha(0f).setDuration(150).withEndAction(closing::dismiss).start();
        } else {
            closing.dismiss();
        }
    }

    private void release() {
        // Stops the repeating progress updates before the player goes away.
        AndroidUtilities.cancelRunOnUIThread(progressRunnable);
        playing = false;
        if (player != null) {
            player.releasePlayer();
            player = null;
        }
        activity.getWindow().clearFlags(128);
    }
}

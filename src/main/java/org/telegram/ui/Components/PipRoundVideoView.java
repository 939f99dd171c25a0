/*
 * Puts a 128dp square video surface, clipped to a circle, into the bottom-end corner of the
 * activity's window decor view, so it floats over the content. show builds the view tree and
 * attaches it. A click on the circle calls close, which detaches it, and then runs the optional
 * onClose callback. The texture view stays reachable through textureView after close, so a caller
 * may still hold it.
 */
package org.telegram.ui.Components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Outline;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import org.telegram.messenger.AndroidUtilities;

/** A round video shown in a corner of the activity, over its content; a tap closes it. */
public class PipRoundVideoView {
    public VideoTextureView textureView;
    private FrameLayout container;

    public void show(Context context, Runnable onClose) {
        // The context must be an Activity, because the container is added to its window's decor
        // view; any other Context fails this cast.
        Activity activity = (Activity) context;
        textureView = new VideoTextureView(activity);
        container = new FrameLayout(activity);
        container.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        container.setClipToOutline(true);
        container.addView(textureView);
        container.setOnClickListener(v -> {
            close();
            if (onClose != null) {
                onClose.run();
            }
        });
        int size = AndroidUtilities.dp(128);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
        params.setMargins(0, 0, AndroidUtilities.dp(16), AndroidUtilities.dp(16));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(container, params);
    }

    public void close() {
        if (container != null && container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        container = null;
    }
}

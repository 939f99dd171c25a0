/*
 * A deferred step whose owner type depends on kind. Any kind not matched below, 29 included,
 * treats the owner as a View and invalidates it. Kind 16 reports the state of the shared
 * VideoPlayerListener, but only when a listener is still held by owner.ref.
 */
package app.media;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.cyrimex.RichTextSheet;
import app.events.ListenerRef;
import app.events.VideoPlayerListener;
import business.OpeningHoursFragment;
import org.telegram.messenger.AndroidUtilities;

/**
 * Deferred step by kind: 6 redraws a drawable, 16 tells a network listener the current type,
 * 24 refreshes the opening hours list after a day changed, 28 focuses the compose input, 29
 * redraws an inline button.
 */
public final class ClickCallback implements Runnable {
    public final Object owner;
    public final int kind;

    public ClickCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6:
                ((Drawable) owner).invalidateSelf();
                break;
            case 16: {
                // If either the referenced listener or the shared instance is null, the report is
                // skipped.
                ListenerRef.Listener listener = ((ListenerRef) owner).ref.get();
                VideoPlayerListener observer = VideoPlayerListener.instance;
                if (listener != null && observer != null) {
                    listener.onNetworkTypeChanged(observer.getState());
                }
                break;
            }
            case 24: {
                OpeningHoursFragment fragment = (OpeningHoursFragment) owner;
                fragment.listView.adapter.update(true);
                fragment.updateDoneButton(true);
                break;
            }
            case 28: {
                RichTextSheet sheet = (RichTextSheet) owner;
                // Focus is requested before showKeyboard so the keyboard opens for this field.
                sheet.inputField.d.requestFocus();
                AndroidUtilities.showKeyboard(sheet.inputField.d);
                break;
            }
            // Every other kind lands here, so its owner must be a View.
            default:
                ((View) owner).invalidate();
                break;
        }
    }
}

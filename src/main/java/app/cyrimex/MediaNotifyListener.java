/*
 * Follows one media processing job through NotificationCenter events on account notifyId and
 * applies the outcome to a media item of the instant page editor. Notifications whose first
 * argument is not target are ignored. An a2 event updates progress, and once args[3] is positive
 * it fills in the item's size, caption and duration and starts playback; a b2 event goes through
 * complete(). The cancelled and completed flags make each end state one-way, and each end path
 * unregisters all three observers.
 */
package app.cyrimex;

import android.support.v4.media.session.z_2;
import android.view.View;

import java.util.ArrayList;

import org.telegram.messenger.MediaController;
import org.telegram.messenger.PreparedMedia;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.NotificationDelegate;
import org.telegram.messenger.EditedMediaPart;
import org.telegram.messenger.EditedMediaOutput;
import org.telegram.messenger.NotificationCenter;

public final class MediaNotifyListener implements NotificationDelegate {

    public final int notifyId;
    public final z_2 holder;
    public MessageObject target;
    public EditedMediaOutput messageInfo;
    public String caption;
    public boolean cancelled;
    public boolean completed;
    public boolean finished;

    public MediaNotifyListener(int notifyId, PreparedMedia inputInfo, z_2 holder) {
        this.notifyId = notifyId;
        this.holder = holder;
    }

    public static boolean hasMedia(PreparedMedia info) {
        // With b set there is nothing to report. The q list is used when it is non-empty,
        // otherwise p, and null entries are skipped. The first part with a equal to 0 and the 1 or
        // 4 bit of b set, or with a non-empty k list, returns true.
        if (info.b) return false;
        ArrayList parts = (info.q == null || info.q.isEmpty()) ? info.p : info.q;
        if (parts == null) return false;
        int size = parts.size();
        for (int i = 0; i < size; i++) {
            EditedMediaPart part = (EditedMediaPart) parts.get(i);
            if (part == null) continue;
            if (part.a == 0 && ((part.b & 1) != 0 || (part.b & 4) != 0)) return true;
            ArrayList children = part.k;
            if (children != null && !children.isEmpty()) return true;
        }
        return false;
    }

    public final void cancel() {
        // After either end state this does nothing, so repeated cancels are harmless. The
        // MediaController call is made only when both target and messageInfo are set, and anything
        // it throws is ignored so the observers still get removed.
        if (completed || cancelled) return;
        cancelled = true;
        MessageObject t = target;
        if (t != null && messageInfo != null) {
            try {
                MediaController.getInstance().i(t);
            } catch (Throwable ignored) {
            }
        }
        unregisterObservers();
    }

    public final void complete() {
        if (completed) return;
        completed = true;
        unregisterObservers();
        z_2 h = holder;
        final InstantPageActivity fragment = (InstantPageActivity) h.d;
        final MediaItem b = (MediaItem) h.b;
        fragment.pendingUploads.remove(b);
        // The item leaves pendingUploads and is given state 3 before rebindMedia, so the rebinding
        // sees its final state.
        b.state = 3;
        fragment.rebindMedia((PageItem) h.c, b);
        fragment.editorCallbacks.onContentChanged();
    }

    public final void unregisterObservers() {
        NotificationCenter center = NotificationCenter.getInstance(notifyId);
        center.removeObserver(this, NotificationCenter.Z1);
        center.removeObserver(this, NotificationCenter.a2);
        center.removeObserver(this, NotificationCenter.b2);
    }

    @Override
    public final void didReceivedNotification(int id, int account, Object... args) {
        z_2 h = holder;
        final PageItem c = (PageItem) h.c;
        final MediaItem b = (MediaItem) h.b;
        final InstantPageActivity fragment = (InstantPageActivity) h.d;
        // account is compared with notifyId because NotificationCenter instances are per account.
        // args.length is tested before args[0] is read. The a2 branch also reads args[3] and
        // args[4], so it needs at least five arguments.
        if (cancelled || completed || account != notifyId || args.length == 0) return;
        if (args[0] != target) return;
        if (id == NotificationCenter.a2) {
            long progressMs = ((Long) args[3]).longValue();
            b.progress = ((Float) args[4]).floatValue();
            View view = fragment.findViewForItem(c);
            if (view instanceof PageBlockView) {
                view.requestLayout();
                view.invalidate();
            }
            if (progressMs > 0L) {
                // completed is set first, so a later b2 event or a call to cancel() cannot also
                // act on this job.
                completed = true;
                unregisterObservers();
                EditedMediaOutput media = messageInfo;
                String capturedCaption = caption;
                int resolvedWidth = media.k;
                int resolvedHeight = media.l;
                // media.r is divided by 1000 and rounded up; for example 2500 gives 2.5 and then
                // 3.
                int durationSecs = (int) Math.ceil((double) media.r / 1000.0d);
                fragment.pendingUploads.remove(b);
                b.ready = true;
                b.caption = capturedCaption;
                // A size of zero or less keeps the item's existing width and height, and those are
                // the values startPlayback receives.
                if (resolvedWidth > 0) b.width = resolvedWidth;
                if (resolvedHeight > 0) b.height = resolvedHeight;
                b.offsetX = 0;
                b.offsetY = 0;
                b.progress = 0.0f;
                fragment.prepareItem(c);
                fragment.startPlayback(c, b, capturedCaption, true, b.width, b.height, durationSecs);
            }
        } else if (id == NotificationCenter.b2) {
            complete();
        }
    }
}

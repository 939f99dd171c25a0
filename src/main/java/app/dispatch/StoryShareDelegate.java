/*
 * Bridges the share sheet to a story container: it reports the container's dialog, view, activity
 * and class guid, and when the sheet asks to send, it forwards the current story with the chosen
 * media to MediaFileSender, then notifies the container through onShared.
 */
package app.dispatch;

import android.app.Activity;
import android.view.View;

import org.telegram.messenger.PreparedMedia;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MediaFileSender;
import org.telegram.messenger.EditedMediaOutput;
import org.telegram.tgnet.tl.TL_stories;
import org.telegram.ui.Components.ShareSheetDelegate;

/**
 * Share delegate for the story shown in a {@link StoryContainerView}: sends
 * the current story to the chosen dialog and notifies the view afterwards.
 */
public final class StoryShareDelegate implements ShareSheetDelegate {

    public final StoryContainerView fragment;

    public StoryShareDelegate(StoryContainerView fragment) {
        this.fragment = fragment;
    }

    @Override
    public long a() {
        return fragment.dialogId;
    }

    @Override
    public void u(PreparedMedia info, EditedMediaOutput to, boolean noForwards,
                  int scheduleDate, int scheduleRepeatPeriod,
                  boolean updateSuggestions, long effectId) {
        // Reads the story when u is called, not at construction, so it sends whatever item the
        // holder has at that moment.
        TL_stories.StoryItem current = fragment.storyHolder.item;
        // skipped placeholders carry no story content to send
        if (current == null || current instanceof TL_stories.TL_storyItemSkipped) {
            return;
        }
        // Stamps the container's dialog id onto the shared story object itself, and the change
        // stays on the item after sending.
        current.dialogId = fragment.dialogId;
        // Flag b selects b0; otherwise Z is called with h if set, else with I; when neither is set
        // nothing is sent, yet onShared below still runs.
        if (info.b) {
            if (to != null) {
                MediaFileSender.b0(info.x, scheduleDate, scheduleRepeatPeriod, fragment.dialogId, 0L, effectId, 0L, info.a, info.I, null, info.n, StoryContainerView.getAccount(fragment), null, null, null, null, null, to, null, current, null, noForwards, false, info.M);
            } else {
                MediaFileSender.b0(info.x, scheduleDate, scheduleRepeatPeriod, fragment.dialogId, 0L, effectId, 0L, info.a, info.I, null, info.n, StoryContainerView.getAccount(fragment), null, null, null, null, null, null, null, current, null, noForwards, false, info.M);
            }
        } else if (info.h != null) {
            MediaFileSender.Z(StoryContainerView.getAccount(fragment), info.h, info.c, null, fragment.dialogId, null, null, null, info.n, info.r, null, info.x, null, to, noForwards, scheduleDate, false, info.a, null, 0L, effectId, 0L, null);
        } else if (info.I != null) {
            MediaFileSender.Z(StoryContainerView.getAccount(fragment), info.I, info.c, null, fragment.dialogId, null, null, null, info.n, info.r, null, info.x, null, to, noForwards, scheduleDate, false, info.a, null, 0L, effectId, 0L, null);
        }
        // Passes true when effectId is zero or negative, e.g. 0 gives true and 5 gives false.
        fragment.onShared(effectId <= 0L);
    }

    /**
     * Both flags are fixed false for story shares.
     */
    @Override
    public boolean z() {
        return false;
    }

    @Override
    public boolean c() {
        return false;
    }

    @Override
    public View getFragmentView() {
        return fragment;
    }

    @Override
    public Activity getParentActivity() {
        return AndroidUtilities.findActivity(fragment.getContext());
    }

    @Override
    public int getClassGuid() {
        return fragment.classGuid;
    }
}

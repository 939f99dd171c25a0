/*
 * Defers one of many small UI and state actions to a Runnable. run() casts target to the type tied
 * to kind and performs one step, such as hiding a view, firing a callback, resetting a field or
 * reloading a search. Both fields are final, so an instance repeats the same action on the same
 * target each time it runs. The longer cases reload sticker search results, advance an image
 * carousel, restart a voice recording timer and show a camera hint that is counted in global
 * preferences.
 */
package app.handlers;

import app.canvas.CanvasSurface;
import app.canvas.CounterHolder;
import app.canvas.ProfileHost;
import app.dialogs.OptionsDialog;
import app.dispatch.ComponentHolder;
import app.dispatch.FingerprintConfirmListener;
import app.dispatch.TlCallbackAdapter;
import app.frames.FrameRenderer;
import app.frames.ImageFrame;
import app.requests.RequestRef;
import app.selector.PresenterHost;
import app.timing.Cancelable;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import app.media.ActionButton;
import app.widgets.AnimatedDrawable;
import app.widgets.AnimatedView;
import app.widgets.AnimationHolder;
import app.widgets.CameraHost;
import app.media.CategoryAdapter;
import app.media.CategoryRecyclerView;
import app.media.ChatConstants;
import app.media.ChooserPanelView;
import app.media.ContactResolveHost;
import app.widgets.DialogOwner;
import app.widgets.GestureHost;
import app.widgets.ImageCarousel;
import app.widgets.ItemHolder;
import app.widgets.ListPanel;
import app.widgets.LoadingHost;
import app.widgets.MessageStore;
import app.widgets.PendingRequest;
import app.widgets.PreviewHost;
import app.widgets.PulseView;
import app.widgets.RecordHost;
import app.media.ScanResultHolder;
import app.widgets.ScrollContainer;
import app.widgets.ScrollHost;
import app.media.SearchHeaderView;
import app.media.SearchTextWatcher;
import app.widgets.SettingsHost;
import app.widgets.StartTask;
import app.media.TransitionSource;
import app.media.VideoPreviewHost;
import app.widgets.VoiceHolder;
import app.widgets.VoiceRecordView;

import java.util.ArrayList;
import java.util.Arrays;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.Emoji;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ValueReceiver;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.StickersController;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.Components.ChatAttachAlert;
import org.telegram.ui.Components.NftImageView;
import org.telegram.ui.Components.Bulletin;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.Stories.recorder.FfmpegAudioWaveformLoader;

/**
 * Runnable that runs one of several deferred UI actions; kind selects the action.
 */
public final class TaskDispatcher implements Runnable {
    /**
     * Each value from 0 to 28 has its own case. Any other value reaches the default branch, which
     * casts target to NftImageView.
     */
    public final int kind;
    public final Object target;

    /**
     * Arguments come as target then kind, the reverse of FlagDispatcher's constructor.
     */
    public TaskDispatcher(Object t, int i) { kind = i; target = t; }

    @Override
    public final void run() {
        switch (kind) {
            case 0: ((ChatAttachAlert) target).hide(); return;
            // Same as ClickHandler kind 0: onAccept receives an empty string when item is null.
            case 1: { ResultItemHolder h = (ResultItemHolder) target; h.listener.onAccept(h.item == null ? "" : h.item.label); return; }
            // Reports failure through the host's callback as a RequestRef carrying 2 and a fixed
            // message.
            case 2: ((PresenterHost) target).getCallback().onError(new RequestRef(2, "Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context.")); return;
            case 3: ((ProfileHost) target).controller.update(); return;
            // Decrements the counter by one with no lower-bound check.
            case 4: { CounterHolder h = (CounterHolder) target; h.count--; return; }
            case 5: CanvasSurface.refresh((CanvasSurface) target); return;
            case 6: ((ItemHolder) target).owner.scheduled = false; return;
            case 7: ((AnimatedDrawable) target).invalidateSelf(); return;
            case 8: ((VideoPreviewHost) target).position = -1L; return;
            // Cancels the host's timer, if one is set, before closing the host.
            case 9: { PendingRequest p = (PendingRequest) target; Cancelable c = p.host.timer; if (c != null) c.cancel(); p.host.close(); return; }
            case 10: ((StartTask) target).setActive(false); return;
            case 11: {
                DialogOwner host = (DialogOwner) target;
                // Visible bulletins are hidden before the options dialog of type 14 appears; its
                // dismiss listener is a MessageStore built with 0.
                Bulletin.hideVisible();
                OptionsDialog dialog = new OptionsDialog(14, new ComponentHolder(host), false);
                dialog.setOnDismissListener(new MessageStore(0));
                dialog.show();
                return;
            }
            case 12: ((ContactResolveHost) target).resolve(); return;
            case 13: { // reload the results for the current query
                CategoryAdapter adapter = (CategoryAdapter) target;
                ArrayList<Long> docIds = adapter.ids;
                ArrayList<Object> items = adapter.items;
                ChooserPanelView panel = adapter.panel;
                BottomSheet base = panel.owner;
                int itemSize = ChatConstants.ITEM_SIZE;
                StickersController stickersStore = StickersController.getInstance(base.currentAccount);
                String query = adapter.query;
                // There are three paths. The query "premium", in any letter case, is served from
                // locally held stickers; an emoji query in mode 1 asks the server; any other text
                // runs a language-aware search.
                if ("premium".equalsIgnoreCase(query)) {
                    ArrayList ps = stickersStore.i0(7, false);
                    adapter.offset = 0;
                    items.clear(); docIds.clear();
                    adapter.pending.clear(); adapter.cache.clear();
                    // Slot 0 is a null placeholder with id 0, so offset is 1 before the stickers
                    // are appended; with 20 stickers, offset ends at 21.
                    adapter.offset++;
                    items.add(null); docIds.add(0L);
                    items.addAll(ps);
                    int count = adapter.offset;
                    adapter.offset = count + ps.size();
                    // lastQuery records which query these items belong to. reload then redraws the
                    // list, which is scrolled to the top with both progress indicators turned off.
                    adapter.lastQuery = adapter.query;
                    adapter.reload();
                    CategoryRecyclerView.scrollTo(panel.list, 0, 0);
                    panel.header.setProgress(false);
                    panel.footer.setLoading(false);
                } else if (panel.mode == 1 && Emoji.d(adapter.query)) {
                    TLRPC.TL_messages_getStickers req = new TLRPC.TL_messages_getStickers();
                    req.emoticon = adapter.query;
                    req.hash = 0L;
                    // The adapter and the query as read at the start of this task travel with the
                    // callback in a TlCallbackAdapter of kind 4.
                    ConnectionsManager.getInstance(base.currentAccount)
                            .sendRequest(req, new TlCallbackAdapter(4, adapter, query));
                } else {
                    String[] languages = AndroidUtilities.G0();
                    // M runs only when the languages differ from those of the previous search, or
                    // on the first search, when lastLanguages is null. Arrays.equals compares
                    // element by element.
                    if (adapter.lastLanguages == null || !Arrays.equals(languages, adapter.lastLanguages)) {
                        StickersController.getInstance(base.currentAccount).M(languages, false);
                    }
                    adapter.lastLanguages = languages;
                    // The search itself runs every time, with the adapter, query and sticker
                    // controller wrapped in the listener.
                    stickersStore.V(languages, adapter.query, false,
                            new FingerprintConfirmListener(4, adapter, query, stickersStore), false, false, false, true, 50);
                }
                return;
            }
            case 14: {
                SearchTextWatcher watcher = (SearchTextWatcher) target;
                SearchHeaderView header = (SearchHeaderView) watcher.owner;
                // The container is hidden only while the header is not collapsed.
                if (!header.collapsed) header.container.setVisibility(View.GONE);
                return;
            }
            case 15: { // show the next frame and swap the two renderers
                AnimationHolder holder = (AnimationHolder) target;
                ImageCarousel owner = (ImageCarousel) holder.owner;
                ArrayList<ImageFrame> items = owner.items;
                // An empty list returns before index or either renderer changes.
                if (items.isEmpty()) return;
                owner.transition.start(true, 0.0F);
                owner.index++;
                // Index wraps to 0 after the last frame: with 3 frames, index 2 becomes 3 and then
                // 0.
                if (owner.index > items.size() - 1) owner.index = 0;
                // The renderer waiting as next gets the new frame and becomes current, while the
                // old current becomes next, so the two renderers alternate without new
                // allocations.
                FrameRenderer tmp = owner.next;
                tmp.setFrame(items.get(owner.index));
                owner.next = owner.current;
                owner.current = tmp;
                owner.view.invalidate();
                return;
            }
            case 16: FfmpegAudioWaveformLoader.b((FfmpegAudioWaveformLoader) target); return;
            case 17: ((ListPanel) target).setAdapter(null); return;
            case 18: ((LoadingHost) target).refresh(); return;
            // Redraws only when the view is marked dirty, clearing the mark first, so repeated
            // runs without a new change do nothing.
            case 19: { PulseView view = (PulseView) target; if (view.dirty) { view.dirty = false; view.invalidate(); } return; }
            case 20: {
                VoiceRecordView v = (VoiceRecordView) ((VoiceHolder) target).record;
                // Recording restarts from now: pausedAt is cleared, recording is set, and the
                // presenter's ticker is started at 0 before the view redraws.
                v.startTime = System.currentTimeMillis(); v.pausedAt = 0L; v.recording = true;
                RecordHost host = (RecordHost) v.owner;
                host.presenter.ticker.start(0L, true);
                v.invalidate();
                return;
            }
            // Removes the view from its parent only when that parent is a ViewGroup; a null parent
            // fails instanceof and is skipped.
            case 21: { View child = (TransitionSource) target; if (child.getParent() instanceof ViewGroup) ((ViewGroup) child.getParent()).removeView(child); return; }
            case 22: { ActionButton b = (ActionButton) target; if (b != null) b.setLoading(false); return; }
            case 23: ((ScrollContainer) ((ScrollHost) target).scroll).fullScroll(View.FOCUS_DOWN); return;
            // AndroidUtilities.R is called twice, so the detector and the controller each receive
            // their own value.
            case 24: { GestureHost host = (GestureHost) target; host.detector.onTouchEvent(AndroidUtilities.R()); host.controller.dispatchTouch(AndroidUtilities.R()); return; }
            case 25: ((ValueReceiver) target).a(LaunchActivity.getLastFragment()); return;
            // The view is made visible before the camera thumb from currentThumb is applied.
            case 26: { PreviewHost host = (PreviewHost) target; AnimatedView av = (AnimatedView) host.view; av.setVisible(true); av.cameraView.setCameraThumb(av.currentThumb()); return; }
            case 27: ((SettingsHost) target).binding.hintView.setVisibility(View.GONE); return;
            case 28: { // show the dual camera hint in the badge
                CameraHost host = (CameraHost) target;
                AnimatedView v = host.view;
                // The hint is shown only while the view is idle: not busy, not paused, with a
                // camera present and state 0. A missing badge also skips it.
                if (!v.busy && !v.paused && v.camera != null && v.state == 0) {
                    ScanResultHolder badge = v.badge;
                    if (badge != null) {
                        // The label depends on whether the front camera is in use; its width is
                        // measured with the badge's text paint before the label is set and
                        // refreshed.
                        String label = LocaleController.getString(host.isFrontface() ? 2131744643 : 2131744642, null);
                        badge.textWidth = ScanResultHolder.measure(label, badge.getTextPaint());
                        v.badge.setLabel(label); v.badge.refresh();
                        SharedPreferences prefs = AccountManager.getGlobalPreferences();
                        // Each display adds one to the "storysvddualhint" counter in global
                        // preferences, starting from 0 when the key is absent; apply writes the
                        // change asynchronously.
                        int shown = prefs.getInt("storysvddualhint", 0);
                        prefs.edit().putInt("storysvddualhint", shown + 1).apply();
                    }
                }
                return;
            }
            default: ((NftImageView) target).setVisibility(View.GONE); return;
        }
    }
}

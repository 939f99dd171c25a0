/*
 * Hosts the page editor in a bottom sheet and keeps the bar under it in step with the editor. Each
 * editor callback that can change uploads, focus or selection ends in refresh, which picks the tab
 * and runs deferred action 3. Content changes set changed, which decides whether dismiss closes at
 * once or asks first. close and send clear changed and close through the base class. Drafts are
 * stored per account as Base64 of the serialized message.
 */
package app.cyrimex;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.ResultReceiver;
import org.telegram.tgnet.SerializedData;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.AttachSheet;
import org.telegram.ui.Components.BottomSheetBuilder;
import org.telegram.ui.Components.TextSpanStyle;
import org.telegram.ui.PendingCallback;

/**
 * The editor as a sheet over a chat: the page, and under it the action bar, the send panel while
 * uploads are pending, or the format bar while text is selected. Sending hands the built message
 * to sendCallback; closing with changes asks first, and pendingCallback hears how it ended.
 */
public class TimeFormat extends BottomSheet implements EditorCallbacks, RichMessageProvider {
    public final InstantPageActivity pageEditor;
    public final OwnerRef fragment;
    public final DialogHolder dialogHolder;
    public final PageActionsHolder actions;
    public final SendPanel sendPanel;
    public final LinearLayout formatBar;
    public final PageToolbarHost toolbar;
    public final TextView linkHint;
    public ResultReceiver sendCallback;
    public PendingCallback pendingCallback;
    public boolean changed;

    public TimeFormat(Context context, int currentAccount, ThemeResourcesProvider resourcesProvider, ResultReceiver sendCallback) {
        super(currentAccount, context, resourcesProvider, false);
        this.sendCallback = sendCallback;
        pageEditor = new InstantPageActivity(context, currentAccount, resourcesProvider, this);
        fragment = pageEditor.ownerRef;
        dialogHolder = new DialogHolder(this);
        actions = new PageActionsHolder(context, dialogHolder);
        sendPanel = new SendPanel(context, resourcesProvider, this);
        formatBar = new LinearLayout(context);
        int[] styles = {TextSpanStyle.FLAG_BOLD, TextSpanStyle.FLAG_ITALIC, TextSpanStyle.FLAG_MONO, TextSpanStyle.FLAG_STRIKE};
        String[] labels = {"B", "I", "M", "S"};
        for (int i = 0; i < styles.length; i++) {
            TextView button = new TextView(context);
            button.setText(labels[i]);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(Theme.getColor(Theme.key_accent, resourcesProvider));
            // Copied into a local per iteration because the click lambda needs an effectively
            // final value.
            int style = styles[i];
            button.setOnClickListener(v -> pageEditor.toggleStyle(style));
            // Weight 1 with width 0 shares the bar's width equally among the four buttons.
            formatBar.addView(button, new LinearLayout.LayoutParams(0, -1, 1f));
        }
        toolbar = new PageToolbarHost(context, actions, sendPanel, formatBar);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The page has a fixed height of 420dp; the hint and the 48dp toolbar sit below it.
        layout.addView(pageEditor, new LinearLayout.LayoutParams(-1, AndroidUtilities.dp(420)));
        linkHint = EditorFragment.createLinkHint(context, resourcesProvider);
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(-2, -2);
        hintParams.gravity = Gravity.CENTER_HORIZONTAL;
        layout.addView(linkHint, hintParams);
        layout.addView(toolbar, new LinearLayout.LayoutParams(-1, AndroidUtilities.dp(48)));
        setCustomView(layout);
    }

    @Override
    public void show() {
        super.show();
        // Deferred action 2 is posted to the UI thread, so it runs after the sheet's show has
        // returned.
        AndroidUtilities.runOnUIThread(new DeferredAction(this, 2));
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
        refresh();
    }

    /** The bar for the current state, and the send button's state. */
    public void refresh() {
        RichEditText e = pageEditor.getActiveEditText();
        boolean selection = e != null && e.getSelectionStart() != e.getSelectionEnd();
        // Pending uploads win over a selection: with both, tab 1 is shown; tab 2 needs a non-empty
        // selection in the active edit text, else tab 0.
        toolbar.setTab(!pageEditor.pendingUploads.isEmpty() ? 1 : selection ? 2 : 0);
        // Action 3 is run directly on this thread rather than posted.
        new DeferredAction(this, 3).run();
    }

    /** With send, the built message goes to sendCallback (an empty page is not sent); then the sheet closes. */
    public void close(boolean send, int scheduleDate, int ttl, long effectId, boolean invertMedia) {
        // Nothing goes to sendCallback when send is false, the callback is null or canSend
        // refuses; the sheet closes in every case.
        if (send && sendCallback != null && pageEditor.canSend()) {
            sendCallback.onResult(pageEditor.buildMessage());
        }
        changed = false;
        // super.dismiss bypasses the confirmation in this class's dismiss.
        super.dismiss();
    }

    @Override
    public void dismiss() {
        // Without unsaved changes the sheet closes at once.
        if (!changed) {
            super.dismiss();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), resourcesProvider);
        builder.setMessage(LocaleController.getString(0, "EditorDiscardChanges"));
        // Both answers post their deferred action (0 for Send, 1 for Discard) to the UI thread
        // instead of running it inside the click.
        builder.setPositiveButton(LocaleController.getString(0, "Send"), (d, w) -> AndroidUtilities.runOnUIThread(new DeferredAction(this, 0)));
        builder.setNegativeButton(LocaleController.getString(0, "EditorDiscard"), (d, w) -> AndroidUtilities.runOnUIThread(new DeferredAction(this, 1)));
        builder.show();
    }

    public boolean saveDraft() {
        try {
            TL_iv.RichMessage message = pageEditor.buildMessage();
            // The buffer is sized by getObjectSize before the message is written into it.
            SerializedData data = new SerializedData(message.getObjectSize());
            message.serializeToStream(data);
            // NO_WRAP keeps the Base64 text on one line; the buffer is cleaned up once its bytes
            // are encoded.
            String value = android.util.Base64.encodeToString(data.toByteArray(), android.util.Base64.NO_WRAP);
            data.cleanup();
            // commit writes synchronously and returns whether it succeeded, which becomes the
            // result; each account has its own key, e.g. draft0 for account 0.
            return ApplicationLoader.applicationContext.getSharedPreferences("rich_drafts", Context.MODE_PRIVATE).edit().putString("draft" + currentAccount, value).commit();
        } catch (Exception e) {
            org.telegram.messenger.FileLog.error(e);
            return false;
        }
    }

    /** The attach sheet for photos and places. */
    public void openPanel(int type, int flags) {
        AttachSheet sheet = new AttachSheet(getContext(), resourcesProvider);
        // One listener serves as both the photo and the location delegate of the sheet.
        MediaListener listener = new MediaListener(this, sheet);
        sheet.photoDelegate = listener;
        sheet.locationDelegate = listener;
        sheet.show();
    }

    @Override
    public TL_iv.RichMessage buildMessage() {
        return pageEditor.buildMessage();
    }

    /** The previewed message is sent as it is. */
    @Override
    public void send(TL_iv.RichMessage message) {
        // A message without blocks is not sent, but the sheet still closes and changed is cleared.
        if (sendCallback != null && !message.blocks.isEmpty()) sendCallback.onResult(message);
        changed = false;
        super.dismiss();
    }

    // ---- EditorCallbacks ----

    @Override
    public void onEditTextStateChanged(RichEditText editText, boolean focused) {
        refresh();
    }

    @Override
    public void onStyleIndexChanged(int index) {
        refresh();
    }

    @Override
    public void onDismissed() {
        // The editor's menus are closed when the sheet goes away.
        pageEditor.closeMenus(false);
    }

    @Override
    public BottomSheetBuilder createSelectionMenu(View anchor) {
        // Selection menus are built in the sheet's container view, anchored at the given view.
        return BottomSheetBuilder.create(containerView, resourcesProvider, anchor);
    }

    @Override
    public void onEditorHidden() {
        refresh();
    }

    @Override
    public void showSpanMenu(DialogTarget target, View anchor) {
        DeferredActions.showButtonMenu(createSelectionMenu(anchor), getContext(), resourcesProvider, target);
    }

    @Override
    public void performSpanAction(ButtonSpanCommand command, View anchor) {
        DeferredActions.showSpanMenu(createSelectionMenu(anchor), command);
    }

    @Override
    public boolean handleDrag(float velocityY) {
        // Drag gestures are never handled here.
        return false;
    }

    /** As in the page editor, a typed link that a widget shows is offered as an embed. */
    @Override
    public void onLinkSelected(BlockEditor owner, String link) {
        EditorFragment.offerEmbed(linkHint, owner, link);
    }

    /** Insert (1), media (3) and file (6) all go through the attach sheet here. */
    @Override
    public void onMenuItemSelected(int id) {
        // 90 is passed as the panel type, with the menu id as flags.
        openPanel(90, id);
    }

    @Override
    public void onContentChanged() {
        // Every content change marks the sheet changed and refreshes the bar.
        setChanged(true);
    }

    @Override
    public void clearSelection() {
        pageEditor.closeMenus(false);
    }

    @Override
    public void refreshLayout() {
        refresh();
    }

    @Override
    public void onRowSelected(PageItem row) {
        pageEditor.focusItem(row);
    }

    @Override
    public void onEditingFinished() {
        refresh();
    }
}

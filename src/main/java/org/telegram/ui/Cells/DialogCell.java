/*
 * Chat-list row with a bold one-line name and a one-line message under it, both cut with an
 * ellipsis at the end. setDialog looks up the top message on the selected account and hands it to
 * setDialogId. setDialogId resolves the peer for the name and picks the second line, preferring a
 * custom line over the message text. A long press goes to the delegate, and the row's only drawing
 * of its own is an optional divider.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AccountManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.UserConfigStore;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.DialogsActivity;

/** A row of the chat list: the peer's name and a message line, or a custom line instead. */
public class DialogCell extends FrameLayout {
    public final DialogsActivity parentFragment;
    public final int viewType;
    public final ThemeResourcesProvider resourcesProvider;
    public final TextView nameView;
    public final TextView messageView;
    public DialogCellDelegate delegate;
    public long dialogId;
    public TLRPC.Dialog dialog;
    public CharSequence customMessage;
    public int peerState;
    public boolean withoutDialog;
    public boolean linkedPeerMode;
    public boolean needDivider;

    public DialogCell(DialogsActivity parentFragment, Context context, boolean needCheck, int viewType, ThemeResourcesProvider resourcesProvider) {
        super(context);
        this.parentFragment = parentFragment;
        this.viewType = viewType;
        this.resourcesProvider = resourcesProvider;
        setWillNotDraw(false);
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        nameView.setTypeface(AndroidUtilities.getBoldTypeface());
        nameView.setSingleLine(true);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setTextColor(Theme.getColor(Theme.key_primaryText, resourcesProvider));
        addView(nameView, new LayoutParams(-1, -2, Gravity.TOP | Gravity.LEFT));
        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        messageView.setSingleLine(true);
        messageView.setEllipsize(TextUtils.TruncateAt.END);
        messageView.setTextColor(Theme.getColor(Theme.key_secondaryText, resourcesProvider));
        addView(messageView, new LayoutParams(-1, -2, Gravity.TOP | Gravity.LEFT));
        setPadding(AndroidUtilities.dp(72), AndroidUtilities.dp(10), AndroidUtilities.dp(16), AndroidUtilities.dp(10));
        ((LayoutParams) messageView.getLayoutParams()).topMargin = AndroidUtilities.dp(26);
        setOnLongClickListener(v -> {
            if (delegate != null) {
                delegate.onButtonClicked(this);
            }
            // The long click counts as handled only when a delegate is set, so without one it is
            // not consumed.
            return delegate != null;
        });
    }

    public void setDialogCellDelegate(DialogCellDelegate delegate) {
        this.delegate = delegate;
    }

    public long getDialogId() {
        return dialogId;
    }

    /** Shows this line instead of the last message; null brings the message back on the next bind. */
    public void setCustomMessageWithoutRebuild(CharSequence message) {
        // Only stores the line; the views keep their text until setDialogId runs.
        customMessage = message;
    }

    /** Shows the dialog with its top message. */
    public void setDialog(TLRPC.Dialog dialog, int folderId, int type) {
        this.dialog = dialog;
        // dialog must not be null, since its id is read at once. folderId and type are not used;
        // the date passed on is 0 and the update isn't animated.
        setDialogId(dialog.id, AccountManager.getInstance(UserConfigStore.selectedAccount).getDialogMessage(dialog.id), 0, false, false);
    }

    public void setDialogId(long dialogId, MessageObject message, int date, boolean useMe, boolean animated) {
        this.dialogId = dialogId;
        TLObject peer = AccountManager.getInstance(UserConfigStore.selectedAccount).getUserOrChat(dialogId);
        // A user shows its first name and a chat its title. Any other peer, or none, leaves the
        // name empty.
        String name = peer instanceof TLRPC.User ? ((TLRPC.User) peer).first_name : peer instanceof TLRPC.Chat ? ((TLRPC.Chat) peer).title : null;
        nameView.setText(name);
        // An empty custom line still wins over the message and keeps the view visible but blank.
        // The view hides only when both are null.
        CharSequence line = customMessage != null ? customMessage : message != null ? message.messageOwner.message : null;
        messageView.setText(line);
        messageView.setVisibility(line != null ? VISIBLE : GONE);
        // Asks for a new layout because the message line may have switched between visible and
        // gone.
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            // The divider starts at 72dp, the same inset as the text padding.
            canvas.drawLine(AndroidUtilities.dp(72), getHeight() - 1, getWidth(), getHeight() - 1, Theme.dividerPaint);
        }
    }
}

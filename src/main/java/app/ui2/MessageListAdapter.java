/*
 * Recycler adapter that draws the owning fragment's messages list as one of three row types: a
 * waiting-deletion placeholder, a file card or a text bubble. d picks the type for a position, x
 * builds the matching view and holder, and t fills that view from the AccountToken at the
 * position. The row count and enabled state are read from the same list that t reads.
 */
package app.ui2;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.actions.ClickAction;

import app.telemetry.LayoutParamsFactory;

import app.cyrimex.SwipeDetector;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessageObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.SelectionAdapter;
import org.telegram.ui.Components.ListViewHolder;

import ru.koddela.telegram.demo.R;

public final class MessageListAdapter extends SelectionAdapter {
	public final SecretChatFragment owner;

	public MessageListAdapter(SecretChatFragment owner) {
		this.owner = owner;
	}

	/**
	 * Placeholder entries (kind 5) cannot be selected, and a holder whose adapter position is -1
	 * or past the end of the list is rejected as well.
	 */
	public final boolean isEnabled(androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
		androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder = holder;
		int position = viewHolder.getAdapterPosition();
		if (position >= 0 && position < owner.messages.size()) {
			return ((AccountToken) owner.messages.get(position)).kind != 5;
		} else {
			return false;
		}
	}

	public final int b() {
		return owner.messages.size();
	}

	// 2 = placeholder row, 1 = file row, 0 = text message row.
	public final int d(int position) {
		AccountToken entry = (AccountToken) owner.messages.get(position);
		if (entry.kind == 5) {
			return 2;
		} else {
			// Text that parses as an EncryptedFile gives a file row; when parse returns null the
			// entry is drawn as a text bubble.
			return EncryptedFile.parse(entry.text) == null ? 0 : 1;
		}
	}

	public final void t(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
		boolean out;
		View view;
		AccountToken entry = (AccountToken) owner.messages.get(position);
		View v = holder.a;
		if (v instanceof WaitingDeletionView) {
			WaitingDeletionView waitingDeletionView = (WaitingDeletionView) v;
			out = entry.outgoing;
			// Width in dp is the screen width in dp minus 28, capped at 255; on a 360 dp screen
			// this is min(255, 332) = 255.
			int cap = Math.min(255, (int) (((float) AndroidUtilities.displaySize.x) / AndroidUtilities.density) - 28);
			view = waitingDeletionView.label;
			// The gravity is 5 (right) for outgoing and 3 (left) for incoming, or'ed with 48
			// (top), which are the Android Gravity constants.
			view.setLayoutParams(LayoutParamsFactory.d(cap, -2.0F, (out ? 5 : 3) | 48, 10.0F, 3.0F, 10.0F, 3.0F));
		} else if (v instanceof FileActionsView) {
			FileActionsView fileActionsView = (FileActionsView) v;
			EncryptedFile transferData = EncryptedFile.parse(entry.text);
			TextView titleView = fileActionsView.titleView;
			View fileRow = fileActionsView.row;
			TextView sizeInfoView = fileActionsView.subtitleView;
			// The file row is chosen only when parsing succeeds, but if it fails here the bind
			// returns and leaves the recycled view as it was.
			if (transferData == null) return;
			boolean out2 = entry.outgoing;
			int kind = entry.kind;
			GradientDrawable shape = SecretChatFragment.createRoundedBackground(17);
			if (out2) shape.setColor(-11323509);
			fileRow.setBackground(shape);
			// Card width is the screen dp minus 48, clamped to 180..272; a 320 dp screen gives
			// 272, and a 200 dp screen gives 152, which is raised to 180.
			int maxWidth = Math.min(272, Math.max(180, (int) (((float) AndroidUtilities.displaySize.x) / AndroidUtilities.density) - 48));
			fileRow.setLayoutParams(LayoutParamsFactory.d(maxWidth, -2.0F, (out2 ? 5 : 3) | 48, 10.0F, 3.0F, 10.0F, 3.0F));
			titleView.setText(transferData.name);
			titleView.setTextColor(out2 ? 0xFFFFFFFF : Theme.getColor(null, Theme.Ie, false));
			sizeInfoView.setText(Formatter.formatShortFileSize(fileActionsView.getContext(), transferData.size));
			sizeInfoView.setTextColor(out2 ? 0xFFEADFFF : Theme.getColor(null, Theme.y6, false));
			Drawable stateIconToUse = null;
			// Only outgoing files of kind 1 or 6 get a status icon: msg_mini_checks for kind 6,
			// msg_check_s for kind 1. mutate keeps the tint from changing other drawables loaded
			// from the same resource.
			if (out2 && (kind == 1 || kind == 6)) {
				stateIconToUse = fileActionsView.getContext().getDrawable(kind == 6 ? R.drawable.msg_mini_checks : R.drawable.msg_check_s).mutate();
				stateIconToUse.setTint(0xFFEADFFF);
			}
			sizeInfoView.setCompoundDrawablePadding(AndroidUtilities.dp(5.0F));
			// Setting a null icon clears any icon left over from a recycled row.
			sizeInfoView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, stateIconToUse, null);
			fileActionsView.downloadButton.setOnClickListener(new ClickAction(11, fileActionsView, entry, transferData));
		} else {
			TLRPC.Message message = new TLRPC.TL_message();
			int kind = entry.kind;
			// Kinds 1 and 6 get the positive id position + 1 and the others get its negative, so
			// position 0 gives 1 or -1 and no id is 0.
			message.id = kind == 1 || kind == 6 ? position + 1 : -(position + 1);
			message.peer_id = new TLRPC.TL_peerUser();
			message.from_id = new TLRPC.TL_peerUser();
			String messageText = entry.text;
			if (messageText.startsWith("")) {
				messageText = messageText.substring(6);
			}
			message.message = messageText;
			boolean out3 = entry.outgoing;
			message.out = out3;
			boolean notSeen = kind != 6;
			// An outgoing message counts as unread unless its kind is 6; an incoming message is
			// never marked unread.
			message.unread = out3 && notSeen;
			// Kinds 2 and 3 map to send_state 1, kind 4 maps to 2, and every other kind keeps the
			// field's default.
			if (kind == 2 || kind == 3) message.send_state = 1;
			if (kind == 4) message.send_state = 2;
			// The timestamp is in milliseconds and becomes seconds, capped at Integer.MAX_VALUE so
			// a large value cannot wrap in the int cast; 1,700,000,000,000 ms becomes
			// 1,700,000,000.
			long date = Math.min(2147483647L, entry.timestamp / 1000L);
			message.date = (int) date;
			message.media = new TLRPC.TL_messageMediaEmpty();
			org.telegram.ui.Cells.TextBubbleCell cell = (org.telegram.ui.Cells.TextBubbleCell) v;
			cell.p6 = false;
			cell.setFullyDraw(true);
			MessageObject row = new MessageObject(SecretChatFragment.accountSlotOf(owner), message, true, false);
			cell.w3(row, null, false, false, false, false);
		}
	}

	public final androidx.recyclerview.widget.RecyclerView.ViewHolder x(ViewGroup parent, int viewType) {
		SecretChatFragment owner = this.owner;
		View child;
		// These values must match the codes from d. Any other value gets a text bubble that fills
		// the parent's width and wraps its content's height.
		if (viewType == 1) {
			child = new FileActionsView(owner, parent.getContext());
			return new ListViewHolder(child);
		} else if (viewType == 2) {
			child = new WaitingDeletionView(parent.getContext());
			return new ListViewHolder(child);
		} else {
			org.telegram.ui.Cells.TextBubbleCell cell = new org.telegram.ui.Cells.TextBubbleCell(parent.getContext(), SecretChatFragment.accountOf(owner), false, null, owner.chatUpdateQueue);
			cell.setLayoutParams(new androidx.recyclerview.widget.RecyclerView.LayoutParams(-1, -2));
			cell.setDelegate(new SwipeDetector(this, 1));
			return new ListViewHolder(cell);
		}
	}
}

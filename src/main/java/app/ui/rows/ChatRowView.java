/*
 * Shows one chat as a row forced to 60dp tall: a 32dp rounded avatar on the left, a bold title
 * over a smaller subtitle, and an arrow icon on the right. bindChat fills the row from a chat
 * object. It takes the title from the chat, and the subtitle is a plural count of linked peers
 * from the account's cached full chat info. updateColors sets the arrow and text colors from the
 * theme provider and runs once in the constructor, and addColorKeys names the two keys it reads.
 * dispatchDraw paints a shape centered on the avatar before the children, so the children draw
 * over it.
 */
package app.ui.rows;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.telemetry.LayoutParamsFactory;

import java.util.HashSet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.DialogObject;
import org.telegram.messenger.AccountManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeColorsHost;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.NftImageView;
import org.telegram.ui.Components.AvatarDrawable;

import ru.koddela.telegram.demo.R;

import drawing.PaintRegistry;

public final class ChatRowView extends FrameLayout implements ThemeColorsHost {

	public final TextView titleView;
	public final TextView subtitleView;
	public final ImageView arrowView;
	public final NftImageView avatar;
	public final ThemeResourcesProvider theme;

	public ChatRowView(Context context, ThemeResourcesProvider theme) {
		super(context);
		this.theme = theme;
		avatar = new NftImageView(context);
		avatar.setRoundRadius(AndroidUtilities.dp(9));
		// The avatar starts 20dp from the left and is 32dp wide, ending at 52dp.
		addView(avatar, LayoutParamsFactory.createFrame(32, 32, Gravity.LEFT | Gravity.CENTER_VERTICAL, 20, 0, 0, 0));
		LinearLayout rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.VERTICAL);
		rows.setGravity(Gravity.CENTER_VERTICAL);
		titleView = new TextView(context);
		titleView.setTypeface(AndroidUtilities.getBoldTypeface());
		titleView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, 16);
		titleView.setSingleLine(true);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		rows.addView(titleView, LayoutParamsFactory.createLinear(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		subtitleView = new TextView(context);
		subtitleView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, 13);
		subtitleView.setSingleLine(true);
		subtitleView.setEllipsize(TextUtils.TruncateAt.END);
		rows.addView(subtitleView, LayoutParamsFactory.createLinearWithMargins(0, 2, 0, 0, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// A 67dp left margin leaves a 15dp gap after the avatar's 52dp right edge. The 48dp right
		// margin keeps the text clear of the arrow, which takes 24dp plus its 11dp margin, 35dp in
		// all.
		addView(rows, LayoutParamsFactory.createFrame(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL, 67, 0, 48, 1));
		arrowView = new ImageView(context);
		arrowView.setImageResource(R.drawable.msg_inputarrow);
		arrowView.setScaleType(android.widget.ImageView.ScaleType.CENTER);
		addView(arrowView, LayoutParamsFactory.createFrame(24, 24, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0, 11, 0));
		// Colors are not set anywhere else during construction, so without this call the text and
		// arrow would keep their default colors until updateColors runs again.
		updateColors();
	}

	public final void bindChat(int currentAccount, TLRPC.Chat chat) {
		// A null chat returns at once and leaves the title, subtitle and avatar the row already
		// showed.
		if (chat == null) {
			return;
		}
		TLRPC.ChatFull chatInfo = AccountManager.getInstance(currentAccount).getChatFull(chat.id);
		setTitle(DialogObject.u(chat));
		// If the full chat info is not cached yet, the count falls back to 0 rather than failing
		// on a null.
		setSubtitle(LocaleController.formatPluralString(chatInfo != null ? chatInfo.linked_peers.size() : 0, "CommunityWithChats"));
		AvatarDrawable info = new AvatarDrawable(chat);
		avatar.setForUserOrChat(chat, info);
	}

	@Override
	public final void addColorKeys(HashSet keys) {
		// These are the same two keys updateColors reads, one shared by the arrow and subtitle and
		// one for the title.
		keys.add(Theme.z6);
		keys.add(Theme.G6);
	}

	@Override
	public final void dispatchDraw(Canvas canvas) {
		// Drawn before super.dispatchDraw, so the avatar and text paint over it; its center and
		// size follow the avatar's laid-out bounds.
		PaintRegistry.drawCentered(canvas, Theme.S0, avatar.getLeft() + avatar.getWidth() / 2f, avatar.getTop() + avatar.getHeight() / 2f, avatar.getHeight());
		super.dispatchDraw(canvas);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height spec is replaced with exactly 60dp whatever the parent asks; only the width
		// spec passes through.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(60), MeasureSpec.EXACTLY));
	}

	public void setSubtitle(CharSequence subtitle) {
		subtitleView.setText(subtitle);
	}

	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	@Override
	public final void updateColors() {
		arrowView.setColorFilter(Theme.w0(Theme.z6, theme));
		titleView.setTextColor(Theme.w0(Theme.G6, theme));
		subtitleView.setTextColor(Theme.w0(Theme.z6, theme));
	}
}

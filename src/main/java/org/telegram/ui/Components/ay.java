/*
 * Builds an emoji keyboard: an auto-fit grid filled from a space-separated emoji string, with a
 * backspace key overlaid in the bottom end corner. Taps on either are sent to the delegate, but
 * only if one is set at tap time, so setDelegate may come after construction. setVisibility also
 * tells the delegate when the panel is shown or hidden.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/**
 * The emoji keyboard: a grid of emoji, tapped ones go to the delegate's onEmojiSelected, and a
 * backspace key at the bottom end calls onBackspace. I2 set allows sticker and GIF tabs; this
 * panel only types emoji.
 */
public class ay extends FrameLayout {
    /**
     * Split on single spaces; an array index is at once the adapter position, the item id and the
     * click position. This keeps a tap mapped to the emoji that was drawn.
     */
    private static final String[] EMOJI = (
            "😀 😃 😄 😁 😆 😅 😂 🤣 😊 😇 🙂 🙃 😉 😌 😍 🥰 😘 😗 😙 😚 😋 😛 😝 😜 🤪 🤨 🧐 🤓 😎 🤩 🥳 😏 "
            + "😒 😞 😔 😟 😕 🙁 😣 😖 😫 😩 🥺 😢 😭 😤 😠 😡 🤬 🤯 😳 🥵 🥶 😱 😨 😰 😥 😓 🤗 🤔 🤭 🤫 🤥 "
            + "😶 😐 😑 😬 🙄 😯 😦 😧 😮 😲 🥱 😴 🤤 😪 😵 🤐 🥴 🤢 🤮 🤧 😷 🤒 🤕 🤑 🤠 😈 👿 👹 👺 🤡 💩 👻 "
            + "💀 👽 🤖 🎃 😺 😸 😹 😻 😼 😽 🙀 😿 😾 👋 🤚 🖐 ✋ 🖖 👌 🤏 ✌ 🤞 🤟 🤘 🤙 👈 👉 👆 👇 ☝ 👍 👎 "
            + "✊ 👊 🤛 🤜 👏 🙌 👐 🤲 🤝 🙏 💪 ❤ 🧡 💛 💚 💙 💜 🖤 🤍 🤎 💔 ❣ 💕 💞 💓 💗 💖 💘 💝 🔥 ✨ ⭐ 🎉 "
            + "🎁 🎈 ☀ 🌙 ⚡ ❄ 🌈 ☔ 🍀 🌹 🌻 🍎 🍕 🍔 ☕ 🍺 🍷 ⚽ 🏀 🎮 🎵 📷 💡 📌 ✅ ❌ ❓ ❗ 💯 🚀 🏠 🚗").split(" ");

    public final BaseFragment fragment;
    public final ThemeResourcesProvider resourcesProvider;
    public boolean I2 = true;
    public EmojiPanelDelegate delegate;
    public final GridView grid;

    public ay(BaseFragment fragment, boolean needStickers, boolean needGif, boolean isGroupChat, Context context, boolean needSearch,
              Object chatInfo, ViewGroup parentView, boolean shouldDrawBackground, ThemeResourcesProvider resourcesProvider,
              boolean frozen, boolean forEditor) {
        super(context);
        this.fragment = fragment;
        this.resourcesProvider = resourcesProvider;
        setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite, resourcesProvider));
        grid = new GridView(context);
        // Columns are at least 44dp wide. AUTO_FIT fits as many as it can and STRETCH_COLUMN_WIDTH
        // spreads the rest. For example, 360dp minus 12dp padding leaves 348dp, which gives 7
        // columns with 40dp shared among them.
        grid.setColumnWidth(AndroidUtilities.dp(44));
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // The 56dp bottom padding, with clipping off, lets the last rows scroll up clear of the
        // 48dp backspace key laid over the grid.
        grid.setPadding(AndroidUtilities.dp(6), AndroidUtilities.dp(6), AndroidUtilities.dp(6), AndroidUtilities.dp(56));
        grid.setClipToPadding(false);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return EMOJI.length;
            }

            @Override
            public Object getItem(int position) {
                return EMOJI[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled TextView has every attribute set again, so it never shows a stale
                // emoji or size.
                TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
                view.setGravity(Gravity.CENTER);
                view.setMinHeight(AndroidUtilities.dp(44));
                view.setText(EMOJI[position]);
                return view;
            }
        });
        // A tap with no delegate is ignored.
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (delegate != null) {
                delegate.onEmojiSelected(EMOJI[position]);
            }
        });
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        ImageView backspace = new ImageView(context);
        backspace.setImageResource(android.R.drawable.ic_input_delete);
        backspace.setScaleType(ImageView.ScaleType.CENTER);
        backspace.setColorFilter(Theme.getColor(Theme.key_secondaryText, resourcesProvider));
        backspace.setOnClickListener(v -> {
            if (delegate != null) {
                delegate.onBackspace();
            }
        });
        // Added after the grid, so it draws on top and gets touches in its corner before the grid.
        addView(backspace, new LayoutParams(AndroidUtilities.dp(56), AndroidUtilities.dp(48), Gravity.BOTTOM | Gravity.END));
    }

    /** Showing and hiding the panel is reported to the delegate (1 shown, 0 hidden). */
    @Override
    public void setVisibility(int visibility) {
        // Read before super changes the value. Setting the same visibility again sends nothing.
        // INVISIBLE and GONE both report 0, so switching between them reports 0 a second time.
        boolean changed = visibility != getVisibility();
        super.setVisibility(visibility);
        if (changed && delegate != null) {
            delegate.onPanelStateChanged(visibility == VISIBLE ? 1 : 0);
        }
    }

    public void setDelegate(EmojiPanelDelegate delegate) {
        this.delegate = delegate;
    }
}

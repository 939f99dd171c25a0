/*
 * Turns the owning picker's sections into rows. A titled section starts with a header row at its
 * messageId position, and one sticker row follows for each item. Every position lookup goes
 * through the owner's findSectionIndex and sections list. The row count comes from
 * owner.itemCount, so it has to agree with those section positions.
 */
package app.sharelink;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds theme rows: a section header or a sticker item, by view type.
 */
public final class ShareThemeAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {

    public final ShareThemeRecyclerView owner;

    public ShareThemeAdapter(ShareThemeRecyclerView parent) {
        owner = parent;
    }

    @Override
    public int b() {
        return owner.itemCount;
    }

    // 0: section header, 1: sticker
    @Override
    public int d(int position) {
        ShareThemeRecyclerView p = owner;
        Group section = (Group) p.sections.get(p.findSectionIndex(position));
        // A header exists only for a titled section and only at its starting position. Every other
        // position, and all of an untitled section, is a sticker row.
        if (section.title != null && position == section.messageId) {
            return 0;
        }
        return 1;
    }

    @Override
    public void t(RecyclerView.ViewHolder holder, int position) {
        ShareThemeRecyclerView p = owner;
        Group section = (Group) p.sections.get(p.findSectionIndex(position));
        View v = holder.a;

        if (holder.f == 0) {
            HeaderView header = (HeaderView) v;
            String title = section.title;
            // The lock shows only for sections of type 2, and only when the owner is not premium.
            boolean showLock = !p.isPremium && section.type == 2;

            // Title text and color, lock visibility, and a right margin
            // that keeps the title clear of the lock.
            TextView lock = header.actionView;
            TextView titleView = header.titleView;
            titleView.setText(title != null ? title.replace('\n', ' ') : null);
            titleView.setTextColor(header.owner.headerColor);
            lock.setVisibility(showLock ? View.VISIBLE : View.GONE);

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) titleView.getLayoutParams();
            int margin = AndroidUtilities.dp(15);
            if (showLock) {
                int lockWidth = (int) Math.ceil(lock.getPaint().measureText(lock.getText().toString()));
                // Adds room for the measured lock text plus fixed padding: a lock text 40 px wide
                // adds dp(12) + 40 + dp(20) + dp(6) to the base dp(15).
                margin += AndroidUtilities.dp(12) + lockWidth + AndroidUtilities.dp(20) + AndroidUtilities.dp(6);
            }
            // Layout params are written back only when the margin actually differs, so a rebind
            // with the same margin requests no new layout.
            if (lp.rightMargin != margin) {
                lp.rightMargin = margin;
                titleView.setLayoutParams(lp);
            }
        } else {
            StickerView sv = (StickerView) v;
            // Items start one position after a title row: messageId 10 with a title maps position
            // 11 to item 0, and without a title position 10 is item 0.
            int firstItem = section.messageId + (section.title == null ? 0 : 1);
            TLRPC.Document doc = (TLRPC.Document) section.items.get(position - firstItem);
            sv.set(doc);
        }
    }

    @Override
    public RecyclerView.ViewHolder x(ViewGroup parent, int type) {
        ShareThemeRecyclerView p = owner;
        View v;
        // Type 0 builds a header 44dp tall; any other type builds a sticker view for the current
        // account that wraps its content height.
        if (type == 0) {
            v = new HeaderView(p, parent.getContext());
            v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(44)));
        } else {
            v = new StickerView(parent.getContext(), p.currentAccount);
            v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        return new ShareViewHolder(v);
    }

    public void refresh() {
        f();
    }
}

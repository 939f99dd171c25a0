/*
 * Feeds a three-section list of quick replies. Sections 0 and 2 each hold one blank row, and
 * section 1 holds one QuickReplyCell per entry copied from the QuickReplyStore chosen at
 * construction. Row counts, row objects and view types are all worked out from the items list, and
 * x builds the views that match view types 0, 1 and 2. W binds each reply row and sets its
 * checkbox from owner.selectedIds. f refills items from the store, then calls X(false) and
 * owner.onItemsChanged.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.UserConfigStore;
import org.telegram.ui.Components.SectionsAdapter;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.ListViewHolder;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemsAdapter extends SectionsAdapter {

    public final Context context;
    /**
     * Holds UserConfigStore.selectedAccount as read once at construction. The constructor and f
     * both use it to pick the QuickReplyStore instance, so this adapter stays tied to that store
     * even if the field changes later.
     */
    public final int pageSize;
    /**
     * A copy of the store's replies, so changes in the store show up here only after f refills it.
     */
    public final ArrayList items = new ArrayList<>();
    public final QuickReplySelector owner;

    public ItemsAdapter(QuickReplySelector holder, Context context) {
        owner = holder;
        pageSize = UserConfigStore.selectedAccount;
        this.context = context;
        items.addAll(QuickReplyStore.getInstance(pageSize).replies);
    }

    @Override
    public final String F(int section) {
        return null;
    }

    @Override
    public final void G(RecyclerListView listView, float y, int[] coords) {
        coords[0] = 0;
        coords[1] = 0;
    }

    @Override
    public final int M(int section) {
        // Sections 0 and 2 report one row each, and section 1 reports one row per item; with 4
        // items the counts are 1, 4 and 1.
        return section == 0 || section == 2 ? 1 : items.size();
    }

    @Override
    public final Object O(int section, int position) {
        if (section == 0) {
            return null;
        }
        // An out-of-range position gives null instead of throwing, and W's instanceof check then
        // skips that row.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public final int P(int section, int position) {
        // These values match the cases in x: 1 gives the 56dp spacer, 2 gives the bare view, and 0
        // gives a QuickReplyCell.
        return section == 0 ? 1 : section == 2 ? 2 : 0;
    }

    @Override
    public final int R() {
        return 3;
    }

    @Override
    public final View T(int section, View convertView) {
        return null;
    }

    @Override
    public final boolean V(int section, int position, RecyclerView.ViewHolder holder) {
        return section != 0 && section != 2 && position < items.size();
    }

    @Override
    public final void W(int section, int position, RecyclerView.ViewHolder holder) {
        // Only holders whose f is 0 are bound, and the cast below assumes holder.a is a
        // QuickReplyCell in that case.
        if (holder.f != 0) {
            return;
        }
        QuickReplyCell cell = (QuickReplyCell) holder.a;

        Object item = O(section, position);
        boolean divider = true;
        // The last reply row hides its divider; with 4 items, position 3 gets divider false and
        // positions 0 to 2 keep it.
        if (section == 1 && position == M(section) - 1) {
            divider = false;
        }

        if (item instanceof QuickReply) {
            QuickReply qr = (QuickReply) item;
            cell.set(qr, null, divider);

            // The checkbox is set again on every bind because cells are reused for other replies.
            boolean isSelected = owner.selectedIds.contains(qr.id);
            cell.checkBox.setChecked(isSelected, false);
        }
    }

    @Override
    public final void f() {
        // The list is refilled before X and owner.onItemsChanged run, so both see the new items.
        items.clear();
        items.addAll(QuickReplyStore.getInstance(pageSize).replies);
        X(false);
        owner.onItemsChanged();
    }

    @Override
    public final RecyclerView.ViewHolder x(ViewGroup parent, int viewType) {
        View v;
        switch (viewType) {
            case 0: {
                v = new QuickReplyCell(context, owner.resourcesProvider, false);
                break;
            }
            case 1: {
                v = new View(context);
                // A width of -1 is MATCH_PARENT, so this spacer spans the list at a fixed 56dp
                // height; the default case sets no layout params at all.
                v.setLayoutParams(new RecyclerView.LayoutParams(-1, AndroidUtilities.dp(56)));
                v.setTag(-33024);
                break;
            }
            default: {
                v = new View(context);
                v.setTag(-33024);
            }
        }
        return new ListViewHolder(v);
    }
}

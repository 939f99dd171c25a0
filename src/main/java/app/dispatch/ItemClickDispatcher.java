/*
 * Toggles the tapped boost in the sheet's selection, then refreshes the sheet's counter and its
 * list.
 */
package app.dispatch;

import android.view.View;

import app.ui3.ChatBoostsSheet;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stories;
import org.telegram.ui.Components.RecyclerListView;

/**
 * Kind 25: a tap on a boost of the boosts sheet picks it for the chat, or drops it again.
 */
public final class ItemClickDispatcher implements RecyclerListView.OnItemClickListener {
    public final int kind;
    public final ChatBoostsSheet sheet;
    public final TLRPC.Chat chat;

    public ItemClickDispatcher(int kind, ChatBoostsSheet sheet, TLRPC.Chat chat) {
        this.kind = kind;
        this.sheet = sheet;
        this.chat = chat;
    }

    @Override
    public void onItemClick(View view, int position) {
        // A position outside otherBoosts is ignored, so the get below cannot throw.
        if (position < 0 || position >= sheet.otherBoosts.size()) {
            return;
        }
        TL_stories.TL_myBoost boost = sheet.otherBoosts.get(position);
        // remove returns false when the boost was not selected, so one tap selects it and the next
        // deselects it; a boost is never added twice.
        if (!sheet.selectedBoosts.remove(boost)) {
            sheet.selectedBoosts.add(boost);
        }
        sheet.updateCounter(true);
        if (sheet.recyclerListView.getAdapter() != null) {
            sheet.recyclerListView.getAdapter().f();
        }
    }
}

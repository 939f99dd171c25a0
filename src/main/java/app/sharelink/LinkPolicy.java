package app.sharelink;

import android.view.View;

import java.util.ArrayList;

import org.telegram.messenger.AccountManager;
import org.telegram.ui.Components.RecyclerListView;

/**
 * A tap in the card's emoji picker: the emoji is picked, or dropped when picked already. Picks
 * are remembered, newest first, under qrAppliedEmoji.
 */
public final class LinkPolicy implements RecyclerListView.OnItemClickListener {
    public final ShareLinkFragment fragment;

    public LinkPolicy(ShareLinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        ChatFragment card = fragment.themeView;
        if (!(view instanceof StickerView) || card == null) {
            return;
        }
        StickerView sticker = (StickerView) view;
        String key = sticker.getKey();
        if (key == null) {
            return;
        }
        if (!card.avatarKeys.remove(key)) {
            if (card.avatarKeys.size() >= ChatFragment.MAX_PICKS) {
                // The hint over the picker stays until the next release of a touch.
                card.overlayAlpha = 1f;
                card.invalidate();
                return;
            }
            card.avatarKeys.add(key);
            AccountManager accountManager = AccountManager.getInstance(card.account);
            ArrayList<String> ids = new ArrayList<>();
            ids.add(String.valueOf(sticker.documentId));
            for (String id : accountManager.p7.getString("qrAppliedEmoji", "").split(",")) {
                if (!id.isEmpty() && !ids.contains(id) && ids.size() < 24) {
                    ids.add(id);
                }
            }
            accountManager.p7.edit().putString("qrAppliedEmoji", String.join(",", ids)).apply();
        }
        card.updateAvatarList();
        card.refreshUi();
    }
}

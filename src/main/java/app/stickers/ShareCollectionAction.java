/*
 * Builds a public link from a username and, when a gift collection is set, that collection's id.
 * It then opens a share sheet for the link, titled with the collection's title or with @username.
 * The sheet goes through the fragment's showDialog when there is a fragment and is shown directly
 * otherwise. A missing or empty username makes run do nothing.
 */
package app.stickers;

import android.content.Context;

import app.ui3.LinkShareSheet;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.GiftCollectionsMenu;

/**
 * Kind 17: "Share" in a gift collection's menu: the collection's public link
 * (https://t.me/<username>/c/<collection id>, or the profile link when no collection is picked)
 * is offered to copy or send to chats.
 */
public final class ShareCollectionAction implements Runnable {
    public final GiftCollectionsMenu collections;
    public final int account;
    public final String username;
    public final TL_stars.TL_starGiftCollection collection;
    public final Context context;
    public final ThemeResourcesProvider resourcesProvider;
    public final BaseFragment fragment;
    public final int kind;

    public ShareCollectionAction(GiftCollectionsMenu collections, int account, String username, TL_stars.TL_starGiftCollection collection,
            Context context, ThemeResourcesProvider resourcesProvider, BaseFragment fragment, int kind) {
        this.collections = collections;
        this.account = account;
        this.username = username;
        this.collection = collection;
        this.context = context;
        this.resourcesProvider = resourcesProvider;
        this.fragment = fragment;
        this.kind = kind;
    }

    public String getLink() {
        // For example, username "shop" and collection id 7 give the profile link followed by /c/7.
        String link = "https://t.me/" + username;
        if (collection != null) {
            link += "/c/" + collection.collection_id;
        }
        return link;
    }

    @Override
    public void run() {
        // Without a username the link would have no profile path, so no sheet opens.
        if (username == null || username.isEmpty()) {
            return;
        }
        // A collection without a title is labeled like no collection at all, as @username.
        CharSequence title = collection != null && collection.title != null ? collection.title : "@" + username;
        LinkShareSheet sheet = new LinkShareSheet(context, account, resourcesProvider, title, getLink(), null, null);
        if (fragment != null) {
            fragment.showDialog(sheet);
        } else {
            sheet.show();
        }
    }
}

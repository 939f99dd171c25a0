/*
 * Compares the search id captured at request time with the owner's current searchId. Only on a
 * match are the results passed to a fresh UserFilterCallback for the same owner.
 */
package org.telegram.ui.Wallet;

import java.util.ArrayList;

import search.ChatSearchResult;
import stickers.StickerSearchListener;

/** Kind 2: results of a recipient search, used only if no newer search started. */
public final class SearchResultCallback implements StickerSearchListener {
    public final UserSearchController owner;
    public final int searchId;
    public final int kind;

    public SearchResultCallback(UserSearchController owner, int searchId, int kind) {
        this.owner = owner;
        this.searchId = searchId;
        this.kind = kind;
    }

    @Override
    public void onResults(ChatSearchResult result, ArrayList items) {
        // If the owner's id has moved on, for example captured 3 while the owner now holds 4, the
        // answer is dropped silently.
        if (owner.searchId == searchId) {
            new UserFilterCallback(owner).onResults(result, items);
        }
    }
}

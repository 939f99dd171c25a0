package stickers;

import java.util.ArrayList;

import search.ChatSearchResult;

/**
 * Gets the hits of a search (StickerEntry items) for the query described by result.
 */
public interface StickerSearchListener {
    void onResults(ChatSearchResult result, ArrayList items);
}

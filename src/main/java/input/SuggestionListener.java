package input;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.StickerItem;

/** Hears the input's suggestion panel: the query typed and the inline result or sticker picked. */
public interface SuggestionListener {
    void onQueryChanged(String query);

    void onInlineResultSelected(TLRPC.BotInlineResult result, boolean notify, int scheduleDate);

    void onStickerSelected(TLRPC.TL_document sticker, String query, Object parent);

    boolean onStickerLongPressed(StickerItem item);
}

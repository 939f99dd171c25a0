package app.stickers;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/** Waits for the answer of a sticker query (ResponseDispatcher 2 hands it over on the UI thread). */
public interface StickerQueryHost {
    void onStickerQueryResult(String query, TLObject response, TLRPC.TL_error error);
}

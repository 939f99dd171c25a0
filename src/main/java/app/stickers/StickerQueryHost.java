package app.stickers;

/** Waits for the answer of a sticker query (ResponseDispatcher 2 hands it over on the UI thread). */
public interface StickerQueryHost {
}

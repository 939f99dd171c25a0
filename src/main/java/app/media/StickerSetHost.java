package app.media;

/** Screen that loads sticker sets attached to a story. */
public class StickerSetHost {
    public final int currentAccount;

    public StickerSetHost(int currentAccount) {
        this.currentAccount = currentAccount;
    }
}

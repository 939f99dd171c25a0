package app.nft;

/** A unique gift and its NFT item together with the screen it was picked on. */
public interface UniqueGiftCallback {
    /** Closes the gift's sheet and opens the transfer of the gift. */
    void transfer(android.app.Dialog sheet);
}

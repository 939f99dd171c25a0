package app.nft;

/** A unique gift and its NFT item together with the screen it was picked on. */
public interface UniqueGiftCallback {
}

package app.nft;

/** A wallet NFT item together with the screen it was picked on. */
public interface NftItemCallback {
}

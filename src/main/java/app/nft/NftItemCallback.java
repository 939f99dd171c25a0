package app.nft;

public interface NftItemCallback {
}

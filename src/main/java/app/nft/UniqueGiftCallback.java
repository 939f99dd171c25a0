package app.nft;

public interface UniqueGiftCallback {
}

package app.media;

public class WalletScene {
}

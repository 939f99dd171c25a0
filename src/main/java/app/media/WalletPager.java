package app.media;

public class WalletPager {
}

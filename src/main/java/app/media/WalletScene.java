package app.media;

import org.telegram.ui.Components.Bulletin;

/** Where bulletins of a screen appear; kind 4 keeps them above the bottom buttons. */
public final class WalletScene implements Bulletin.Delegate {
    public final int kind;

    public WalletScene(int kind) {
        this.kind = kind;
    }

    @Override
    public int getBottomOffset(int tag) {
        return org.telegram.messenger.AndroidUtilities.dp(kind == 4 ? 64 : 0);
    }
}

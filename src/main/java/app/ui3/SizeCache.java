package app.ui3;

import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.Bulletin;

/** Bulletins of the boosts sheet sit above its bottom button (64dp). */
public final class SizeCache implements Bulletin.Delegate {
    @Override
    public int getBottomOffset(int tag) {
        return AndroidUtilities.dp(64);
    }
}

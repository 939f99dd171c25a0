package org.telegram.ui.Wallet;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.telegram.messenger.FileLog;

/**
 * Kind 0: the link under the wallet intro opens the learn-more sheet. Kind 1: the link of that
 * sheet opens the TON site. Kind 2: loads the wallet fonts ahead of the first card.
 */
public final class ContextRunnable implements Runnable {
    public final Context context;
    public final int kind;

    public ContextRunnable(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                WalletHomeFragment.showLearnMore(context, null);
                break;
            case 1:
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://ton.org")));
                } catch (Exception e) {
                    FileLog.error(e);
                }
                break;
            default:
                WalletHomeFragment.getMonoTypeface(context);
                break;
        }
    }
}

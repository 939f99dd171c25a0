/*
 * Copies the stored address to the system clipboard as plain text labelled "address".
 */
package org.telegram.ui.Wallet;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import org.telegram.messenger.ApplicationLoader;

/** Tapping the QR side of the receive card copies the address. */
public final class ReceiveCallback implements Runnable {
    public final String address;
    public final int kind;

    public ReceiveCallback(String address, int kind) {
        this.address = address;
        this.kind = kind;
    }

    @Override
    public void run() {
        ClipboardManager clipboard = (ClipboardManager) ApplicationLoader.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService can return null; in that case nothing is copied and no error is shown.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("address", address));
        }
    }
}

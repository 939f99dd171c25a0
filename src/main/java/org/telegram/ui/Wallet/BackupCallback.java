/*
 * Receives the result of opening this device's key. On the UI thread it stops any progress
 * indicator and closes the storage it was handed. It then either shows the error and updates the
 * rows, or stores the new backup state.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ResponseCallback;
import org.telegram.ui.Components.AlertHelper;

import progress.TextCode;

/** Kind 0 turns the wallet backup on, kind 1 off, once the key of this device was opened. */
public final class BackupCallback implements ResponseCallback {
    public final WalletHostFragment owner;
    public final TextCode progress;
    public final WalletAccount wallet;
    public final int kind;

    public BackupCallback(WalletHostFragment owner, TextCode progress, WalletAccount wallet, int kind) {
        this.owner = owner;
        this.progress = progress;
        this.wallet = wallet;
        this.kind = kind;
    }

    @Override
    public void onResult(Object storage, Object error) {
        AndroidUtilities.runOnUIThread(() -> {
            if (progress != null) {
                progress.stopLoading();
            }
            // The storage is closed as soon as it arrives, because only success or failure matters
            // here.
            if (storage != null) {
                ((WalletStorage) storage).close();
            }
            // On error the backup setting is left unchanged and the rows are updated.
            if (error != null) {
                AlertHelper.of(owner).showError((String) error, false);
                owner.updateRows();
                return;
            }
            // Kind 0 turns the backup on, and any other kind turns it off.
            owner.setBackupEnabled(kind == 0);
        });
    }
}

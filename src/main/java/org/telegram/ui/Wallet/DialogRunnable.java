/*
 * Runs one of two follow-ups for the backup fragment. Mode 0 shows an alert with the biometric key
 * generation error and a single OK button. Any other mode continues the backup flow.
 */
package org.telegram.ui.Wallet;

import app.alerts.DialogHelper;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.AlertDialog;

public final class DialogRunnable implements Runnable {
    public final int mode;
    public final BackupFragment fragment;

    public DialogRunnable(BackupFragment backupFragment, int i) {
        this.mode = i;
        this.fragment = backupFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        BackupFragment backupFragment = this.fragment;
        switch (i) {
            case 0:
                // The builder takes the fragment's activity and resource provider, so the alert
                // follows the fragment's theme.
                AlertDialog.Builder builder = new AlertDialog.Builder(0, backupFragment.getParentActivity(), backupFragment.getResourceProvider());
                builder.dialog.message = LocaleController.getString(ru.koddela.telegram.demo.R.string.WalletBiometricGenerateError, null);
                DialogHelper.showWithButton(null, ru.koddela.telegram.demo.R.string.OK, builder, null);
                return;
            default:
                backupFragment.continueBackup();
                return;
        }
    }
}

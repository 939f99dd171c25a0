package org.telegram.ui.Wallet;

import android.view.View;

import java.util.ArrayList;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.ResultReceiver;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Components.AlertHelper;
import org.telegram.ui.Components.BaseWalletFragment;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.ListLayoutManager;

import ru.koddela.telegram.demo.R;

/** Wallet settings: the backup of the key, connected apps, and removing the wallet from this device. */
public final class WalletHostFragment extends BaseWalletFragment {
    private static final int ROW_BACKUP = 1;
    private static final int ROW_APPS = 2;
    private static final int ROW_DELETE = 3;
    public final Host host = new Host();

    /** What the settings screen shows about a change still waiting for the server. */
    public final class Host {
        public final Status statusView = new Status();
    }

    public final class Status {
        public boolean pending;

        public void setPending(boolean pending) {
            this.pending = pending;
            updateRows();
        }
    }

    public static void handleReceiver(WalletHostFragment owner, ResultReceiver receiver) {
        AlertDialog.Builder builder = new AlertDialog.Builder(0, owner.getParentActivity(), owner.getResourceProvider());
        builder.dialog.title = "Выключить резервную копию?";
        builder.setNegativeButton(LocaleController.getString(2131752589, null), null);
        builder.setPositiveButton("Выключить", new AlertDialog.OnButtonClickListener() {
            @Override
            public void onClick(AlertDialog dialog, int which) {
                receiver.onResult(Boolean.TRUE);
            }
        });
        builder.show();
    }

    public static void handleBoolean(WalletHostFragment owner, Boolean done) {
        if (done) {
            owner.updateRows();
        } else {
            AlertHelper.of(owner).showError(LocaleController.getString(2131742919, null), false);
        }
    }

    public final WalletAccount wallet() {
        return WalletAccount.getInstance(currentAccount);
    }

    public final void setBackupEnabled(boolean enabled) {
        WalletAccount wallet = wallet();
        wallet.prefs().edit().putBoolean("backup", enabled).apply();
        wallet.needsProtection = !enabled;
        wallet.updateUi();
        updateRows();
    }

    public final void updateRows() {
        if (listView != null) {
            listView.adapter.update(true);
        }
    }

    @Override
    public CharSequence getTitle() {
        return LocaleController.getString(2131743013, null);
    }

    @Override
    public void fillItems(ArrayList<ListItem> items, ListLayoutManager adapter) {
        WalletAccount wallet = wallet();
        boolean backup = wallet.prefs().getBoolean("backup", false);
        CharSequence state = host.statusView.pending ? "…" : LocaleController.getString(backup ? R.string.WalletOn : R.string.WalletOff, null);
        items.add(ListItem.asValueButton(ROW_BACKUP, R.drawable.wallet_lock, LocaleController.getString(R.string.WalletBackup, null), state));
        items.add(ListItem.asButton(ROW_APPS, R.drawable.wallet_apps, LocaleController.getString(2131743089, null)));
        items.add(ListItem.asShadow(0, 12));
        items.add(ListItem.asButton(ROW_DELETE, R.drawable.msg_close, LocaleController.getString(2131743064, null)));
    }

    @Override
    public void onItemClick(ListItem item, View view) {
        WalletAccount wallet = wallet();
        switch (item.id) {
            case ROW_BACKUP:
                if (wallet.prefs().getBoolean("backup", false)) {
                    handleReceiver(this, new ResultReceiver() {
                        @Override
                        public void onResult(Object result) {
                            wallet.authenticate(new BackupCallback(WalletHostFragment.this, null, wallet, 1), false, false);
                        }
                    });
                } else {
                    wallet.authenticate(new BackupCallback(this, null, wallet, 0), false, true);
                }
                break;
            case ROW_APPS:
                presentFragment(new WalletConnectionsFragment());
                break;
            case ROW_DELETE:
                new WalletTaskRunner(17, this, wallet).run();
                break;
        }
    }

    @Override
    public boolean onItemLongClick(ListItem item, View view) {
        return false;
    }

}

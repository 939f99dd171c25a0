/*
 * Builds the wallet settings list and reacts to taps on its rows. Taps that need the server go
 * through checkPassword: it first requests the account's password state, then hands
 * PasswordCheckCallback a builder that turns the password input into the request chosen by kind,
 * along with the callback the tap supplied. The backup flag lives in the wallet's preferences
 * under "backup". fillItems reads that flag each time updateRows rebuilds the list, and
 * setBackupEnabled writes it before refreshing the wallet and the rows. While
 * Host.statusView.pending is set, the backup row shows "…" instead of on or off.
 */
package org.telegram.ui.Wallet;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.misc.WalletValueMapper;
import requests.RequestType;
import tasks.CancellationHandle;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.ErrorHandler;
import org.telegram.messenger.ResultReceiver;
import org.telegram.messenger.TransactionAction;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Components.AlertHelper;
import org.telegram.ui.Components.BaseWalletFragment;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.ListLayoutManager;

import ru.koddela.telegram.demo.R;

/**
 * Wallet settings: the backup of the key (off only with the cloud password), the secret phrase
 * (shown after the cloud password), connected apps, and disconnecting them all.
 */
public final class WalletHostFragment extends BaseWalletFragment {
    /**
     * Row ids are handed to ListItem in fillItems and matched in onItemClick, so each must stay
     * distinct; the shadow row uses 0, which no case handles.
     */
    private static final int ROW_BACKUP = 1;
    private static final int ROW_APPS = 2;
    private static final int ROW_DELETE = 3;
    private static final int ROW_PHRASE = 4;
    public final Host host = new Host();

    /** What the settings screen shows about a change still waiting for the server. */
    public final class Host {
        public final Status statusView = new Status();
    }

    public final class Status {
        public boolean pending;

        public void setPending(boolean pending) {
            this.pending = pending;
            // Rebuilding the rows makes fillItems read the new pending value at once, so the
            // backup row's state text changes without any other call.
            updateRows();
        }
    }

    /** Asks before the backup goes off: "Back up" keeps it, "Later" hands the choice to the receiver. */
    public static void handleReceiver(WalletHostFragment owner, ResultReceiver receiver) {
        AlertDialog.Builder builder = new AlertDialog.Builder(0, owner.getParentActivity(), owner.getResourceProvider());
        builder.dialog.title = LocaleController.getString(2131742999, null);
        builder.setNegativeButton(LocaleController.getString(2131742997, null), new AlertDialog.OnButtonClickListener() {
            @Override
            public void onClick(AlertDialog dialog, int which) {
                // Only this button reaches the receiver, with Boolean.TRUE. The positive button
                // has no listener, so choosing it leaves the receiver uncalled and the backup
                // stays on.
                receiver.onResult(Boolean.TRUE);
            }
        });
        builder.setPositiveButton(LocaleController.getString(2131742923, null), null);
        builder.show();
    }

    /**
     * Sends the request of WalletValueMapper's kind (7 secret phrase, 8 replace wallet, 9 backup off)
     * with the cloud password: its screen asks for it when one is set. onDone gets the answer, or
     * the error with the password used (without it, the error was already shown).
     */
    public final void checkPassword(int kind, TransactionAction onDone) {
        // The password check calls create with the SRP input, and WalletValueMapper(kind) turns it
        // into the TL request, so kind alone decides what is sent. Errors reported here are shown
        // through showPasswordError.
        ErrorHandler request = new ErrorHandler() {
            @Override
            public TLObject create(TLRPC.InputCheckPasswordSRP password) {
                return (TLObject) new WalletValueMapper(kind).apply(password);
            }

            @Override
            public void onError(String error) {
                showPasswordError(error);
            }
        };
        // account.getPassword is fetched first so the password state is known before the real
        // request is built. PasswordCheckCallback gets that state together with the request
        // builder and onDone.
        getConnectionsManager().sendRequestTyped(new TL_account.getPassword(), new RequestType(3),
                new PasswordCheckCallback(new CancellationHandle(null, null), null, currentAccount, request, null, onDone, false, true), 8);
    }

    /** The text strings.xml keeps under the error's code, else the code. */
    public final void showPasswordError(String error) {
        AlertHelper.of(this).showError(LocaleController.getString(0, error), false);
    }

    /** Shows the secret phrase, then checks three of its words on MnemonicFragment; a passed check is kept. */
    public final void showPhrase(ArrayList<String> words) {
        // Numbers the words one per line, with no newline after the last: ["a", "b"] gives "1.
        // a\n2. b".
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < words.size(); i++) {
            text.append(i + 1).append(". ").append(words.get(i)).append(i + 1 < words.size() ? "\n" : "");
        }
        // Picks up to three distinct positions. All indices are shuffled with Utilities.random,
        // the first ones are taken, and they are sorted so they are asked in phrase order: with 24
        // words and an order starting 17, 3, 9, check is {3, 9, 17}. With fewer than three words
        // every word is checked; with none, check is empty.
        int[] check = new int[Math.min(3, words.size())];
        ArrayList<Integer> order = new ArrayList<>();
        for (int i = 0; i < words.size(); i++) {
            order.add(i);
        }
        Collections.shuffle(order, Utilities.random);
        for (int i = 0; i < check.length; i++) {
            check[i] = order.get(i);
        }
        Arrays.sort(check);
        AlertDialog.Builder builder = new AlertDialog.Builder(0, getParentActivity(), getResourceProvider());
        builder.setTitle(LocaleController.getString(2131743013, null));
        builder.setMessage(text);
        // The word check starts only from this button. MnemonicFragment receives the words as an
        // array, the chosen positions, and a CallbackRunnable of kind 15 on this account's wallet.
        builder.setPositiveButton(LocaleController.getString(R.string.WalletCheckWords, null), (dialog, which) ->
                presentFragment(new MnemonicFragment(words.toArray(new String[0]), check, new CallbackRunnable(wallet(), 15))));
        builder.show();
    }

    /**
     * done must not be null, since it is unboxed. True refreshes the rows; false shows an error
     * alert and leaves the rows as they are.
     */
    public static void handleBoolean(WalletHostFragment owner, Boolean done) {
        if (done) {
            owner.updateRows();
        } else {
            AlertHelper.of(owner).showError(LocaleController.getString(2131742919, null), false);
        }
    }

    /**
     * Looked up anew on each call for the account this fragment belongs to.
     */
    public final WalletAccount wallet() {
        return WalletAccount.getInstance(currentAccount);
    }

    public final void setBackupEnabled(boolean enabled) {
        WalletAccount wallet = wallet();
        // The flag is written first so that updateProtection, updateUi and the rebuilt rows all
        // read the new value. SharedPreferences.apply makes it visible in memory at once, even
        // though the disk write finishes later.
        wallet.prefs().edit().putBoolean("backup", enabled).apply();
        wallet.updateProtection();
        wallet.updateUi();
        updateRows();
    }

    public final void updateRows() {
        // listView is null until the list exists, and a refresh asked for before then is skipped.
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
        // A missing "backup" key counts as off.
        boolean backup = wallet.prefs().getBoolean("backup", false);
        CharSequence state = host.statusView.pending ? "…" : LocaleController.getString(backup ? R.string.WalletOn : R.string.WalletOff, null);
        items.add(ListItem.asValueButton(ROW_BACKUP, R.drawable.wallet_lock, LocaleController.getString(R.string.WalletBackup, null), state));
        items.add(ListItem.asButton(ROW_PHRASE, R.drawable.wallet_key, "Секретная фраза"));
        items.add(ListItem.asButton(ROW_APPS, R.drawable.wallet_apps, LocaleController.getString(2131743089, null)));
        // A 12-unit shadow spacer that sets the disconnect row apart from the rows above.
        items.add(ListItem.asShadow(0, 12));
        items.add(ListItem.asButton(ROW_DELETE, R.drawable.msg_close, LocaleController.getString(2131743064, null)));
    }

    @Override
    public void onItemClick(ListItem item, View view) {
        WalletAccount wallet = wallet();
        switch (item.id) {
            case ROW_BACKUP:
                // With the backup on, the user confirms first and then sends the kind 9 request
                // with the password. With it off, wallet.authenticate runs with a BackupCallback
                // on this fragment.
                if (wallet.prefs().getBoolean("backup", false)) {
                    handleReceiver(this, new ResultReceiver() {
                        @Override
                        public void onResult(Object result) {
                            // The server forgets the backup once the cloud password is confirmed.
                            checkPassword(9, (response, error, password) -> {
                                // Only a successful answer turns the flag off locally. The error
                                // object is cast to TL_error to read its text.
                                if (error == null) {
                                    setBackupEnabled(false);
                                } else if (password != null) {
                                    showPasswordError(((TLRPC.TL_error) error).text);
                                }
                            });
                        }
                    });
                } else {
                    wallet.authenticate(new BackupCallback(this, null, wallet, 0), false, true);
                }
                break;
            case ROW_APPS:
                presentFragment(new WalletConnectionsFragment());
                break;
            case ROW_PHRASE:
                checkPassword(7, (response, error, password) -> {
                    // Only a secretPhrase response opens the phrase dialog; any other answer
                    // without an error does nothing.
                    if (response instanceof TL_wallet.secretPhrase) {
                        showPhrase(((TL_wallet.secretPhrase) response).words);
                    } else if (error != null && password != null) {
                        showPasswordError(((TLRPC.TL_error) error).text);
                    }
                });
                break;
            case ROW_DELETE:
                new WalletTaskRunner(17, this, wallet).run();
                break;
        }
    }

    @Override
    public boolean onItemLongClick(ListItem item, View view) {
        // Long presses are not consumed.
        return false;
    }

}

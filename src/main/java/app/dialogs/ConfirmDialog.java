package app.dialogs;

import android.content.Context;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.AlertDialog;

import ru.koddela.telegram.demo.R;

/**
 * Tells that an action needs an active account; type is the action that asked (43 = rich page).
 */
public class ConfirmDialog extends AlertDialog {
    public final Object owner;
    public final int account;
    public final int type;

    public ConfirmDialog(Object owner, Context context, int account, int type, boolean dismissable) {
        super(context, 0);
        this.owner = owner;
        this.account = account;
        this.type = type;
        setCancelable(dismissable);
        title = "Нужен вход в аккаунт";
        message = "Войдите в мессенджер на этом устройстве, чтобы продолжить.";
        buttonTexts[0] = LocaleController.getString(R.string.OK, null);
    }
}

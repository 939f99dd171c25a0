package app.actions;

import android.app.Activity;
import android.view.View;

import app.ui2.AccountToken;
import app.ui2.EncryptedFile;
import app.ui2.FileActionsView;
import app.ui2.OptionClickListener;
import org.telegram.ui.ActionBar.AlertDialog;

/**
 * Click on an attachment row; kind 11 offers to open, save or share the file.
 */
public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final FileActionsView view;
    public final AccountToken message;
    public final EncryptedFile file;

    public ClickAction(int kind, FileActionsView view, AccountToken message, EncryptedFile file) {
        this.kind = kind;
        this.view = view;
        this.message = message;
        this.file = file;
    }

    @Override
    public final void onClick(View v) {
        Activity activity = view.owner.getParentActivity();
        if (activity == null) {
            return;
        }
        // OptionClickListener maps the rows to the decrypt modes 2 (open), 1 (save) and 4 (share).
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.dialog.title = file.name;
        OptionClickListener listener = new OptionClickListener(view.owner, true, message, file);
        builder.f(new CharSequence[]{"Открыть", "Сохранить", "Поделиться"}, listener::onClick);
        builder.h("Отмена", null);
        builder.p();
    }
}

package org.telegram.messenger.video;

import android.view.View;
import android.widget.EditText;

import org.telegram.messenger.TransactionAction;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Wallet.WalletSheet;

import app.media.ActionButton;

/** The send button of a transaction sheet: hands the comment, whether to encrypt it, and the sheet to the send action. */
public class SendCommentClickListener implements View.OnClickListener {
    public final ActionButton button;
    public final EditText commentEdit;
    public final TransactionAction sendAction;
    public final String[] comment;
    public final boolean[] encrypt;
    public final WalletSheet[] sheet;
    public final ThemeResourcesProvider resourcesProvider;

    public SendCommentClickListener(ActionButton button, EditText commentEdit, TransactionAction sendAction, String[] comment,
                                    boolean[] encrypt, WalletSheet[] sheet, ThemeResourcesProvider resourcesProvider) {
        this.button = button;
        this.commentEdit = commentEdit;
        this.sendAction = sendAction;
        this.comment = comment;
        this.encrypt = encrypt;
        this.sheet = sheet;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public void onClick(View v) {
        if (commentEdit != null) {
            comment[0] = commentEdit.getText().toString();
        }
        button.setLoading(true);
        sendAction.onComplete(comment[0], encrypt[0], sheet[0]);
    }
}

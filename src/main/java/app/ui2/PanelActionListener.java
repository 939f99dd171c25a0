/*
 * Maps alert dialog buttons to actions on the contacts sync fragment, with the mode fixed at
 * construction. Most modes call a single fragment method. Mode 6 runs an asynchronous manager
 * request. The default mode builds a profile-number search dialog whose buttons are served again
 * by this class and by CodeEntryListener.
 */
package app.ui2;

import android.app.Activity;
import android.text.InputType;
import android.widget.LinearLayout;

import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Components.EditTextBoldCursor;

public final class PanelActionListener implements AlertDialog.OnButtonClickListener {
    public final int mode;
    public final ContactsSyncFragment owner;

    public PanelActionListener(int mode, ContactsSyncFragment owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(AlertDialog dialog, int which) {
        switch (mode) {
            case 0:
                owner.showAddContactDialog("");
                break;
            case 1:
                owner.reloadData();
                break;
            case 2:
            // Modes 2 and 3 both submit a null code; the search dialog's back button uses mode 3.
            case 3:
                owner.submitCode(null);
                break;
            case 4:
                owner.refreshAccount(true);
                break;
            case 5:
                owner.refreshAccount(false);
                break;
            case 6: {
                ContactSessionManager client = owner.client;
                ResultConsumer callback = new ResultConsumer(19, owner);
                // One ResultConsumer receives both the request's result and, through FailureRelay,
                // its failure.
                client.runAsync(new ManagerRequest(4, client, callback),
                        new FailureRelay(callback, 9));
                break;
            }
            default: {
                Activity activity = owner.host.getParentActivity();
                // No dialog is built when the fragment's host is no longer attached to an
                // activity.
                if (activity == null) {
                    break;
                }
                LinearLayout content = ContactsSyncFragment.createFormLayout(activity);
                EditTextBoldCursor number = ContactsSyncFragment.addInputField(
                        content,
                        "Номер профиля",
                        InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                );
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.dialog.title = "Найти участника";
                builder.o(content);
                builder.h("Назад", new PanelActionListener(3, owner));
                // The search button's listener gets the input field itself rather than its text,
                // since nothing has been typed yet when the dialog is built.
                builder.k("Найти",
                        new CodeEntryListener(owner, number, 0));
                builder.p();
                break;
            }
        }
    }
}

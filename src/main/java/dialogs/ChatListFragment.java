package dialogs;

import android.content.DialogInterface;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;

/**
 * Kind 3: the help dialog of the reaction bar: what a tap (react) and a long press (pick among
 * more reactions) do. cancelable lets a tap outside close it.
 */
public class ChatListFragment extends AlertDialog {
    public final int kind;

    public ChatListFragment(int kind, BaseFragment fragment, boolean cancelable) {
        super(0, fragment.getParentActivity(), fragment.getResourceProvider());
        this.kind = kind;
        title = LocaleController.getString(0, "ReactionsHelpTitle");
        message = LocaleController.getString(0, "ReactionsHelpText");
        setCanceledOnTouchOutside(cancelable);
        setButton(DialogInterface.BUTTON_POSITIVE, LocaleController.getString(0, "OK"), (dialog, which) -> dialog.dismiss());
    }
}

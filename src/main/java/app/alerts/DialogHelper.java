package app.alerts;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;

public class DialogHelper {

    // Adds one button with the given text and shows the dialog, through the fragment when given.
    public static AlertDialog showWithButton(BaseFragment fragment, int textRes, AlertDialog.Builder builder, AlertDialog.OnButtonClickListener listener) {
        builder.setPositiveButton(LocaleController.getString(textRes, null), listener);
        if (fragment != null) {
            fragment.showDialog(builder.dialog);
            return builder.dialog;
        }
        return builder.show();
    }
}

package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import java.util.ArrayList;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

import ru.koddela.telegram.demo.R;

/** Quick replies with a selection mode: selected ids can be edited or deleted together. */
public class BusinessRepliesFragment extends BusinessSettingsFragment {
    public final ArrayList<Integer> selectedIds = new ArrayList<>();

    public BusinessRepliesFragment(Bundle args) {
        super(args);
    }

    public static int getAccount(BusinessRepliesFragment fragment) {
        return fragment.currentAccount;
    }

    public static void clearSelection(BusinessRepliesFragment fragment) {
        fragment.selectedIds.clear();
        fragment.updateLayout();
    }

    // Renames a reply; onSaved runs after the store was saved.
    public static void showReplyEditor(Activity activity, int account, Object chat, QuickReply reply,
            ThemeResourcesProvider resourcesProvider, Runnable onSaved) {
        EditText input = new EditText(activity);
        input.setSingleLine(true);
        input.setText(reply.name);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, resourcesProvider);
        builder.setView(input);
        builder.setPositiveButton(LocaleController.getString(R.string.OK, null), (dialog, which) -> {
            String name = input.getText().toString().trim();
            if (!name.isEmpty()) {
                reply.name = name;
                QuickReplyStore.getInstance(account).save();
                onSaved.run();
            }
        });
        builder.setNegativeButton(LocaleController.getString(R.string.Cancel, null), null);
        builder.show();
    }
}

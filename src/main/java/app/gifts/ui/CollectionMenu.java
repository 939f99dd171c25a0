/*
 * Shows a dialog with a single-line field filled with the current collection name, and passes the
 * trimmed new name to the callback when OK is pressed.
 */
package app.gifts.ui;

import android.content.Context;
import android.widget.EditText;

import java.util.function.Consumer;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.LaunchActivity;

import ru.koddela.telegram.demo.R;

/** Owner of the gift collection menus; editTitle asks for a new collection name. */
public class CollectionMenu {

    public void editTitle(String title, Consumer<String> onDone) {
        Context context = LaunchActivity.instance;
        // Without a live activity no dialog is shown and onDone is never called.
        if (context == null) {
            return;
        }
        EditText input = new EditText(context);
        input.setSingleLine(true);
        input.setText(title);
        // Puts the cursor at the end of the prefilled text.
        input.setSelection(input.length());
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.dialog.title = title;
        builder.setView(input);
        builder.setPositiveButton(LocaleController.getString(R.string.OK, null), (dialog, which) -> {
            // Empty or whitespace-only input is ignored, so onDone is not called.
            String name = input.getText().toString().trim();
            if (!name.isEmpty()) {
                onDone.accept(name);
            }
        });
        builder.setNegativeButton(LocaleController.getString(R.string.Cancel, null), null);
        builder.show();
    }
}

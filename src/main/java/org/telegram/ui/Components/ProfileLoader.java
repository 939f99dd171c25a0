/*
 * Builds a vertical layout with an optional message and a single-line EditText, wraps it in an
 * AlertDialog with cancel and confirm buttons, shows the dialog and returns it. The confirm
 * handler reads the field when it is pressed, so it needs no other state. It dismisses the dialog
 * and passes the trimmed text to the callback only when that text is non-empty. The dialog is
 * shown through the fragment when one is given, and directly otherwise.
 */
package org.telegram.ui.Components;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.regex.Pattern;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.TextReceiver;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/**
 * The name-entry alert (a new community's or collection's name): a title, an optional message,
 * one text field with a hint and a length limit, and a confirm button that hands the trimmed text
 * to the callback. An empty name shakes the field instead.
 */
public final class ProfileLoader {
    /** Public links (t.me and its mirrors) a name may not contain. */
    public static final Pattern pattern = Pattern.compile("(?i)(?:https?://)?(?:t\\.me|telegram\\.me|telegram\\.dog)/[\\w+/-]+");

    private ProfileLoader() {
    }

    /**
     * text pre-fills the field and may be null; maxLength counts characters.
     */
    public static AlertDialog showAlert(Activity activity, BaseFragment fragment, String title, String message, String hint, String text,
                                        int maxLength, String buttonText, ThemeResourcesProvider resourcesProvider, TextReceiver callback) {
        // Without an activity nothing is built and null is returned, so callers must handle a null
        // dialog.
        if (activity == null) {
            return null;
        }
        Context context = activity;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = AndroidUtilities.dp(24);
        layout.setPadding(pad, 0, pad, 0);
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            messageView.setTextColor(Theme.getColor(Theme.key_primaryText, resourcesProvider));
            layout.addView(messageView);
        }
        EditText field = new EditText(context);
        field.setSingleLine(true);
        field.setHint(hint);
        field.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        field.setTextColor(Theme.getColor(Theme.key_primaryText, resourcesProvider));
        field.setHintTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteHintText, resourcesProvider));
        // A limit of 0 or less, or Integer.MAX_VALUE, means unlimited and installs no filter.
        if (maxLength > 0 && maxLength < Integer.MAX_VALUE) {
            field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        if (text != null) {
            field.setText(text);
            // Placing the cursor after the preset text lets typing continue it.
            field.setSelection(field.length());
        }
        layout.addView(field);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, resourcesProvider);
        builder.setTitle(title);
        builder.setView(layout);
        builder.setNegativeButton("Отмена", (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton(buttonText, (dialog, which) -> {
            String value = field.getText().toString().trim();
            // Whitespace-only input also counts as empty: the field is nudged 6dp right over 60 ms
            // and back over 60 ms, and the dialog stays open.
            if (value.isEmpty()) {
                field.animate().translationX(AndroidUtilities.dp(6)).setDuration(60).withEndAction(() -> field.animate().translationX(0).setDuration(60).start()).start();
                return;
            }
            dialog.dismiss();
            // Dismissal comes first, so the callback runs with the dialog already closed.
            callback.a(value);
        });
        AlertDialog dialog = builder.create();
        dialog.u0 = false;
        if (fragment != null) {
            fragment.showDialog(dialog);
        } else {
            dialog.show();
        }
        field.requestFocus();
        return dialog;
    }
}

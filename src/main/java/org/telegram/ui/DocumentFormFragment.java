/*
 * Builds a vertical form of three input fields and a done button that closes the screen. R1
 * recomputes the button's enabled state and alpha; it runs at creation, after I1 records a picked
 * kind, and after saveValue adds a value. e0 opens the chat of a confirmed link when it has one,
 * then removes the form from the stack.
 */
package org.telegram.ui;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import app.core.MultiRoleHandler;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ConfirmedLink;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.MenuItemClickListener;
import org.telegram.ui.ActionBar.Theme;

/**
 * A document form: the fields j0 (e-mail, phone, code), the document kinds picked for each
 * requested one, and the values saved so far.
 */
public class DocumentFormFragment extends BaseFragment {
    public final TextView[] j0 = new TextView[3];
    public final HashMap<TLRPC.TL_secureRequiredType, TLRPC.TL_secureRequiredType> chosenTypes = new HashMap<>();
    public final ArrayList<PendingFormValue> savedValues = new ArrayList<>();
    public View doneButton;

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(ru.koddela.telegram.demo.R.drawable.ic_ab_back);
        actionBar.setActionBarMenuOnItemClick(new MenuItemClickListener() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(getThemedColor(Theme.key_windowBackgroundWhite));
        // types, hints and j0 are parallel by index: 0 is e-mail, 1 is phone, 2 is code. Adding a
        // field means extending all three.
        int[] types = {InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_PHONE, InputType.TYPE_CLASS_NUMBER};
        String[] hints = {"Электронная почта", "Телефон", "Код"};
        for (int i = 0; i < j0.length; i++) {
            EditText field = new EditText(context);
            field.setInputType(types[i]);
            field.setHint(hints[i]);
            field.setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(12), AndroidUtilities.dp(21), AndroidUtilities.dp(12));
            j0[i] = field;
            layout.addView(field);
        }
        TextView done = new TextView(context);
        done.setText("Готово");
        done.setTextColor(getThemedColor(Theme.key_primaryText));
        done.setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(14), AndroidUtilities.dp(21), AndroidUtilities.dp(14));
        // Done only closes the screen and saves nothing itself.
        done.setOnClickListener(v -> finishFragment());
        doneButton = done;
        layout.addView(done);
        fragmentView = layout;
        // Called with check false, so the button starts enabled whatever the fields hold.
        R1(false, false);
        return layout;
    }

    /** Enables the done button once every field is filled. */
    public void R1(boolean animated, boolean check) {
        // Before createView there is no button. Calls from I1 or saveValue at that point still
        // store their data but change no view.
        if (doneButton == null) {
            return;
        }
        // The loop does not stop at the first empty field, but the result is the same: any null or
        // empty field makes filled false.
        boolean filled = true;
        for (TextView field : j0) {
            if (field == null || field.length() == 0) {
                filled = false;
            }
        }
        // With check false the button is always enabled. With check true it is enabled only when
        // all three fields have text. For example, saveValue with an empty phone field disables it
        // and dims it to 0.5, and a later I1 call, which passes false, enables it again.
        doneButton.setEnabled(filled || !check);
        doneButton.setAlpha(doneButton.isEnabled() ? 1f : 0.5f);
    }

    /** The document kind picked for a requested one; with multiSelect more than one may follow. */
    public void I1(TLRPC.TL_secureRequiredType requested, TLRPC.TL_secureRequiredType picked, ArrayList<TLRPC.TL_secureRequiredType> available, boolean multiSelect) {
        // Ignores a null pick and one not found in available. Otherwise the pick replaces any
        // earlier one for the same requested type, since it is the map key.
        if (picked == null || !available.contains(picked)) {
            return;
        }
        chosenTypes.put(requested, picked);
        R1(true, false);
    }

    /** Keeps a value whose e-mail was confirmed. */
    public void saveValue(PendingFormValue value, MultiRoleHandler callback) {
        // Values are appended in order, and a repeated value is kept as a second entry.
        savedValues.add(value);
        R1(true, true);
    }

    /** Confirmed from the dialog: opens the chat of the link that asked for the form. */
    public static void e0(int account, String hash, ConfirmedLink link, BotFormRequest request, DocumentFormFragment fragment) {
        // A chat opens only for a link with a nonzero dialogId. The form removes itself either
        // way, also when link is null.
        if (link != null && link.dialogId != 0) {
            fragment.presentFragment(ChatFragment.forDialog(link.dialogId));
        }
        fragment.removeSelfFromStack();
    }
}

/*
 * Builds a bottom sheet that asks for a single line of input: a title, a single-line field, an
 * underline and a button. The Done key and the button both call submit. submit trims the text and
 * shakes the field when nothing is left; otherwise it dismisses the sheet and passes the text to
 * onDone. The underline is told about focus and whether text is present each time the field's
 * focus changes.
 */
package app.sheets;

import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.function.Consumer;

import app.gifts.sheets.OfferDurationSheet;
import app.media.ActionButton;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/**
 * A sheet asking for one value: a title, an input with an underline that follows its focus
 * (FocusChangeHandler 5) and a button handing the text to the callback.
 */
public class InputSheet extends BottomSheet {
    public final EditText inputField;
    public final OfferDurationSheet.Underline underline;
    public final ActionButton actionButton;
    public final Consumer<String> onDone;

    public InputSheet(Context context, int account, ThemeResourcesProvider resourcesProvider, CharSequence title,
            CharSequence hint, CharSequence buttonText, boolean numeric, Consumer<String> onDone) {
        super(account, context, resourcesProvider, false);
        this.onDone = onDone;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = AndroidUtilities.dp(16);
        layout.setPadding(pad, pad, pad, pad);

        TextView titleLabel = new TextView(context);
        titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleLabel.setTextColor(Theme.getColor(Theme.keyTitleText, resourcesProvider));
        titleLabel.setText(title);
        layout.addView(titleLabel, new LinearLayout.LayoutParams(-1, -2));

        inputField = new EditText(context);
        // Removing the background drops the field's default underline, so the separate underline
        // view is the only one drawn.
        inputField.setBackground(null);
        inputField.setHint(hint);
        inputField.setSingleLine(true);
        inputField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // With numeric set, the input is plain TYPE_CLASS_NUMBER with no sign or decimal flags.
        inputField.setInputType(numeric ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
        inputField.setTextColor(Theme.getColor(Theme.keyTitleText, resourcesProvider));
        // Every editor action, not only Done, submits. Returning true marks the action as handled.
        inputField.setOnEditorActionListener((v, actionId, event) -> {
            submit();
            return true;
        });
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(-1, -2);
        inputParams.topMargin = AndroidUtilities.dp(12);
        layout.addView(inputField, inputParams);

        underline = new OfferDurationSheet.Underline(context);
        layout.addView(underline, new LinearLayout.LayoutParams(-1, AndroidUtilities.dp(2)));
        // The underline's text flag is refreshed only on focus changes, not as the user types.
        inputField.setOnFocusChangeListener((v, hasFocus) ->
                underline.updateState(hasFocus, inputField.getText().length() > 0));

        actionButton = new ActionButton(context, resourcesProvider, true);
        // A null buttonText falls back to the default label.
        actionButton.setText(buttonText == null ? "ОК" : buttonText.toString(), false, true);
        actionButton.setOnClickListener(v -> submit());
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-1, AndroidUtilities.dp(48));
        buttonParams.topMargin = AndroidUtilities.dp(16);
        layout.addView(actionButton, buttonParams);
        setCustomView(layout);
    }

    /**
     * Trimming makes whitespace-only input count as empty; for example, "  42 " is delivered as
     * "42". The sheet is dismissed before the callback runs, and a null onDone just closes it.
     */
    public void submit() {
        String text = inputField.getText().toString().trim();
        if (text.isEmpty()) {
            AndroidUtilities.shakeView(inputField);
            return;
        }
        dismiss();
        if (onDone != null) {
            onDone.accept(text);
        }
    }
}

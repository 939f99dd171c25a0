/*
 * A single focus listener shared by several screens. type picks the host object that target is
 * cast to, and how a gain or loss of focus is shown there.
 */
package app.cyrimex;

import android.text.TextUtils;
import android.view.View;

import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.Components.FocusUnderlineView;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int type;
    public final Object target;

    public FocusChangeHandler(Object target, int type) { this.type = type; this.target = target; }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (type) {
                case 0: BlockEditor.handleFocus((BlockEditor) target, hasFocus); break;
            // Types 1 and 2 put "0" back into a field left empty when it loses focus; gaining
            // focus leaves the text alone.
            case 1: { EditTextBoldCursor f = (EditTextBoldCursor) ((org.telegram.ui.AmountRow) target).f;
                if (!hasFocus && TextUtils.isEmpty(f.getText())) f.setText("0"); break; }
            case 2: { EditTextBoldCursor f = ((app.pages.PageViewB) target).textField;
                if (!hasFocus && TextUtils.isEmpty(f.getText())) f.setText("0"); break; }
            case 3: { FocusUnderlineView ind = ((app.gifts.sheets.ChatGiftHelper) target).indicator;
                // Both values passed are 1 when focused and 0 otherwise.
                ind.b(hasFocus ? 1f : 0f, hasFocus ? 1f : 0f, true); break; }
            case 4: { app.gifts.sheets.OfferDurationSheet sheet = (app.gifts.sheets.OfferDurationSheet) target;
                // Cases 4 to 6 give the underline both the focus state and whether the input holds
                // any text.
                sheet.underline.updateState(hasFocus, !TextUtils.isEmpty(sheet.inputField.getText())); break; }
            case 5: { app.sheets.InputSheet sheet = (app.sheets.InputSheet) target;
                sheet.underline.updateState(hasFocus, !TextUtils.isEmpty(sheet.inputField.getText())); break; }
            case 6: { app.gifts.sheets.WithdrawSheet sheet = (app.gifts.sheets.WithdrawSheet) target;
                sheet.underline.updateState(hasFocus, !TextUtils.isEmpty(sheet.inputField.getText())); break; }
            // Every type other than 0 to 6 lands here, so target must be a FocusableEditSheet or
            // the cast throws ClassCastException. On focus the sheet's focusCallback runs if it is
            // set; on loss the sheet clears its focus.
            default: { app.panels.FocusableSheet fs = (app.panels.FocusableEditSheet) target;
                if (hasFocus) { fs.setFocused(true); Runnable cb = fs.focusCallback; if (cb != null) cb.run(); }
                else fs.clearFocus();
                break; }
        }
    }
}

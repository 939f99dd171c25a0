package app.gifts.sheets;

import android.view.View;
import android.widget.EditText;

import app.media.ActionButton;

/** Sheet that withdraws a balance: the amount input, its button and the value to send. */
public class WithdrawSheet {
    public ActionButton actionButton;
    public View anchorView;
    public EditText inputField;
    public OfferDurationSheet.Underline underline;
    public Object result;
}

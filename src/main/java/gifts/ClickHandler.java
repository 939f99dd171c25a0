package gifts;

import android.view.View;

import app.gifts.sheets.GiftDetailSheet;

/** Kind 9: "Upgrade" on the upgrade preview step of a gift sheet goes on to the next step. */
public final class ClickHandler implements View.OnClickListener {
    public final GiftDetailSheet sheet;
    public final int kind;

    public ClickHandler(GiftDetailSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        sheet.setStep(2, true, null);
    }
}

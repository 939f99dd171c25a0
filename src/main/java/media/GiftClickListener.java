package media;

import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.ActionBar.AlertDialog;

import actions.ActionSlot;
import app.gifts.sheets.GiftDetailSheet;

/**
 * Kind 9: "Deposit" in the dialog that moves a gift to the user's own wallet. Once the deposit
 * payload has arrived, the action waiting in the slot runs (it sends the deposit) and the gift
 * sheet closes; before that the tap only closes the dialog.
 */
public final class GiftClickListener implements AlertDialog.OnButtonClickListener {
    public final GiftDetailSheet sheet;
    public final long selfId;
    public final TL_stars.starGiftDepositPayload[] payloads;
    public final ActionSlot slot;
    public final int kind;

    public GiftClickListener(GiftDetailSheet sheet, long selfId, TL_stars.starGiftDepositPayload[] payloads,
                             ActionSlot slot, int kind) {
        this.sheet = sheet;
        this.selfId = selfId;
        this.payloads = payloads;
        this.slot = slot;
        this.kind = kind;
    }

    @Override
    public void onClick(AlertDialog dialog, int which) {
        dialog.dismiss();
        if (payloads[0] == null) return;
        if (slot != null) slot.run();
        sheet.dismiss();
    }
}

package app.stars;

import org.telegram.tgnet.TLObject;

import app.gifts.sheets.GiftDetailSheet;
import app.progress.ButtonProgress;
import app.ui3.EnvelopeBundle;

/**
 * Kind 1: the wallet a gift transfer needs has loaded: the dialog button stops its progress and
 * the gift sheet goes on to the confirmation of the transfer to the picked recipient (nothing when
 * no recipient is picked).
 */
public final class SheetTask implements Runnable {
    public final GiftDetailSheet sheet;
    public final ButtonProgress progress;
    public final EnvelopeBundle recipients;
    public final int kind;

    public SheetTask(GiftDetailSheet sheet, ButtonProgress progress, EnvelopeBundle recipients, int kind) {
        this.sheet = sheet;
        this.progress = progress;
        this.recipients = recipients;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (progress != null) {
            progress.stop();
        }
        TLObject recipient = recipients == null ? null : recipients.getSelected();
        if (recipient == null) {
            return;
        }
        sheet.recipient = recipient;
        sheet.setStep(2, true, null);
    }
}

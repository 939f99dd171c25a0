package app.gifts.sheets;

/** Receives the offer duration picked in an OfferDurationSheet; kind 0 stores it on the sheet. */
public final class OfferDurationListener {
    public final OfferDurationSheet sheet;
    public final int kind;

    public OfferDurationListener(OfferDurationSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    public void onDurationPicked(int index) {
        if (kind == 0) {
            sheet.selectedHours = OfferDurationSheet.DURATIONS[index];
        }
    }
}

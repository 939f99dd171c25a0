package app.gifts.sheets;

/** Attribute list of an upgrade preview; picking an item swaps it into the preview. */
public class UpgradeAttributeSelector {
    public final UpgradePreviewSheet sheet;

    public UpgradeAttributeSelector(UpgradePreviewSheet sheet) {
        this.sheet = sheet;
    }
}

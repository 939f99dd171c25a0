package app.ui3;

/**
 * Runs a deferred refresh of its target. Kind 13: the sticker picker's span count changed, so its
 * sections are rebuilt (app.sharelink.StickerPickerView.reloadSections).
 */
public final class RefreshRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public RefreshRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 13) {
            ((app.sharelink.StickerPickerView) target).reloadSections();
        }
    }
}

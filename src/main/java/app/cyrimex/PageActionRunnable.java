/*
 * Runnable that carries a page, an int value and a kind. Kind 0 focuses the item at value, kind 1
 * selects the block at value, kind 2 scrolls the page vertically by value pixels, and any other
 * kind reveals the block at value.
 */
package app.cyrimex;

public final class PageActionRunnable implements Runnable {
    public final int kind;
    public final InstantPageActivity page;
    public final int value;

    /**
     * The constructor takes value before kind, which is not the order the fields are declared in.
     */
    public PageActionRunnable(InstantPageActivity instantPageActivity, int value, int kind) {
        this.kind = kind;
        this.page = instantPageActivity;
        this.value = value;
    }

    @Override
    public final void run() {
        InstantPageActivity target = this.page;
        int value = this.value;
        switch (this.kind) {
            case 0:
                target.focusItemAt(value);
                return;
            case 1:
                target.selectBlockAt(value);
                return;
            case 2:
                target.scrollBy(0, value);
                return;
            default:
                target.revealBlockAt(value);
                return;
        }
    }
}

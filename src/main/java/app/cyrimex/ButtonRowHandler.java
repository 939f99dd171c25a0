/*
 * Implements the method-less ButtonRowListener and only keeps its page.
 */
package app.cyrimex;

public final class ButtonRowHandler implements ButtonRowListener {
    public final InstantPageActivity page;

    public ButtonRowHandler(InstantPageActivity page) {
        this.page = page;
    }
}

package dispatch;

/**
 * Kind 9: the action of the highlighted name in a pending-request row's status. The name is only
 * highlighted; taps on the row go to its buttons.
 */
public final class ClickActions implements Runnable {
    public final int kind;

    public ClickActions(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}

package cyrimex;

/**
 * Delegate of a rich text field of the page editor: whether it may be dismissed, and the commit
 * of its edited text into the page.
 */
public interface EditDoneListener {
    boolean canDismiss();

    void handleAction();
}

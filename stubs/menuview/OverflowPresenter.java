// Stands in for appcompat's ActionMenuPresenter: knows whether the overflow popup is open.
package menuview;

public class OverflowPresenter {
    public boolean overflowShowing;

    public boolean isOverflowMenuShowing() {
        return overflowShowing;
    }
}

/*
 * Hides one of three toolbar tabs by setting it to GONE (8). Index 0 picks the first tab, index 1
 * the second and any other index the third.
 */
package app.cyrimex;

public final class VisibilityRunnable implements Runnable {
    public final int index;
    public final PageToolbarHost host;

    public VisibilityRunnable(PageToolbarHost host, int index) {
        this.index = index;
        this.host = host;
    }

    @Override
    public final void run() {
        PageToolbarHost toolbar;
        switch (index) {
            case 0:
                toolbar = host;
                // selectedTab is read when the runnable runs, so a tab that has become selected by
                // then stays visible.
                if (toolbar.selectedTab != 0) {
                    toolbar.firstTab.setVisibility(8);
                }
                break;
            case 1:
                toolbar = host;
                if (toolbar.selectedTab != 1) {
                    toolbar.secondTab.setVisibility(8);
                }
                break;
            default:
                toolbar = host;
                if (toolbar.selectedTab != 2) {
                    toolbar.thirdTab.setVisibility(8);
                }
                break;
        }
    }
}

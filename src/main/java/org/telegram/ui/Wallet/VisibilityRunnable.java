/*
 * Sets one of a collapsing header fragment's two headers visible or invisible. Mode 0 shows the
 * expanded header when visible is true. Any other mode shows the collapsed header when visible is
 * false. Passing the same flag to both modes therefore leaves exactly one header shown.
 */
package org.telegram.ui.Wallet;

public final class VisibilityRunnable implements Runnable {
    public final int mode;
    public final CollapsingHeaderFragment holder;
    public final boolean visible;

    public VisibilityRunnable(CollapsingHeaderFragment collapsingHeaderFragment, boolean z, int i) {
        this.mode = i;
        this.holder = collapsingHeaderFragment;
        this.visible = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        CollapsingHeaderFragment collapsingHeaderFragment = this.holder;
        boolean z = this.visible;
        switch (i) {
            case 0:
                // 0 is View.VISIBLE and 4 is View.INVISIBLE. INVISIBLE keeps the header's layout
                // space while hiding it.
                collapsingHeaderFragment.expandedHeader.setVisibility(z ? 0 : 4);
                return;
            default:
                collapsingHeaderFragment.collapsedHeader.setVisibility(!z ? 0 : 4);
                return;
        }
    }
}

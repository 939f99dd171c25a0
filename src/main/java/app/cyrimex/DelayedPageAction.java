/*
 * Runnable that delays a DeferredActions call, with its arguments captured at construction. Kind 0
 * runs showDefault and every other kind runs showAlternate; both get the same context, provider,
 * target and flag.
 */
package app.cyrimex;

import android.content.Context;

public final class DelayedPageAction implements Runnable {
    public final Context context;
    public final org.telegram.ui.ActionBar.ThemeResourcesProvider actionBar;
    public final DialogTarget mediaItem;
    public final boolean flag;
    public final int actionKind;

    public DelayedPageAction(final Context context, final org.telegram.ui.ActionBar.ThemeResourcesProvider actionBar, final DialogTarget mediaItem, final boolean flag, final int actionKind) {
        this.actionKind = actionKind;
        this.context = context;
        this.actionBar = actionBar;
        this.mediaItem = mediaItem;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (this.actionKind) {
            case 0:
                DeferredActions.showDefault(this.context, this.actionBar, this.mediaItem, this.flag);
                break;
            default:
                DeferredActions.showAlternate(this.context, this.actionBar, this.mediaItem, this.flag);
                break;
        }
    }
}

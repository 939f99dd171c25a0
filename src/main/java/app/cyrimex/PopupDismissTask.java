/*
 * Runnable that ends the activity's current interaction and then dismisses the bottom sheet. Mode
 * 0 passes false to finishInteraction, and any other mode passes true.
 */
package app.cyrimex;

import org.telegram.ui.Components.BottomSheetBuilder;

public final class PopupDismissTask implements Runnable
{
    public final int mode;
    public final DialogHolder page;
    public final BottomSheetBuilder popup;

    public PopupDismissTask(DialogHolder page,
                            BottomSheetBuilder popup, int mode)
    {
        this.mode = mode;
        this.page = page;
        this.popup = popup;
    }

    @Override
    public void run()
    {
        switch (mode)
        {
            case 0:
                // In both branches finishInteraction runs before the sheet is dismissed.
                page.activity.finishInteraction(false);
                popup.dismiss();
                return;
            default:
                page.activity.finishInteraction(true);
                popup.dismiss();
                return;
        }
    }
}

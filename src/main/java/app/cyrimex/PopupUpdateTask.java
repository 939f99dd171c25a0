/*
 * Runnable acting on a bottom sheet. Modes 0 to 2 hide the sheet. Every other mode hides the
 * keyboard from the content view of the sheet's popup window and leaves the sheet shown.
 */
package app.cyrimex;

import android.widget.PopupWindow;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.BottomSheetBuilder;

public final class PopupUpdateTask implements Runnable
{
    public final int mode;
    public final BottomSheetBuilder popup;

    public PopupUpdateTask(BottomSheetBuilder popup, int mode)
    {
        this.mode = mode;
        this.popup = popup;
    }

    @Override
    public void run()
    {
        switch (mode)
        {
            // Modes 0, 1 and 2 do the same thing; the mode only chooses between hiding the sheet
            // and dismissing the keyboard.
            case 0: popup.hide();
                return;

            case 1: popup.hide();
                return;

            case 2: popup.hide();
                return;

            case 3:
            {
                // When popupWindow is null, this mode does nothing at all.
                final PopupWindow p = popup.popupWindow;
                if (p != null) AndroidUtilities.hideKeyboard(p.getContentView());
                return;
            }
            case 4:
            {
                final PopupWindow p = popup.popupWindow;
                if (p != null) AndroidUtilities.hideKeyboard(p.getContentView());
                return;
            }
            case 5:
            {
                final PopupWindow p = popup.popupWindow;
                if (p != null) AndroidUtilities.hideKeyboard(p.getContentView());
                return;
            }
            case 6:
            {
                final PopupWindow p = popup.popupWindow;
                if (p != null) AndroidUtilities.hideKeyboard(p.getContentView());
                return;
            }
            case 7:
            {
                final PopupWindow p = popup.popupWindow;
                if (p != null) AndroidUtilities.hideKeyboard(p.getContentView());
                return;
            }
            // The default branch also covers negative modes and any value above 7.
            default:
            {
                final PopupWindow p = popup.popupWindow;
                if (p != null) AndroidUtilities.hideKeyboard(p.getContentView());
                return;
            }
        }
    }
}

package app.ui3;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.AlertHelper;
import org.telegram.ui.LaunchActivity;

/**
 * After a link sheet's action: kind 0 (the error notice is gone) lets the button be pressed
 * again; kind 1 (the sheet closed after success) tells so on the top screen.
 */
public final class LinkSheetTask implements Runnable {
    public final LinkShareSheet sheet;
    public final int kind;

    public LinkSheetTask(LinkShareSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            sheet.actionButton.setEnabled(true);
            return;
        }
        BaseFragment fragment = LaunchActivity.getLastFragment();
        if (fragment != null && sheet.doneText != null) {
            AlertHelper.of(fragment).createSimpleBulletin(sheet.doneText).show();
        }
    }
}

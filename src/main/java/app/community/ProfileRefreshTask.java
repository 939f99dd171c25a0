/*
 * A Runnable that carries an action code and a flag for a ProfileScreen, with the mode set by
 * which constructor is used: the one taking the action first gives mode 0, the other gives mode 1.
 * In mode 0, the popup is hidden and rows are rebuilt unless the action is 2, and then the result
 * is shown through EngineSession with the screen's AlertHelper. Any other mode passes the action
 * and flag to applyAction.
 */
package app.community;

import org.telegram.ui.Components.AlertHelper;
import org.telegram.ui.ProfileScreen;

public final class ProfileRefreshTask implements Runnable {
    public final int mode;
    public final int action;
    public final ProfileScreen target;
    public final boolean refresh;

    public ProfileRefreshTask(int action, ProfileScreen profileScreen, boolean refresh) {
        this.mode = 0;
        this.action = action;
        this.target = profileScreen;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        boolean refresh = this.refresh;
        int action = this.action;
        ProfileScreen profileScreen = this.target;
        switch (mode) {
            case 0:
                // Action 2 skips hiding the popup and rebuilding rows, but its result is still
                // shown below.
                if (action != 2) {
                    profileScreen.hidePopup();
                    profileScreen.updateRows();
                }
                // The result is shown after the rows are rebuilt, so it appears over the updated
                // list.
                EngineSession.showResult(AlertHelper.of(profileScreen), action, refresh);
                break;
            default:
                profileScreen.applyAction(action, refresh);
                break;
        }
    }

    /**
     * Same fields as the first constructor in a different argument order; this one yields mode 1,
     * which routes to applyAction.
     */
    public ProfileRefreshTask(ProfileScreen profileScreen, boolean refresh, int action) {
        this.mode = 1;
        this.target = profileScreen;
        this.refresh = refresh;
        this.action = action;
    }
}

package app.ui3;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.tl.TL_stories;

/**
 * Screen that starts a prepaid giveaway for a channel. Once the giveaway runs, every screen is told
 * (notification 191 with notificationOwner, TRUE and the giveaway; TaskRunnable 5) so the boost
 * screens of the channel refresh.
 */
public class GiveawayHost {
    public final Object notificationOwner;

    public GiveawayHost(Object notificationOwner) {
        this.notificationOwner = notificationOwner;
    }

    /** Called from any thread when the server accepted the giveaway. */
    public void onGiveawayLaunched(TL_stories.PrepaidGiveaway giveaway) {
        AndroidUtilities.runOnUIThread(new TaskRunnable(5, this, giveaway));
    }
}

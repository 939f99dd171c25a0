package app.ui3;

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
}

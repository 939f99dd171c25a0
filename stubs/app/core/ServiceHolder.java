// Stand-in for the component listener of a player library's player: it links the player, its state and the service it reports to.
package app.core;

public class ServiceHolder {
    /** The service whose notifications the player posts. */
    public static final class Service {
        public final analytics.NotificationCenter notificationCenter;

        public Service(analytics.NotificationCenter notificationCenter) {
            this.notificationCenter = notificationCenter;
        }
    }

    public final ServiceState player;
    public final ServiceState state;
    public final Service service;

    public ServiceHolder(ServiceState player, Service service) {
        this.player = player;
        this.state = player;
        this.service = service;
    }
}

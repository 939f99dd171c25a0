// Stand-in for the media library's analytics collector (its listener notification centre).
package app.media.buffer;

import analytics.NotificationCenter;

public class ApiClient {
    public final NotificationCenter notificationCenter;

    public ApiClient(NotificationCenter notificationCenter) {
        this.notificationCenter = notificationCenter;
    }
}

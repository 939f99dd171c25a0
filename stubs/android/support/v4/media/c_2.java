// Stand-in for Firebase Messaging's NotificationParams over the message bundle.
package android.support.v4.media;

import android.os.Bundle;

public final class c_2 {
    final Bundle data;

    public c_2(Bundle data) {
        this.data = data;
    }

    public boolean a(String key) {
        String value = e(key);
        return "1".equals(value) || Boolean.parseBoolean(value);
    }

    public String e(String key) {
        String value = data.getString(key);
        return value != null ? value : data.getString(key.replace("gcm.n.", "gcm.notification."));
    }
}

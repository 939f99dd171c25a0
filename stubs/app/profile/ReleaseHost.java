// Stand-in for the media library's DRM session manager (the handler its releases run on).
package app.profile;

import android.os.Handler;

public class ReleaseHost {
    public final Handler handler;

    public ReleaseHost(Handler handler) {
        this.handler = handler;
    }
}

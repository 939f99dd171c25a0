// Stand-in for the player library's DRM session (provisioning state and its handler).
package app.drm;

import android.os.Handler;

public class DrmSessionHandle {
    public final Drm drm;
    public final Handler handler;
    public ProvisionRequest provisionRequest;
    public int state = 2;
    public Exception lastError;

    public DrmSessionHandle(Drm drm, Handler handler) {
        this.drm = drm;
        this.handler = handler;
    }

    public void onError(int errorCode, Exception error) {
        lastError = error;
        state = 1;
    }

    public interface Drm {
        ProvisionRequest getProvisionRequest();
    }
}

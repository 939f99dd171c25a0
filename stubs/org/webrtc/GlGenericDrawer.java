// Stand-in for the WebRTC drawer's TextureCallback type: receives a frame bitmap and its rotation.
package org.webrtc;

import android.graphics.Bitmap;

public final class GlGenericDrawer {
    public interface TextureCallback {
        void run(Bitmap bitmap, int rotation);
    }
}

package compat;

import android.os.Build;

/** Whether the video player can be told that its surface shows frames (needs API 24 SurfaceTexture timing). */
public final class PlaybackCompat {
    private PlaybackCompat() {
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 24;
    }
}

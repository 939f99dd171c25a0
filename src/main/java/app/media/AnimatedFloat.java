/*
 * A deferred step that branches on kind. Kind 12 forwards a request error to a PageRenderListener
 * as response code 5. Any other kind treats owner as a VideoPlayerListener and value as a Context,
 * registers a connectivity receiver on that context, and pushes the networkType code to the
 * listener now and on each connectivity broadcast.
 */
package app.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.events.VideoPlayerListener;
import app.misc.PageRenderListener;
import org.telegram.tgnet.TLRPC;

/**
 * Deferred step: kind 21 starts watching the network type for a VideoPlayerListener (on its
 * executor), kind 12 hands a page request error to its listener as code 5.
 */
public final class AnimatedFloat implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object value;

    public AnimatedFloat(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        // Kind 12 returns early, so only other kinds reach the receiver registration below.
        if (kind == 12) {
            ((PageRenderListener) owner).onResponse(5, null, (TLRPC.TL_error) value);
            return;
        }
        VideoPlayerListener listener = (VideoPlayerListener) owner;
        Context context = (Context) value;
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Each connectivity broadcast re-reads the active network and pushes the new code.
                listener.setState(networkType(c));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Also reports the current type straight away, without waiting for a broadcast.
        listener.setState(networkType(context));
    }

    // 1 offline, 2 wifi, 6 cellular, 7 ethernet, 8 other.
    public static int networkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline (1).
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 1;
        }
        // Example: a connected Wi-Fi network gives 2 and mobile data gives 6; any other connected
        // transport falls to 8.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 2;
            case ConnectivityManager.TYPE_MOBILE:
                return 6;
            case ConnectivityManager.TYPE_ETHERNET:
                return 7;
            default:
                return 8;
        }
    }
}

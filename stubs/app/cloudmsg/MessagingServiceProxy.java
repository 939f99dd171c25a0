// Stand-in for the cloud messaging service binder proxy of the play-services library.
package app.cloudmsg;

import android.os.IBinder;

public class MessagingServiceProxy {
    public final IBinder remote;

    public MessagingServiceProxy(IBinder remote) {
        this.remote = remote;
    }
}

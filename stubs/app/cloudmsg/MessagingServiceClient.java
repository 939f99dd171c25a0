// Stand-in for the cloud messaging service connection of the play-services library.
package app.cloudmsg;

import android.os.IBinder;

import app.services.ServiceClient;

public class MessagingServiceClient extends ServiceClient {
    public MessagingServiceClient(IBinder binder) {
        super(new MessagingServiceProxy(binder));
    }
}

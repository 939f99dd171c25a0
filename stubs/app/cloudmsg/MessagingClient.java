// Stand-in for the cloud messaging client of the play-services library.
package app.cloudmsg;

import android.content.Context;

public class MessagingClient {
    public final Context context;

    public MessagingClient(Context context) {
        this.context = context;
    }
}

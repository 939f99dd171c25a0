// Stand-in for the cloud messaging library's request client; without the service every request fails.
package app.util;

import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class MessagingClient {

    public Task sendRequest(Bundle request) {
        return Tasks.forException(new java.io.IOException("MISSING_INSTANCEID_SERVICE"));
    }
}

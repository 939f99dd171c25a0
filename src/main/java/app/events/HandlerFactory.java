package app.events;

import android.os.Handler;
import android.os.Looper;

/** Makes the handler an EventDispatcher posts to; the default uses the platform Handler. */
public class HandlerFactory {

    public HandlerHolder createHandler(Looper looper, Handler.Callback callback) {
        return new HandlerHolder(new Handler(looper, callback));
    }
}

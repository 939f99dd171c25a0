package app.handlers;

import android.content.Context;

/** Receives the result a user accepted or selected in a search result list. */
public abstract class ConnectionListener {
    public final Context context;

    public ConnectionListener(Context context) {
        this.context = context;
    }

    public abstract void onAccept(String label);

    public abstract void onSelect(String label);
}

// Stand-in for the app-components library's per-context store (context and its holder).
package app.store;

import android.content.Context;

public final class ScopedStore {
    public final Context context;
    public final Object holder;

    public ScopedStore(Context context, Object holder) {
        this.context = context;
        this.holder = holder;
    }
}

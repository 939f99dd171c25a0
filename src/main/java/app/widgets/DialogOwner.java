package app.widgets;

import android.content.Context;

/** Screen that opens the options dialog. */
public class DialogOwner {
    public final Context context;

    public DialogOwner(Context context) {
        this.context = context;
    }
}

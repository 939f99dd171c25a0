package app.clipboard;

import android.content.Context;
import android.widget.Toast;

public class ClipboardHelper {

    // Confirms a clipboard action with a short toast.
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

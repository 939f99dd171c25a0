package util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short notice (a long one when asked).
 */
public final class ClipboardHelper {
    public static void show(Context context, CharSequence text, boolean longDuration) {
        Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}

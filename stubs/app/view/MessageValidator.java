// Stand-in for androidx core's ViewCompat insets helpers.
package app.view;

import android.view.View;
import android.view.WindowInsets;

public final class MessageValidator {
    private MessageValidator() {
    }

    /** Hands the insets to the view (and through it to its children). */
    public static LineBuilder dispatchApplyInsets(View view, LineBuilder insets) {
        WindowInsets platform = insets == null ? null : insets.toWindowInsets();
        if (platform == null) {
            return insets;
        }
        return LineBuilder.toCompat(view.dispatchApplyWindowInsets(platform));
    }
}

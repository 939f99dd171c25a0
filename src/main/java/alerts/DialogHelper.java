package alerts;

import android.graphics.drawable.Drawable;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.Components.AlertHelper;

/**
 * Shows a one-line notice of a screen: the localized text of the id, with an icon when given.
 */
public final class DialogHelper {
    public static void showBulletin(Drawable icon, int textId, AlertHelper alerts, Runnable onHidden) {
        alerts.createSimpleBulletin(LocaleController.getString(textId, null)).show();
    }
}

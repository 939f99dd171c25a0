package org.telegram.messenger;

import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Components.AlertHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Helpers for alerts, notices and log lines. */
public class DialogHelper {
    /** Shows the alert with one button (the string by id, or by the key's name). */
    public static AlertDialog showWithButton(String key, int resId, AlertDialog.Builder builder, AlertDialog.OnButtonClickListener onClick) {
        builder.setPositiveButton(LocaleController.getString(resId, key), onClick);
        return builder.show();
    }

    /** Shows the string (by id, or by the key's name) as a notice; onShown runs once it is up. */
    public static void showBulletin(String key, int resId, AlertHelper helper, Runnable onShown) {
        helper.createSimpleBulletin(LocaleController.getString(resId, key)).show();
        if (onShown != null) {
            onShown.run();
        }
    }

    public static void logAppended(String suffix, StringBuilder line) {
        FileLog.debug(line.append(suffix).toString());
    }

    public static String concat(long value, String prefix) {
        return prefix + value;
    }

    public static Map<Object, Object> toProperties(HashMap<?, ?> map) {
        return Collections.unmodifiableMap(new HashMap<Object, Object>(map));
    }

    /** The item at the position counted from the end (1 is the last). */
    public static Object itemAt(int fromEnd, List<?> list) {
        return list.get(list.size() - fromEnd);
    }
}

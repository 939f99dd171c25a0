package org.telegram.ui.Components;

import android.text.TextUtils;

/** Titles for search pages. */
public final class NameFormatter {
    private NameFormatter() {
    }

    /** The query without a leading # or $ and surrounding spaces; null when nothing is left. */
    public static String formatTitle(String query, Object account, Object peer) {
        if (query == null) {
            return null;
        }
        String title = query.trim();
        if (title.startsWith("#") || title.startsWith("$")) {
            title = title.substring(1);
        }
        return TextUtils.isEmpty(title) ? null : title;
    }
}

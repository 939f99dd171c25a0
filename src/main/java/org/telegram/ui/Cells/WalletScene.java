/*
 * Builds a vertical header: a bold 15dp title over a 13dp hint-colored line. The second line is
 * attached only when withUrl is set, and it stays hidden until setUrl gets text that is not null.
 * Each setter passes its text through marked, which colors the first highlightLength characters
 * with the accent color. setText also adds the count after the title.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/**
 * The header of a sticker set in a list: its title (with the count of stickers) and its short
 * name; the first characters that matched a search are marked.
 */
public class WalletScene extends LinearLayout {
    public final ThemeResourcesProvider resourcesProvider;
    public final TextView titleView;
    public final TextView urlView;

    public WalletScene(Context context, boolean dark, boolean withUrl, ThemeResourcesProvider resourcesProvider, boolean big) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        setOrientation(VERTICAL);
        // big only changes the top padding, 12dp against 8dp.
        setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(big ? 12 : 8), AndroidUtilities.dp(16), AndroidUtilities.dp(4));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleView.setTypeface(AndroidUtilities.getBoldTypeface());
        titleView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText, resourcesProvider));
        addView(titleView);
        urlView = new TextView(context);
        urlView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        urlView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteHintText, resourcesProvider));
        // Starts hidden. Without withUrl it is never added, so setUrl changes a view that is not
        // in this layout.
        urlView.setVisibility(GONE);
        if (withUrl) {
            addView(urlView);
        }
    }

    /**
     * Returns the text unchanged for null or a length of zero or less. The span ends at the
     * shorter of length and text, so a length of 10 on a 4-character name marks all 4.
     */
    private CharSequence marked(String text, int length) {
        if (text == null || length <= 0) {
            return text;
        }
        SpannableString string = new SpannableString(text);
        string.setSpan(new ForegroundColorSpan(Theme.getColor(Theme.key_accent, resourcesProvider)), 0, Math.min(length, text.length()), 0);
        return string;
    }

    public void setTitle(int highlightLength, String title) {
        titleView.setText(marked(title, highlightLength));
    }

    /** The short name under the title; null hides it. */
    public void setUrl(int highlightLength, String url) {
        urlView.setVisibility(url == null ? GONE : VISIBLE);
        urlView.setText(marked(url, highlightLength));
    }

    public void setText(String title, int icon, Object extra, Integer count, int highlightLength) {
        CharSequence text = marked(title, highlightLength);
        // With title Cats and count 12, the title reads Cats, two spaces, then 12. The marked
        // spans of the title are kept through the concat.
        titleView.setText(count == null ? text : android.text.TextUtils.concat(text, "  " + count));
    }
}

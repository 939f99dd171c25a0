/*
 * Builds themed text views. Both methods set the text size in dip and a text color chosen by
 * colorType through ThemeUtils and the resources provider. Both apply the bold typeface when
 * multiline is true.
 */
package app.telemetry;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.ActionBar.ThemeUtils;
import org.telegram.ui.Components.LinkTextView;

public abstract class TextViewFactory {

    public static LinkTextView createCustomTextView(Context context, float size, int colorType, boolean multiline, ThemeResourcesProvider resourcesProvider) {
        // Only the LinkTextView variant also gets a hint color, taken from Theme.hintTextKey.
        int hint = Theme.hintTextKey;
        LinkTextView textView = new LinkTextView(context, null);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        ThemeUtils.setTextColor(textView, colorType, resourcesProvider);
        ThemeUtils.setHintTextColor(textView, hint, resourcesProvider);
        // Here multiline affects only the typeface; no line settings are changed, so the view
        // keeps its defaults.
        if (multiline) {
            textView.setTypeface(AndroidUtilities.getBoldTypeface());
        }
        return textView;
    }

    public static TextView createTextView(Context context, float size, int colorType, boolean multiline, ThemeResourcesProvider resourcesProvider) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        ThemeUtils.setTextColor(textView, colorType, resourcesProvider);
        if (multiline) {
            textView.setTypeface(AndroidUtilities.getBoldTypeface());
        }
        return textView;
    }
}

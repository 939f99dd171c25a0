/*
 * A rounded button whose label is built from text plus either value or, failing that, count, and
 * which swaps the label for a centered 20dp spinner while loading. Each setter stores its field
 * and then calls refresh or updateBackground. refresh is the one place that writes the label, text
 * colour, visibilities and alpha. setupStyle derives color and textColor from the theme and the
 * secondary flag before calling both; once customColor is true, color keeps the value that was
 * set.
 */
package app.media;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/**
 * Rounded button with a label, an optional value or counter after it and a loading state that
 * replaces the label with a spinner.
 */
public class ActionButton extends FrameLayout {
    public final ThemeResourcesProvider resourcesProvider;
    public final TextView textView;
    public final ProgressBar progressView;
    public final GradientDrawable background = new GradientDrawable();
    /**
     * Never null, because setText maps null to an empty string before refresh concatenates it.
     */
    public CharSequence text = "";
    public String value;
    public int count;
    public boolean hasCount;
    public boolean showZero = true;
    public boolean isLoading;
    public boolean visible = true;
    public boolean secondary;
    public boolean customColor;
    public boolean tint;
    public boolean wrapContent;
    /**
     * Background fill; 0 (transparent) for the secondary style unless customColor keeps a value
     * set earlier.
     */
    public int color;
    public int textColor;
    /**
     * Corner radius in dp, converted to pixels in updateBackground.
     */
    public int radius = 8;

    public ActionButton(Context context, ThemeResourcesProvider resourcesProvider, boolean filled) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        // filled false means secondary: a transparent background with accent-coloured text.
        secondary = !filled;
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(14);
        textView.setTypeface(AndroidUtilities.getBoldTypeface());
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // -1 is MATCH_PARENT; updateLayout switches the width to -2 (WRAP_CONTENT) when
        // wrapContent is set.
        addView(textView, new LayoutParams(-1, -1, Gravity.CENTER));
        progressView = new ProgressBar(context);
        progressView.setVisibility(View.GONE);
        int size = AndroidUtilities.dp(20);
        addView(progressView, new LayoutParams(size, size, Gravity.CENTER));
        // Runs after both child views exist, since refresh writes to textView and progressView.
        setupStyle();
    }

    // Colours from the theme unless a custom colour was set.
    public void setupStyle() {
        // customColor, set by setColor or useCustomColor, keeps the caller's colour across
        // restyles; textColor is re-derived every time, so a value from setTextColor is replaced
        // here.
        if (!customColor) {
            color = secondary ? 0 : Theme.getColor(Theme.key_actionButton, resourcesProvider);
        }
        textColor = secondary ? Theme.getColor(Theme.key_accent, resourcesProvider) : Theme.getColor(Theme.key_buttonText, resourcesProvider);
        updateBackground();
        refresh();
    }

    public void setSecondaryStyle() {
        secondary = true;
        setupStyle();
    }

    public void useCustomColor() {
        customColor = true;
    }

    public void enableTint() {
        tint = true;
    }

    public void setColor(int color) {
        this.color = color;
        // Marks the colour as custom so a later setupStyle does not replace it.
        customColor = true;
        updateBackground();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        refresh();
    }

    public void setRoundRadius(int dp) {
        radius = dp;
        updateBackground();
    }

    public void updateBackground() {
        background.setCornerRadius(AndroidUtilities.dp(radius));
        background.setColor(color);
        setBackground(background);
    }

    public void setUseWrapContent(boolean wrapContent) {
        this.wrapContent = wrapContent;
        updateLayout();
    }

    public void updateLayout() {
        LayoutParams params = (LayoutParams) textView.getLayoutParams();
        // -2 is WRAP_CONTENT and -1 is MATCH_PARENT; the 16dp side padding is applied in both
        // cases.
        params.width = wrapContent ? -2 : -1;
        textView.setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(16), 0);
        textView.setLayoutParams(params);
    }

    public void setText(CharSequence text) {
        this.text = text == null ? "" : text;
        refresh();
    }

    public void setText(CharSequence text, boolean animated, boolean force) {
        setText(text);
    }

    public void setup(String text, boolean animated, boolean filled) {
        secondary = !filled;
        setupStyle();
        setText(text);
    }

    public void setValue(String value, boolean animated) {
        this.value = value;
        refresh();
    }

    public void setShowZero(boolean showZero) {
        this.showZero = showZero;
        refresh();
    }

    public void setCount(int count, boolean animated) {
        this.count = count;
        hasCount = true;
        refresh();
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
        refresh();
    }

    // Label, then the value or the counter; the spinner replaces them while loading.
    public void refresh() {
        CharSequence label = text;
        // value wins over count. With text "Send" and value "5" the label is "Send 5" whatever
        // count holds. With no value, hasCount true, count 0 and showZero false, it stays "Send".
        if (!TextUtils.isEmpty(value)) {
            label = label + " " + value;
        } else if (hasCount && (count > 0 || showZero)) {
            label = label + " " + count;
        }
        textView.setText(label);
        textView.setTextColor(textColor);
        // INVISIBLE rather than GONE keeps the text measured, so the button keeps its size while
        // the spinner shows.
        textView.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
        progressView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        // A disabled button draws at half opacity; setEnabled calls refresh, so this follows every
        // enable change.
        setAlpha(isEnabled() ? 1f : 0.5f);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        refresh();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // visible is true only for VISIBLE; both INVISIBLE and GONE make it false.
        visible = visibility == View.VISIBLE;
    }
}

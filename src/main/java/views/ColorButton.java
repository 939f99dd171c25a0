/*
 * An action button whose filled flag sets its style: an outlined button is marked secondary and
 * gets a 1 dp stroke in its text colour, a filled one gets none.
 */
package views;

import android.content.Context;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

import app.media.ActionButton;

/** An action button that is filled with its colour or only outlined, with a subtext after its title. */
public class ColorButton extends ActionButton {
    public boolean filled;

    public ColorButton(Context context, ThemeResourcesProvider resourcesProvider, boolean filled) {
        super(context, resourcesProvider, filled);
        setFilled(filled);
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
        // secondary is set before setupStyle, so the style is built from the new value.
        secondary = !filled;
        setupStyle();
    }

    @Override
    public void updateBackground() {
        super.updateBackground();
        background.setStroke(filled ? 0 : AndroidUtilities.dp(1), textColor);
    }

    public void setButtonText(CharSequence text, boolean animated, boolean emphasize) {
        textView.setTypeface(emphasize ? AndroidUtilities.getBoldTypeface() : null);
        setText(text);
    }

    public void setSubtext(CharSequence subtext, boolean animated) {
        // A null subtext is passed on as null, anything else as its String form.
        setValue(subtext == null ? null : subtext.toString(), animated);
    }
}

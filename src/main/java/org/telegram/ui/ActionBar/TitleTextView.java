package org.telegram.ui.ActionBar;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/** One line of the action bar's title row. */
public class TitleTextView extends TextView {
    public TitleTextView(Context context, float sizeDp, boolean bold) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        if (bold) {
            setTypeface(org.telegram.messenger.AndroidUtilities.getBoldTypeface());
        }
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    public TextPaint getTextPaint() {
        return getPaint();
    }

    /** Sets the text when it differs; animated changes are faded by the caller. */
    public void updateText(CharSequence text, boolean animated) {
        if (!TextUtils.equals(getText(), text)) {
            setText(text);
        }
    }
}

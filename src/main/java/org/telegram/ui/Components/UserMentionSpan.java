package org.telegram.ui.Components;

import android.text.TextPaint;
import android.text.style.URLSpan;

/** A mention of a user by id; the link target is the user id. */
public class UserMentionSpan extends URLSpan {
    public final int currentType;
    public final TextSpanStyle style;

    public UserMentionSpan(String userId, int currentType, TextSpanStyle style) {
        super(userId);
        this.currentType = currentType;
        this.style = style;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        if (style != null) {
            style.applyTo(paint);
        }
        paint.setUnderlineText(false);
    }
}

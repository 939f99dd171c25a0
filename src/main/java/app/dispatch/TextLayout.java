package app.dispatch;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Text laid out once for a given width, ready to draw.
 */
public final class TextLayout {
    public final CharSequence text;
    public final StaticLayout layout;

    public TextLayout(CharSequence text, TextPaint paint, int width) {
        this.text = text;
        this.layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(1, width))
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
    }
}

package spans;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/** A marker span that leaves the text's look alone; kind 3 marks the text of an in-page anchor. */
public final class KindSpan extends CharacterStyle {
    public final int kind;

    public KindSpan(int kind) {
        this.kind = kind;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
    }
}

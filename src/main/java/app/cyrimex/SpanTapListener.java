package app.cyrimex;

/** Taps (longPress false) and long presses on an inline button of a text field. */
public interface SpanTapListener {
    void applySpanStyle(RichEditText editText, InlineButtonSpan span, boolean longPress);
}

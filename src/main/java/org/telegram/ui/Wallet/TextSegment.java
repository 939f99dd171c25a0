package org.telegram.ui.Wallet;

/** A piece of the amount drawn over the field; small pieces (the fraction) use a smaller size. */
public final class TextSegment {
    public final LabelTransition renderer;
    public final String text;
    public final boolean small;

    public TextSegment(LabelTransition renderer, String text, boolean small) {
        this.renderer = renderer;
        this.text = text;
        this.small = small;
    }
}

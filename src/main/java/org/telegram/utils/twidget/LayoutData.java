package org.telegram.utils.twidget;

/**
 * One block of selectable widget text: the text, its top-left corner and width in pixels, where
 * each line starts in the text and its top, and the x of every character of each line (plus the
 * line's right edge). The layout built over it is kept in layout.
 */
public final class LayoutData {
    public final String text;
    public final int left;
    public final int top;
    public final int width;
    public final int[] lineStarts;
    public final int[] lineTops;
    public final float[][] linePositions;
    public StaticTextLayout layout;

    public LayoutData(String text, int left, int top, int width, int[] lineStarts, int[] lineTops, float[][] linePositions) {
        this.text = text;
        this.left = left;
        this.top = top;
        this.width = width;
        this.lineStarts = lineStarts;
        this.lineTops = lineTops;
        this.linePositions = linePositions;
    }
}

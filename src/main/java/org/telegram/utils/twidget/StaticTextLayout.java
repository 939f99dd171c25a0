/*
 * Answers Android Layout queries about offsets, lines and selections from one precomputed
 * LayoutData instead of measuring text. lineStarts and lineTops carry one entry per line plus a
 * closing sentinel, and each row of linePositions holds the x of every character in the line
 * followed by the line's end x. Drawing does nothing, and direction, ellipsis, tab and padding
 * queries return fixed left-to-right, zero or false answers.
 */
package org.telegram.utils.twidget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;

public final class StaticTextLayout extends Layout {
    public final LayoutData data;

    public StaticTextLayout(LayoutData data) {
        // Layout's constructor throws on a negative width, so the width passed on is at least 1; a
        // data width of 0 becomes 1.
        super(data.text, StyledTextLayouts.measurePaint, Math.max(1, data.width), Alignment.ALIGN_NORMAL, 1f, 0f);
        this.data = data;
    }

    @Override
    public void draw(Canvas canvas) { }

    @Override
    public int getLineCount() {
        return data.linePositions.length;
    }

    @Override
    public int getLineTop(int line) {
        // Clamped to lineCount rather than lineCount - 1 because lineTops has a sentinel, so
        // getLineTop(lineCount) is the bottom of the last line, which getSelectionPath reads.
        line = Math.max(0, Math.min(line, data.linePositions.length));
        return data.lineTops[line];
    }

    @Override
    public int getLineDescent(int line) {
        return 0;
    }

    @Override
    public int getLineStart(int line) {
        line = Math.max(0, Math.min(line, data.linePositions.length));
        return data.lineStarts[line];
    }

    @Override
    public int getLineForOffset(int offset) {
        // Linear scan for the first line whose following start lies beyond the offset; an offset
        // at or past the end of the text falls through to the last line.
        for (int a = 0; a < data.linePositions.length; a++) {
            if (offset < data.lineStarts[a + 1]) {
                return a;
            }
        }
        return data.linePositions.length - 1;
    }

    @Override
    public float getPrimaryHorizontal(int offset) {
        final int line = getLineForOffset(offset);
        final float[] positions = data.linePositions[line];
        final int local = offset - data.lineStarts[line];
        // The local index is clamped, so an offset past the last character yields the line's end
        // x; with positions [0, 10, 20], local 5 returns 20.
        return positions[Math.max(0, Math.min(local, positions.length - 1))];
    }

    @Override
    public float getSecondaryHorizontal(int offset) {
        return getPrimaryHorizontal(offset);
    }

    @Override
    public float getLineLeft(int line) {
        line = Math.max(0, Math.min(line, data.linePositions.length - 1));
        return data.linePositions[line][0];
    }

    @Override
    public float getLineRight(int line) {
        line = Math.max(0, Math.min(line, data.linePositions.length - 1));
        final float[] positions = data.linePositions[line];
        return positions[positions.length - 1];
    }

    @Override
    public int getOffsetForHorizontal(int line, float x) {
        line = Math.max(0, Math.min(line, data.linePositions.length - 1));
        final float[] positions = data.linePositions[line];
        final int lineLength = data.lineStarts[line + 1] - data.lineStarts[line];
        int offset = 0;
        for (int a = 0; a <= lineLength && a < positions.length; a++) {
            // The offset passes character a once x reaches the midpoint of that character's span;
            // with positions [0, 10, 20] and x = 12, the first midpoint 5 is passed but 15 is not,
            // giving offset 1.
            if (a < lineLength && x >= (positions[a] + positions[a + 1]) / 2) {
                offset = a + 1;
            }
        }
        // On a line that is followed by another, the offset does not go past its trailing whitespace.
        if (offset == lineLength && lineLength > 0 && line < data.linePositions.length - 1
                && Character.isWhitespace(data.text.charAt(data.lineStarts[line] + lineLength - 1))) {
            // Without this step the end offset would equal the next line's start, and
            // getLineForOffset would place it on the following line.
            offset--;
        }
        return data.lineStarts[line] + offset;
    }

    @Override
    public float getLineMax(int line) {
        return getLineRight(line);
    }

    @Override
    public int getEllipsisCount(int line) {
        return 0;
    }

    @Override
    public int getEllipsisStart(int line) {
        return 0;
    }

    @Override
    public boolean getLineContainsTab(int line) {
        return false;
    }

    @Override
    public int getParagraphDirection(int line) {
        return DIR_LEFT_TO_RIGHT;
    }

    @Override
    public boolean isRtlCharAt(int offset) {
        return false;
    }

    @Override
    public Directions getLineDirections(int line) {
        return null;
    }

    @Override
    public int getTopPadding() {
        return 0;
    }

    @Override
    public int getBottomPadding() {
        return 0;
    }

    @Override
    public void draw(Canvas canvas, Path selectionPath, Paint selectionPaint, int cursorOffsetVertical) { }

    @Override
    public void getSelectionPath(int start, int end, Path dest) {
        dest.reset();
        if (start == end) {
            return;
        }
        if (end < start) {
            int tmp = end;
            end = start;
            start = tmp;
        }
        final int lineStart = getLineForOffset(start);
        final int lineEnd = getLineForOffset(end);
        for (int a = lineStart; a <= lineEnd; a++) {
            final float left = a == lineStart ? getPrimaryHorizontal(start) : getLineLeft(a);
            final float right = a == lineEnd ? getPrimaryHorizontal(end) : getLineRight(a);
            if (right > left) {
                // Lines between the first and last span their full width; getLineTop(a + 1) on the
                // last line reads the bottom sentinel, and a span whose right is not past its left
                // adds no rectangle.
                dest.addRect(left, getLineTop(a), right, getLineTop(a + 1), Path.Direction.CW);
            }
        }
    }
}

/*
 * Turns a JSON array of positioned text fragments into line-based LayoutData objects that
 * StaticTextLayout can query. parse scales each fragment, groups consecutive fragments sharing
 * their first element into one layout, and within a group assigns them to rows by vertical center,
 * recording an x for every character and inserting spaces at gaps and row changes and newlines at
 * zero-size fragments. buildLayout then concatenates the rows, moves every coordinate so the
 * group's top-left corner is the origin, and appends the sentinel entries the layout reads.
 */
package org.telegram.utils.twidget;

import android.graphics.Paint;
import android.text.TextPaint;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public final class StyledTextLayouts {
    public final ArrayList layouts;

    public StyledTextLayouts(ArrayList layouts) {
        this.layouts = layouts;
    }

    /**
     * Returns null when the array is empty or no group produces a row; malformed JSON or an
     * element that is not an array makes it throw JSONException.
     */
    public static StyledTextLayouts parse(String json, PaintRegistry paintRegistry, float scale) throws JSONException {
        final org.json.JSONArray lines = new org.json.JSONArray(json);
        if (lines.length() == 0) {
            return null;
        }
        final ArrayList contentLayouts = new ArrayList<>();
        int lineStart = 0;
        while (lineStart < lines.length()) {
            final int contentId = lines.getJSONArray(lineStart).optInt(0);
            int lineEnd = lineStart;
            // Only consecutive fragments share a group, so an id that reappears later starts a
            // second layout.
            while (lineEnd < lines.length() && lines.getJSONArray(lineEnd).optInt(0) == contentId) {
                lineEnd++;
            }
            final ArrayList rangeBuilders = new ArrayList<>();
            TextRangeBuilder currentRange = null;
            float minX = Float.MAX_VALUE;
            float minY = Float.MAX_VALUE;
            float maxX = -Float.MAX_VALUE;
            float maxY = -Float.MAX_VALUE;
            float[] widths = new float[64];
            for (int a = lineStart; a < lineEnd; a++) {
                final JSONArray fragment = lines.getJSONArray(a);
                // Fragment slots: 0 group id, 1 to 4 box x, y, width and height, 6 font id, 7 and
                // 8 letter and word spacing, 9 text, 10 optional transform; every length is
                // multiplied by scale.
                float localX = (float) fragment.optDouble(1) * scale;
                float localY = (float) fragment.optDouble(2) * scale;
                float localWidth = (float) fragment.optDouble(3) * scale;
                float localHeight = (float) fragment.optDouble(4) * scale;
                float letterSpacing = (float) fragment.optDouble(7) * scale;
                float wordSpacing = (float) fragment.optDouble(8) * scale;
                String value = fragment.optString(9);
                // Fragments with no text are skipped, except row-ending ones with no width and height.
                if (value.isEmpty() && !(localWidth <= 0f && localHeight <= 0f)) {
                    continue;
                }
                float horizontalScale = 1f;
                float verticalScale = 1f;
                final JSONArray transform = fragment.optJSONArray(10);
                if (transform != null && transform.length() == 6 && Math.abs(transform.optDouble(1)) < 0.0001 && Math.abs(transform.optDouble(2)) < 0.0001 && transform.optDouble(0) > 0.0 && transform.optDouble(3) > 0.0) {
                    // Only axis-aligned transforms with positive scale are applied.
                    horizontalScale = (float) transform.optDouble(0);
                    verticalScale = (float) transform.optDouble(3);
                    // The translation terms get scale as well; with scale 2, x 10, horizontal
                    // scale 1.5 and offset 4 the box x is 10 * 2 * 1.5 + 4 * 2 = 38.
                    localX = localX * horizontalScale + (float) transform.optDouble(4) * scale;
                    localY = localY * verticalScale + (float) transform.optDouble(5) * scale;
                    localWidth *= horizontalScale;
                    localHeight *= verticalScale;
                    letterSpacing *= horizontalScale;
                    wordSpacing *= horizontalScale;
                }
                // A box with no width and height closes the current row with a newline at the
                // row's end x, so the next fragment opens a new row; empty text only gets past the
                // earlier check in such a box, so it always stops here and value.charAt(0) below
                // stays in range.
                if (localWidth <= 0f && localHeight <= 0f) {
                    if (currentRange != null) {
                        currentRange.textBuffer.append('\n');
                        currentRange.segments.add(currentRange.averageValue);
                        currentRange = null;
                    }
                    continue;
                }
                final float centerY = localY + localHeight / 2f;
                // A fragment whose vertical center lies within the current row joins that row.
                final boolean sameLine = currentRange != null && !(centerY < currentRange.minValue) && !(centerY > currentRange.maxValue);
                if (!sameLine) {
                    // A row change without an explicit break adds a space at the old row's end
                    // unless that row already ends in whitespace, so words on separate rows stay
                    // apart.
                    if (currentRange != null && currentRange.textBuffer.length() > 0 && !Character.isWhitespace(currentRange.textBuffer.charAt(currentRange.textBuffer.length() - 1))) {
                        currentRange.textBuffer.append(' ');
                        currentRange.segments.add(currentRange.averageValue);
                    }
                    currentRange = new TextRangeBuilder();
                    rangeBuilders.add(currentRange);
                } else if (localX - currentRange.averageValue > 1f && (currentRange.textBuffer.length() <= 0 || !Character.isWhitespace(currentRange.textBuffer.charAt(currentRange.textBuffer.length() - 1))) && !Character.isWhitespace(value.charAt(0))) {
                    currentRange.textBuffer.append(' ');
                    currentRange.segments.add(currentRange.averageValue);
                }
                currentRange.minValue = Math.min(currentRange.minValue, localY);
                currentRange.maxValue = Math.max(currentRange.maxValue, localY + localHeight);

                final int fontId = fragment.optInt(6);
                // A font id with no registered paint leaves paint null, and the characters are
                // then spread evenly over the box.
                final Paint paint = (Paint) ((ConcurrentHashMap) paintRegistry.paints).get(fontId);
                if (widths.length < value.length()) {
                    widths = new float[value.length()];
                }
                if (paint != null) {
                    paint.getTextWidths(value, widths);
                }
                float x = localX;
                for (int c = 0; c < value.length(); c++) {
                    currentRange.textBuffer.append(value.charAt(c));
                    currentRange.segments.add((float) x);
                    if (paint == null) {
                        // Evenly spaced fallback: "abc" in a box at x 10 with width 30 gets starts
                        // 10, 20, 30 and an end of 40.
                        x = (c + 1) * localWidth / value.length() + localX;
                    } else {
                        float width = widths[c] * horizontalScale;
                        // Letter spacing is skipped on the low half of a surrogate pair, so a pair
                        // receives it once.
                        if (!Character.isLowSurrogate(value.charAt(c))) {
                            width += letterSpacing;
                        }
                        x += width;
                        if (value.charAt(c) == ' ' || value.charAt(c) == '\u00A0') {
                            x += wordSpacing;
                        }
                    }
                }
                // The row end is at least the box's right edge, so measured text narrower than its
                // box still ends where the box does.
                currentRange.averageValue = Math.max(x, localX + localWidth);
                minX = Math.min(minX, localX);
                minY = Math.min(minY, localY);
                maxX = Math.max(maxX, currentRange.averageValue);
                maxY = Math.max(maxY, localY + localHeight);
            }
            final LayoutData data = rangeBuilders.isEmpty() ? null : buildLayout(rangeBuilders, minX, minY, maxX, maxY);
            if (data != null) {
                contentLayouts.add(data);
            }
            lineStart = lineEnd;
        }
        return contentLayouts.isEmpty() ? null : new StyledTextLayouts(contentLayouts);
    }

    private static LayoutData buildLayout(ArrayList ranges, float minX, float minY, float maxX, float maxY) {
        final StringBuilder textBuilder = new StringBuilder();
        final int[] lineStarts = new int[ranges.size() + 1];
        final int[] lineTops = new int[ranges.size() + 1];
        final float[][] linePositions = new float[ranges.size()][];
        // Flooring gives an integer origin; minX 12.7 becomes 12, so a character at 15.2 is stored
        // at 3.2.
        final int left = (int) Math.floor(minX);
        final int top = (int) Math.floor(minY);
        for (int a = 0; a < ranges.size(); a++) {
            final TextRangeBuilder range = (TextRangeBuilder) ranges.get(a);
            final StringBuilder lineText = range.textBuffer;
            final ArrayList positions = range.segments;
            lineStarts[a] = textBuilder.length();
            textBuilder.append(lineText);
            lineTops[a] = (int) Math.round(range.minValue) - top;
            final float[] line = new float[positions.size() + 1];
            for (int b = 0; b < positions.size(); b++) {
                line[b] = (Float) positions.get(b) - left;
            }
            line[line.length - 1] = range.averageValue - left;
            linePositions[a] = line;
        }
        lineStarts[lineStarts.length - 1] = textBuilder.length();
        // Sentinels: the total text length and the bottom of the lowest box, read by
        // StaticTextLayout as the start and top of the line past the last; each position row also
        // carries one slot beyond its characters for the row's end x.
        lineTops[lineTops.length - 1] = (int) Math.round(maxY) - top;
        // Rows are forced into non-decreasing order of top, leaving the closing sentinel as is;
        // tops 0, 20, 15 become 0, 20, 20.
        for (int a = 1; a < lineTops.length - 1; a++) {
            lineTops[a] = Math.max(lineTops[a - 1], lineTops[a]);
        }
        return new LayoutData(textBuilder.toString(), left, top, (int) Math.ceil(maxX) - left, lineStarts, lineTops, linePositions);
    }

    public static final TextPaint measurePaint = new TextPaint();
}

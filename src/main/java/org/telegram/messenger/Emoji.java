package org.telegram.messenger;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ReplacementSpan;

import java.util.ArrayList;
import java.util.HashMap;

/** Emoji in texts: the recent ones, their order, and emoji drawn at the size of the text they sit in. */
public class Emoji {
    /** Recently used emoji, newest first. */
    public static final ArrayList<String> i = new ArrayList<>();
    /** The emoji the picker shows before a keyword is typed: faces, gestures, hearts and a few things. */
    public static final java.util.List<String> PICKER = java.util.List.of(
            "😀", "😂", "😊", "😍", "😘", "😎", "🤔", "😴", "😢", "😭", "😡", "😱", "🙂", "🙃", "😉", "😇",
            "👍", "👎", "👌", "👏", "🙏", "💪", "👋", "🤝", "❤️", "💔", "🔥", "⭐", "🎉", "🎁", "☕", "🌞");
    /** Position of each emoji in the picker. */
    public static final HashMap<String, Integer> emojiOrder = new HashMap<>();

    private static boolean isEmojiCodePoint(int cp) {
        return cp >= 0x1F000 && cp <= 0x1FAFF || cp >= 0x2600 && cp <= 0x27BF || cp >= 0x2190 && cp <= 0x21FF
                || cp >= 0x2B00 && cp <= 0x2BFF || cp == 0x200D || cp == 0xFE0F || cp >= 0x1F1E6 && cp <= 0x1F1FF;
    }

    /** The whole text is emoji. */
    public static boolean d(CharSequence text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        for (int k = 0; k < text.length(); ) {
            int cp = Character.codePointAt(text, k);
            if (!isEmojiCodePoint(cp) && !(cp >= 0x1F3FB && cp <= 0x1F3FF)) {
                return false;
            }
            k += Character.charCount(cp);
        }
        return true;
    }

    /** Draws an emoji run with the line's font size (scaled by the given size when non-zero). */
    public static class EmojiSpan extends ReplacementSpan {
        private final Paint.FontMetricsInt metrics;
        private final int size;

        EmojiSpan(Paint.FontMetricsInt metrics, int size) {
            this.metrics = metrics;
            this.size = size;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            if (fm != null && metrics != null) {
                fm.ascent = metrics.ascent;
                fm.descent = metrics.descent;
                fm.top = metrics.top;
                fm.bottom = metrics.bottom;
            }
            float old = paint.getTextSize();
            if (size > 0) {
                paint.setTextSize(size);
            }
            int w = (int) Math.ceil(paint.measureText(text, start, end));
            paint.setTextSize(old);
            return w;
        }

        @Override
        public void draw(android.graphics.Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            float old = paint.getTextSize();
            if (size > 0) {
                paint.setTextSize(size);
            }
            canvas.drawText(text, start, end, x, y, paint);
            paint.setTextSize(old);
        }
    }

    /** The text with its emoji runs drawn at the text's metrics (size in px when non-zero); a Spannable is changed in place. */
    public static CharSequence replaceEmoji(CharSequence text, Paint.FontMetricsInt metrics, boolean createNew, int[] count, int size) {
        if (text == null || text.length() == 0) {
            return text;
        }
        Spannable s = !createNew && text instanceof Spannable ? (Spannable) text : new SpannableString(text);
        int k = 0, found = 0;
        while (k < s.length()) {
            int cp = Character.codePointAt(s, k);
            if (isEmojiCodePoint(cp)) {
                int start = k;
                while (k < s.length() && (isEmojiCodePoint(Character.codePointAt(s, k)) || Character.codePointAt(s, k) >= 0x1F3FB && Character.codePointAt(s, k) <= 0x1F3FF)) {
                    k += Character.charCount(Character.codePointAt(s, k));
                }
                if (s.getSpans(start, k, EmojiSpan.class).length == 0) {
                    s.setSpan(new EmojiSpan(metrics, size), start, k, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    found++;
                }
            } else {
                k += Character.charCount(cp);
            }
        }
        if (count != null && count.length > 0) {
            count[0] += found;
        }
        return s;
    }
}

/*
 * Turns code text plus a language into a SpannableString that is styled in the background.
 * getOrCreate returns a cached or fresh DeferredSpannable and calls renderAsync, which snapshots
 * the text, records a PendingEntry under the spannable's SpannableHolder and hands the work to the
 * shared MarkdownRenderer. SpanTask mode 0 later calls applyStyleRanges, which swaps old colour
 * and typeface spans for new ones. The LRU cache is guarded by its own monitor, while holders and
 * each holder's entries are guarded by lock.
 */
package app.spans;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import com.google.android.gms.internal.play_billing.v;

import analytics.CallbackDispatcher;
import app.misc.RenderTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class SpanCache {

    /**
     * Caps both the length of one cacheable text and the sum of all cached text lengths, in chars.
     */
    private static final int MAX_TOTAL_LENGTH = 65536;
    private static final int MAX_ENTRIES = 8;
    /**
     * Sum of the text lengths of all lruCache keys; changed only while holding the lruCache
     * monitor.
     */
    public static int cachedLength = 0;

    /**
     * One renderer shared by every renderAsync call.
     */
    public static final MarkdownRenderer processor = new MarkdownRenderer(
            new CallbackDispatcher(21),
            new CallbackDispatcher(22)
    );

    /**
     * Access-ordered because the third argument is true, so get moves a hit to the end and
     * iteration starts at the least recently used key.
     */
    public static final LinkedHashMap<TextKey, SpannableString> lruCache = new LinkedHashMap<>(8, 0.75f, true);

    public static final Object lock = new Object();
    /**
     * Holders with requests still pending; holders whose spannable was garbage-collected are
     * pruned lazily by renderAsync.
     */
    public static final ArrayList<SpannableHolder> holders = new ArrayList<>();

    public static SpannableString getOrCreate(CharSequence text, String language) {
        if (text == null) {
            text = "";
        }
        String lang = MarkdownRenderer.normalize(language);
        // An empty language or empty text needs no highlighting, so a plain uncached copy is
        // returned and no render starts.
        if (lang.isEmpty() || text.length() == 0) {
            return new SpannableString(text);
        }
        String textStr = text.toString();
        TextKey key = new TextKey(lang, textStr);
        // Spanned input and texts over 65536 chars bypass the cache, so each call builds a fresh
        // spannable and starts a new render.
        boolean canCache = !(text instanceof Spanned) && textStr.length() <= MAX_TOTAL_LENGTH;
        SpannableString result;
        synchronized (lruCache) {
            if (canCache) {
                SpannableString cached = lruCache.get(key);
                if (cached != null) {
                    // A hit returns the same shared instance to every caller and starts no render.
                    return cached;
                }
            }
            result = new DeferredSpannable(text);
            if (canCache) {
                lruCache.put(key, result);
                cachedLength += textStr.length();
                // Evicts least recently used keys until at most 8 remain and they total at most
                // 65536 chars. The new key holds at most 65536 chars and is the most recent, so it
                // is never evicted itself. Example: 8 keys totalling 60000 plus a new 10000-char
                // key give 9 keys and 70000 chars, so the eldest go until both limits hold.
                while (lruCache.size() > MAX_ENTRIES || cachedLength > MAX_TOTAL_LENGTH) {
                    Map.Entry<TextKey, SpannableString> eldest = lruCache.entrySet().iterator().next();
                    cachedLength -= eldest.getKey().text.length();
                    lruCache.remove(eldest.getKey());
                }
            }
        }
        // Runs outside the cache monitor, so a concurrent caller can get this cached instance
        // before its styles are applied.
        renderAsync(result, result.length(), lang);
        return result;
    }

    /**
     * Replaces the colour and typeface spans in [0, charLength) with the ranges from styleRanges;
     * a null styleRanges only clears them.
     */
    public static void applyStyleRanges(Spannable spannable, int charLength, v styleRanges) {
        if (charLength == 0) {
            return;
        }
        boolean isDeferred = spannable instanceof DeferredSpannable;
        ThemeColorSpan[] existingColor;
        // DeferredSpannable lookups go through its static findSpans helper rather than getSpans.
        if (isDeferred) {
            existingColor = (ThemeColorSpan[]) DeferredSpannable.findSpans((DeferredSpannable) spannable, charLength, ThemeColorSpan.class);
        } else {
            existingColor = spannable.getSpans(0, charLength, ThemeColorSpan.class);
        }
        StyledTypefaceSpan[] existingStyled;
        for (ThemeColorSpan span : existingColor) {
            // replaceSpan first re-adds any part of the span lying past charLength, so only the
            // rendered prefix loses its old styling.
            replaceSpan(spannable, charLength, span);
            spannable.removeSpan(span);
        }
        if (isDeferred) {
            existingStyled = (StyledTypefaceSpan[]) DeferredSpannable.findSpans((DeferredSpannable) spannable, charLength, StyledTypefaceSpan.class);
        } else {
            existingStyled = spannable.getSpans(0, charLength, StyledTypefaceSpan.class);
        }
        for (StyledTypefaceSpan span : existingStyled) {
            replaceSpan(spannable, charLength, span);
            spannable.removeSpan(span);
        }
        if (styleRanges != null) {
            // Read as triples of start, end and flags, so the array length must be a multiple of
            // three.
            int[] ranges = styleRanges.b();
            for (int i = 0; i < ranges.length; i += 3) {
                int start = ranges[i];
                int end = ranges[i + 1];
                int flags = ranges[i + 2];
                // Triples outside [0, charLength] or with start not before end are skipped.
                // Example: (4, 9, 0x10A) adds ThemeColorSpan(10) and a StyledTypefaceSpan with
                // styleIndex 1 over 4..9.
                if (start >= 0 && end <= charLength && start < end) {
                    int colorIdx = flags & 0xFF;
                    if (colorIdx != 0) {
                        spannable.setSpan(new ThemeColorSpan(colorIdx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if ((flags & 0x300) != 0) {
                        spannable.setSpan(new StyledTypefaceSpan(flags), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
    }

    /**
     * Starts a background render of the first charLength chars and tracks it under the spannable's
     * holder, so the result can later be matched to its request.
     */
    public static void renderAsync(Spannable spannable, int charLength, String language) {
        if (spannable == null) return;
        if (charLength < 0 || charLength > spannable.length()) {
            throw new IndexOutOfBoundsException();
        }
        // SpanTask compares this snapshot with the spannable's text when the result comes back, to
        // tell whether the text changed in the meantime.
        final String text = spannable.subSequence(0, charLength).toString();
        // Start is always 0, so two requests on one spannable share a key exactly when their
        // lengths match, and the newer replaces the older.
        final long requestId = pack(0, charLength);
        SpannableHolder holder;
        final PendingEntry entry;
        synchronized (lock) {
            holder = null;
            Iterator<SpannableHolder> iterator = holders.iterator();
            // Matches holders by identity and drops holders whose weak reference has been cleared.
            while (iterator.hasNext()) {
                SpannableHolder h = iterator.next();
                Spannable s = h.spannableRef.get();
                if (s == null) {
                    iterator.remove();
                } else if (s == spannable) {
                    holder = h;
                    break;
                }
            }
            if (holder == null) {
                holder = new SpannableHolder(spannable);
                holders.add(holder);
            }
            entry = new PendingEntry(text);
            PendingEntry old = holder.entries.put(requestId, entry);
            // The replaced request's CallbackHolder has its callback cleared.
            if (old != null && old.pending != null) {
                old.pending.callback = null;
            }
        }
        // Called outside lock, so another renderAsync with the same key can replace entry before
        // pending is stored.
        CallbackHolder pending = processor.render(entry.text, language, new RenderTask(charLength, 2, requestId, holder, entry));
        synchronized (lock) {
            // Stores pending only if entry is still current; otherwise the fresh CallbackHolder's
            // callback is cleared, as for a replaced entry in the first locked block.
            if (holder.entries.get(requestId) == entry) {
                entry.pending = pending;
            } else {
                pending.callback = null;
            }
        }
    }

    private static long pack(int charStart, int charEnd) {
        // Start goes in the high 32 bits and end in the low 32, with end's sign bits masked off.
        // Example: pack(0, 500) is 500 and pack(2, 5) is 0x200000005.
        return (long) charStart << 32 | charEnd & 0xFFFFFFFFL;
    }

    /**
     * Keeps the tail of a span that extends past charLength by setting a fresh span of the same
     * class and value over [max(charLength, start), end); the caller then removes the original.
     */
    public static void replaceSpan(Spannable spannable, int charLength, CharacterStyle existing) {
        int x;
        int y;
        if (spannable instanceof DeferredSpannable) {
            DeferredSpannable deferred = (DeferredSpannable) spannable;
            x = DeferredSpannable.findSpanStart(deferred, existing);
            y = DeferredSpannable.findSpanEnd(deferred, existing);
        } else {
            x = spannable.getSpanStart(existing);
            y = spannable.getSpanEnd(existing);
        }
        // Spans are only cleared from index 0, so no part before the range is kept
        if (x >= 0 && x < 0) {
            CharacterStyle copy = (existing instanceof ThemeColorSpan)
                    ? new ThemeColorSpan(((ThemeColorSpan) existing).colorIndex)
                    : new StyledTypefaceSpan(((StyledTypefaceSpan) existing).flags);
            spannable.setSpan(copy, x, Math.min(0, y), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Example: a span over 10..30 with charLength 20 leaves a copy over 20..30.
        if (y > charLength) {
            CharacterStyle copy = (existing instanceof ThemeColorSpan)
                    ? new ThemeColorSpan(((ThemeColorSpan) existing).colorIndex)
                    : new StyledTypefaceSpan(((StyledTypefaceSpan) existing).flags);
            spannable.setSpan(copy, Math.max(charLength, x), y, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}

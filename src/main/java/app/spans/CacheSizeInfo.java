/*
 * Estimates the bytes held by one cache entry. The key costs 128 bytes plus two per character of
 * its tag and text. The style data costs 64 plus four bytes per int in the entry's c and b arrays,
 * or a flat 1024 when the entry's primary object is null.
 */
package app.spans;

import com.google.android.gms.internal.play_billing.v;

import app.core.MultiRoleHandler;

public final class CacheSizeInfo {

    public final long sizeBytes;
    public final MultiRoleHandler entry;

    public CacheSizeInfo(StyleKey key, MultiRoleHandler entry) {
        this.entry = entry;
        long keyBytes = 128L + (key.tag.length() + key.text.length()) * 2L;
        v styleRanges = (v) entry.primary;
        long stylesBytes = 1024L;
        if (styleRanges != null) {
            // Example: a tag of 4 and a text of 100 chars give 336; c of 30 ints with b null adds
            // 184, for 520.
            stylesBytes = 64L + ((int[]) styleRanges.c).length * 4L;
            if (((int[]) styleRanges.b) != null) {
                stylesBytes += ((int[]) styleRanges.b).length * 4L;
            }
        }
        this.sizeBytes = keyBytes + stylesBytes;
    }
}

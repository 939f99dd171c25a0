/*
 * Bundles several callback interfaces into one class, and the integer kind fixed at construction
 * picks its behavior. processBitmap, apply, onClick and invoke switch on kind, so an instance
 * answers only through the branch its kind selects, and any unlisted value falls to the default
 * branch. The bitmap branches either downscale an image or average the color of a horizontal
 * strip. The apply branches quote a string, copy a collection into a g9.r0_2, or wrap a g2.g0_2.
 * The remaining methods ignore kind: one reads a view's background color, one checks a server
 * reply, and one forwards state to a listener.
 */
package app.stickers;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.imaging.BitmapProcessor;
import app.ui2.ResponseParser;

import java.util.Objects;

import java.io.IOException;
import java.util.Collection;
import java.util.Set;

import org.telegram.messenger.Utilities;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BackgroundColorProvider;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Components.BackgroundDrawable;

public final class MultiCallback implements BackgroundColorProvider, BitmapProcessor, AlertDialog.OnButtonClickListener, f9.k_2, ResponseParser, g2.o_2, g2.p_2 {
    /**
     * Final, so an instance keeps one behavior for its whole life; the typed constructors below
     * fix it to 18, 22, 25, 26 or 27, while the int and three-argument constructors take it from
     * the caller.
     */
    public final int kind;

    public MultiCallback(int kind) {
        this.kind = kind;
    }

    /**
     * Returns a Bitmap for kind 1 and a boxed Integer color for every other kind, so callers must
     * cast by kind; a null or recycled input gives null for kind 1 and 0 otherwise.
     */
    @Override
    public final Object processBitmap(Bitmap bitmap) {
        switch (kind) {
            case 1: {
                if (bitmap == null || bitmap.isRecycled()) {
                    return null;
                }
                // The factor is the larger of width/90 and height/120, so the side that overshoots
                // its bound most decides it; a 180x360 bitmap gives max(2, 3) = 3, driven by the
                // height.
                Bitmap scaled = Utilities.scaleBitmap(Math.max(((float) bitmap.getWidth()) / 90.0f, ((float) bitmap.getHeight()) / 120.0f), bitmap);
                scaled.setHasAlpha(false);
                return scaled;
            }
            case 2: {
                if (bitmap == null || bitmap.isRecycled()) {
                    return 0;
                }
                // Averages the bottom tenth, from row bottom*9/10 to the bottom, using integer
                // division: a 200-pixel-tall bitmap uses rows 180 to 200, and a 15-pixel one uses
                // rows 13 to 15.
                int bottom = bitmap.getHeight();
                return Utilities.averageBitmapColor(bitmap, 0, (bottom * 9) / 10, bitmap.getWidth(), bottom);
            }
            default: {
                if (bitmap == null || bitmap.isRecycled()) {
                    return 0;
                }
                // Averages the top tenth, rows 0 to height/10; a bitmap under 10 pixels tall gives
                // a strip of zero height.
                return Utilities.averageBitmapColor(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight() / 10);
            }
        }
    }

    @Override
    public final Object apply(Object value) {
        // Kind 11 expects a String, kind 12 a Collection, and any other kind a g2.g0_2; a value of
        // another type throws ClassCastException.
        switch (kind) {
            case 11: {
                String text = (String) value;
                f9.a_2 matcher = j9.a_2.g;
                boolean matchesAll = true;
                // Walks back from the last character and stops at the first one that matcher.c
                // rejects, so matchesAll stays true only when every character passes.
                for (int i = text.length() - 1; i >= 0; i--) {
                    if (!matcher.c(text.charAt(i))) {
                        matchesAll = false;
                        break;
                    }
                }
                // Quote and escape values that are empty or contain characters outside the matcher.
                if (!matchesAll || text.isEmpty()) {
                    // Sixteen spare chars cover the two quotes and a few escapes without regrowing
                    // the buffer.
                    StringBuilder builder = new StringBuilder(text.length() + 16);
                    builder.append('"');
                    for (int i = 0; i < text.length(); i++) {
                        char ch = text.charAt(i);
                        // Only carriage return, backslash and double quote get a leading
                        // backslash, and every other character, newline included, is copied as is;
                        // the text a"b becomes "a\"b".
                        if (ch == '\r' || ch == '\\' || ch == '"') {
                            builder.append('\\');
                        }
                        builder.append(ch);
                    }
                    text = builder.append('"').toString();
                }
                return text;
            }
            // An input that is already a g9.r0_2 is returned as the same object; any other
            // collection is copied into a new g9.y1_2, or into the shared g9.y1_2.n when the copy
            // is empty.
            case 12: {
                Collection source = (Collection) value;
                g9.r0_2 result;
                if (source instanceof g9.r0_2) {
                    result = (g9.r0_2) source;
                } else {
                    boolean isMultiset = source instanceof g9.m1;
                    // Sizes the count table from the size of the source's o() view when the source
                    // is a g9.m1, and starts at 11 otherwise.
                    int capacity = isMultiset ? ((g9.q0_2) ((g9.y1_2) (g9.m1) source).o()).size() : 11;
                    g9.p0_2 builder = new g9.p0_2();
                    // b stays false while entries are added and becomes true only just before
                    // builder.a is handed to the new g9.y1_2.
                    builder.b = false;
                    g9.p1_2 counts = new g9.p1_2();
                    counts.d(capacity);
                    builder.a = counts;
                    if (isMultiset) {
                        g9.m1 multiset = (g9.m1) source;
                        g9.p1_2 backing;
                        if (multiset instanceof g9.y1_2) {
                            backing = ((g9.y1_2) multiset).e;
                        } else {
                            backing = null;
                        }
                        // With a backing table, elements come from backing.a and their counts from
                        // backing.b in index order 0 to c-1; index -1 ends the loop, and it starts
                        // at -1 when c is 0, so an empty table adds nothing.
                        if (backing != null) {
                            counts.a(Math.max(counts.c, backing.c));
                            int index = 0;
                            if (backing.c == 0) {
                                index = -1;
                            }
                            while (index >= 0) {
                                b8.wb_2.j(index, backing.c);
                                Object element = backing.a[index];
                                b8.wb_2.j(index, backing.c);
                                builder.c(backing.b[index], element);
                                index++;
                                if (index >= backing.c) {
                                    index = -1;
                                }
                            }
                        } else {
                            g9.r0_2 entries = (g9.r0_2) multiset;
                            Set entrySet = entries.p();
                            g9.p1_2 target = builder.a;
                            // Grows the target to hold at least as many slots as there are entries
                            // before adding them with their counts.
                            target.a(Math.max(target.c, entrySet.size()));
                            for (g9.o1_2 entry : (Iterable<g9.o1_2>) entries.p()) {
                                Object element = entry.a;
                                builder.c(entry.a(), element);
                            }
                        }
                    } else {
                        // Collections that are not g9.m1 are added one element at a time through
                        // builder.a.
                        for (Object element : source) {
                            builder.a(element);
                        }
                    }
                    Objects.requireNonNull(builder.a);
                    // An empty result reuses the shared g9.y1_2.n instead of allocating a new one.
                    if (builder.a.c == 0) {
                        result = g9.y1_2.n;
                    } else {
                        builder.b = true;
                        result = new g9.y1_2(builder.a);
                    }
                }
                return result;
            }
            default: {
                g2.g0_2 source = (g2.g0_2) value;
                return new l2.f_2(source);
            }
        }
    }

    /**
     * Ignores kind; wraps state in a new d2.d1_2 and passes it to O on the listener, which must be
     * a d2.e1_2.
     */
    @Override
    public final void c(Object listeners, d2.u_2 state) {
        ((d2.e1_2) listeners).O(new d2.d1_2(state));
    }

    /**
     * Yields a color only for a BackgroundDrawable whose inner drawable is a ColorDrawable; a
     * missing background or any other drawable gives 0, which as an ARGB value is fully
     * transparent.
     */
    @Override
    public final int getBackgroundColor(View view) {
        Drawable background = view.getBackground();
        if (background instanceof BackgroundDrawable) {
            Drawable used = ((BackgroundDrawable) background).drawable;
            if (used instanceof ColorDrawable) {
                return ((ColorDrawable) used).getColor();
            }
        }
        return 0;
    }

    /**
     * Every kind and every button type end the same way, by dismissing the dialog.
     */
    @Override
    public final void onClick(AlertDialog dialog, int type) {
        switch (kind) {
            case 4:
                dialog.dismiss();
                break;
            case 5:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }

    /**
     * Kind 17 reports a timeout error with code 1003 to a d2.e1_2, and kind 19 signals the first
     * rendered frame; any other kind only casts the listener to l2.b_2, so a listener of another
     * type throws ClassCastException.
     */
    @Override
    public final void invoke(Object listener) {
        switch (kind) {
            case 17:
                ((d2.e1_2) listener).o(new k2.l_2(2, new androidx.car.app.j_2("Player release timed out."), 1003));
                break;
            case 19:
                ((d2.e1_2) listener).onRenderedFirstFrame();
                break;
            default:
                ((l2.b_2) listener).getClass();
                break;
        }
    }

    /**
     * Only a TL_boolTrue reply counts as success and maps to null; any other object, null
     * included, throws IOException with the message office_send_failed.
     */
    @Override
    public final Object parseResponse(TLObject response) throws IOException {
        if (response instanceof TLRPC.TL_boolTrue) {
            return null;
        }
        throw new IOException("office_send_failed");
    }

    /**
     * Only the fixed kind is kept; the argument is not stored.
     */
    public MultiCallback(k2.g0_2 source) {
        this.kind = 18;
    }

    public MultiCallback(l2.a_2 eventTime, int value) {
        this.kind = 27;
    }

    /**
     * Takes kind from the last argument; eventTime and payload are not stored.
     */
    public MultiCallback(l2.a_2 eventTime, Object payload, int kind) {
        this.kind = kind;
    }

    public MultiCallback(l2.a_2 eventTime, String name, long first, long second) {
        this.kind = 26;
    }

    public MultiCallback(l2.a_2 eventTime, boolean flag) {
        this.kind = 25;
    }

    public MultiCallback(l2.a_2 eventTime, boolean flag, int value) {
        this.kind = 22;
    }

    /** The blend mode that keeps the source only where the destination is drawn. */
    public static android.graphics.BlendMode srcInBlendMode() {
        return android.graphics.BlendMode.SRC_IN;
    }
}

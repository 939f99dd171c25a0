/*
 * Sizes and draws a custom emoji inside text as a square centered on the line's text. update walks
 * the layouts for these spans and resolves each one's document from the span itself, from the
 * account registry, or by a server fetch. It gives each span an AnimatedEmojiDrawable bound to the
 * view and collects the attached spans in an EmojiGroup, which release later detaches. Groups
 * passed to release are remembered weakly, so fetches that finish afterwards leave their spans
 * alone.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.view.View;

import org.telegram.messenger.UserConfigStore;
import org.telegram.tgnet.TLRPC;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** A custom emoji in text: keeps a square place and draws the emoji drawable that update() gives it. */
public class AnimatedEmojiSpan extends ReplacementSpan {
    public final long documentId;
    public TLRPC.Document document;
    public float scale;
    public int size;
    public int cacheType;
    public AnimatedEmojiDrawable drawable;
    private final Paint.FontMetricsInt fontMetrics;

    /**
     * Weak keys let a released group drop out of the set once nothing else refers to it.
     */
    private static final Set<EmojiGroup> releasedGroups = Collections.newSetFromMap(new WeakHashMap<>());

    public AnimatedEmojiSpan(long documentId, float scale, Paint.FontMetricsInt fontMetrics) {
        this.documentId = documentId;
        this.scale = scale;
        this.fontMetrics = fontMetrics;
    }

    public AnimatedEmojiSpan(long documentId, Paint.FontMetricsInt fontMetrics) {
        this(documentId, 1f, fontMetrics);
    }

    public AnimatedEmojiSpan(TLRPC.Document document, Paint.FontMetricsInt fontMetrics) {
        this(document.id, 1f, fontMetrics);
        this.document = document;
    }

    public AnimatedEmojiSpan setSize(int size) {
        this.size = size;
        return this;
    }

    /**
     * A fixed size from setSize wins. Otherwise the font height is scaled: ascent -20 and descent
     * 5 at scale 1.2 give 25 * 1.2 = 30.
     */
    private int measuredSize(Paint paint) {
        if (size > 0) {
            return size;
        }
        Paint.FontMetricsInt fm = fontMetrics != null ? fontMetrics : paint.getFontMetricsInt();
        return (int) ((fm.descent - fm.ascent) * scale);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Widens the line's metrics so the square fits around the text's center. With ascent -20,
        // descent 5 and side 30, center is -15/2 = -7, ascent becomes -22 and descent 8. The term
        // side - side / 2 keeps odd sides whole: 31 splits as 15 above the center and 16 below.
        int side = measuredSize(paint);
        if (fm != null) {
            Paint.FontMetricsInt own = paint.getFontMetricsInt();
            int center = (own.ascent + own.descent) / 2;
            fm.ascent = Math.min(own.ascent, center - side / 2);
            fm.descent = Math.max(own.descent, center + side - side / 2);
            fm.top = Math.min(own.top, fm.ascent);
            fm.bottom = Math.max(own.bottom, fm.descent);
        }
        return side;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Nothing is drawn until update has attached a drawable.
        if (drawable == null) {
            return;
        }
        int side = measuredSize(paint);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Uses the same center as getSize, measured from the baseline y.
        int centerY = y + (fm.ascent + fm.descent) / 2;
        drawable.setBounds((int) x, centerY - side / 2, (int) x + side, centerY - side / 2 + side);
        drawable.setAlpha(paint.getAlpha());
        drawable.draw(canvas);
    }

    /** Gives every emoji span in the layouts its drawable, shown in view; the old group is replaced. */
    public static EmojiGroup update(int cacheType, View view, boolean animated, EmojiGroup group, Layout[] layouts) {
        if (group != null) {
            release(view, group);
        }
        EmojiGroup result = new EmojiGroup();
        // The account is read once, at call time, and late fetch callbacks use that same account.
        int account = UserConfigStore.selectedAccount;
        for (Layout layout : layouts) {
            if (layout == null || !(layout.getText() instanceof Spanned)) {
                continue;
            }
            Spanned text = (Spanned) layout.getText();
            for (AnimatedEmojiSpan span : text.getSpans(0, text.length(), AnimatedEmojiSpan.class)) {
                span.cacheType = cacheType;
                TLRPC.Document document = span.document != null ? span.document : AnimatedEmojiDrawable.findDocument(account, span.documentId);
                if (document != null) {
                    span.attach(view, account, document, result);
                } else {
                    AnimatedEmojiDrawable.getDocumentFetcher(account).fetchDocument(span.documentId, doc -> {
                        // The group may have been replaced or released before the server answered;
                        // in that case the span is left without a drawable.
                        if (releasedGroups.contains(result)) {
                            return;
                        }
                        span.attach(view, account, doc, result);
                        view.invalidate();
                    });
                }
            }
        }
        return result;
    }

    /**
     * Any previous drawable drops this view before a new one is made, so the view is not
     * registered twice.
     */
    private void attach(View view, int account, TLRPC.Document document, EmojiGroup group) {
        this.document = document;
        if (drawable != null) {
            drawable.removeView(view);
        }
        drawable = AnimatedEmojiDrawable.make(account, cacheType, document);
        drawable.addView(view);
        group.holders.add(this);
    }

    public static void release(View view, EmojiGroup group) {
        if (group == null) {
            return;
        }
        releasedGroups.add(group);
        for (AnimatedEmojiSpan span : group.holders) {
            if (span.drawable != null) {
                span.drawable.removeView(view);
                span.drawable = null;
            }
        }
        group.holders.clear();
    }
}

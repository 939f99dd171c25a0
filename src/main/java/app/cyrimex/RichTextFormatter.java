/*
 * Translates page rich text trees to and from the spanned text of the editor fields.
 * toCharSequence walks a tree depth-first, appending leaf text and laying one span over the range
 * each wrapper covered. toRichText goes back: it splits the text into runs at span boundaries,
 * builds a leaf per run, wraps it in a node for each span over the run, and joins the runs in a
 * textConcat. Nodes the editor cannot express are copied by reflection into NodeSpans and restored
 * on the way back.
 */
package app.cyrimex;

import android.graphics.Paint;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.URLSpan;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.regex.Matcher;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Components.AnimatedEmojiSpan;
import org.telegram.ui.Components.StyledSpan;
import org.telegram.ui.Components.TextSpanStyle;

/**
 * Converts between the page's rich texts and the spanned text of the editor fields. Styles become
 * StyledSpans (the TextSpanStyle bits, plus 0x4000 subscript, 0x8000 superscript and 0x10000
 * marked), links URLSpans, buttons InlineButtonSpans and custom emoji AnimatedEmojiSpans; any other
 * kind of rich text keeps its node in a NodeSpan so it survives editing.
 */
public final class RichTextFormatter {
    public static final int FLAG_SUBSCRIPT = 0x4000, FLAG_SUPERSCRIPT = 0x8000, FLAG_MARKED = 0x10000;

    /** Holds a rich text node (without its children) over the text it wraps. */
    public static final class NodeSpan extends CharacterStyle {
        public final TL_iv.RichText node;

        public NodeSpan(TL_iv.RichText node) {
            this.node = node;
        }

        @Override
        public void updateDrawState(android.text.TextPaint paint) {
        }
    }

    public static boolean isEmpty(TL_iv.RichText text) {
        // A concat is empty only when every child is; custom emoji, math and buttons count as
        // content even with no text, and any other wrapper is empty when its inner text is.
        if (text == null || text instanceof TL_iv.textEmpty) return true;
        if (text instanceof TL_iv.textPlain) return android.text.TextUtils.isEmpty(((TL_iv.textPlain) text).text);
        if (text instanceof TL_iv.textConcat) {
            for (TL_iv.RichText t : text.texts) if (!isEmpty(t)) return false;
            return true;
        }
        if (text instanceof TL_iv.textCustomEmoji || text instanceof TL_iv.textMath || text instanceof TL_iv.textButton) return false;
        return isEmpty(text.text);
    }

    public static String toPlainText(TL_iv.RichText text) {
        return text == null ? "" : toCharSequence(text, null, false).toString();
    }

    public static CharSequence toCharSequence(TL_iv.RichText text, Paint.FontMetricsInt fontMetrics, boolean editable) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        append(sb, text, fontMetrics, editable);
        return sb;
    }

    private static void append(SpannableStringBuilder sb, TL_iv.RichText text, Paint.FontMetricsInt fm, boolean editable) {
        if (text == null || text instanceof TL_iv.textEmpty) return;
        // start is taken before the children are appended, so the span laid after them covers
        // exactly the text they produced.
        int start = sb.length();
        if (text instanceof TL_iv.textPlain) {
            if (((TL_iv.textPlain) text).text != null) sb.append(((TL_iv.textPlain) text).text);
            return;
        }
        if (text instanceof TL_iv.textConcat) {
            for (TL_iv.RichText t : text.texts) append(sb, t, fm, editable);
            return;
        }
        if (text instanceof TL_iv.textCustomEmoji) {
            TL_iv.textCustomEmoji emoji = (TL_iv.textCustomEmoji) text;
            // A custom emoji with no alt text gets a fixed fallback character, so its span has
            // text to cover.
            sb.append(android.text.TextUtils.isEmpty(emoji.alt) ? "\uD83D\uDE00" : emoji.alt);
            sb.setSpan(new AnimatedEmojiSpan(emoji.document_id, fm), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return;
        }
        if (text instanceof TL_iv.textMath) {
            sb.append(((TL_iv.textMath) text).source != null ? ((TL_iv.textMath) text).source : "");
            // Math keeps its source as editable text, with a NodeSpan holding a copy of the node
            // over it.
            sb.setSpan(new NodeSpan(shallowCopy(text)), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return;
        }
        if (text instanceof TL_iv.textDiff) {
            // A diff shows its new text, or its old text when the new one is empty.
            append(sb, isEmpty(text.text) ? ((TL_iv.textDiff) text).old_text : text.text, fm, editable);
            return;
        }
        append(sb, text.text, fm, editable);
        int end = sb.length();
        // A wrapper over no text adds no span, so its node does not appear in the editable text.
        if (end <= start) return;
        Object span;
        int flags = styleFlag(text);
        // Each wrapper gives exactly one span, checked in this order: a style bit, a link, a
        // button (only when editable), else a NodeSpan; with editable false a button becomes a
        // NodeSpan.
        if (flags != 0) {
            span = new StyledSpan(new TextSpanStyle(flags), 0);
        } else if (text instanceof TL_iv.textUrl) {
            span = new URLSpan(((TL_iv.textUrl) text).url);
        } else if (text instanceof TL_iv.textEmail) {
            span = new URLSpan("mailto:" + ((TL_iv.textEmail) text).email);
        } else if (text instanceof TL_iv.textPhone) {
            span = new URLSpan("tel:" + ((TL_iv.textPhone) text).phone);
        } else if (text instanceof TL_iv.textButton && editable) {
            span = new InlineButtonSpan((TL_iv.textButton) text);
        } else {
            span = new NodeSpan(shallowCopy(text));
        }
        sb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static int styleFlag(TL_iv.RichText text) {
        if (text instanceof TL_iv.textBold) return TextSpanStyle.FLAG_BOLD;
        if (text instanceof TL_iv.textItalic) return TextSpanStyle.FLAG_ITALIC;
        if (text instanceof TL_iv.textFixed) return TextSpanStyle.FLAG_MONO;
        if (text instanceof TL_iv.textStrike) return TextSpanStyle.FLAG_STRIKE;
        if (text instanceof TL_iv.textUnderline) return TextSpanStyle.FLAG_UNDERLINE;
        if (text instanceof TL_iv.textSpoiler) return TextSpanStyle.FLAG_SPOILER;
        if (text instanceof TL_iv.textSubscript) return FLAG_SUBSCRIPT;
        if (text instanceof TL_iv.textSuperscript) return FLAG_SUPERSCRIPT;
        if (text instanceof TL_iv.textMarked) return FLAG_MARKED;
        return 0;
    }

    private static TL_iv.RichText wrapStyle(int flag, TL_iv.RichText inner) {
        TL_iv.RichText node;
        switch (flag) {
            case TextSpanStyle.FLAG_BOLD: node = new TL_iv.textBold(); break;
            case TextSpanStyle.FLAG_ITALIC: node = new TL_iv.textItalic(); break;
            case TextSpanStyle.FLAG_MONO: node = new TL_iv.textFixed(); break;
            case TextSpanStyle.FLAG_STRIKE: node = new TL_iv.textStrike(); break;
            case TextSpanStyle.FLAG_UNDERLINE: node = new TL_iv.textUnderline(); break;
            case TextSpanStyle.FLAG_SPOILER: node = new TL_iv.textSpoiler(); break;
            case FLAG_SUBSCRIPT: node = new TL_iv.textSubscript(); break;
            case FLAG_SUPERSCRIPT: node = new TL_iv.textSuperscript(); break;
            default: node = new TL_iv.textMarked(); break;
        }
        node.text = inner;
        return node;
    }

    private static TL_iv.RichText shallowCopy(TL_iv.RichText text) {
        try {
            // The copy is made with the no-argument constructor, then each instance field declared
            // from the concrete class up to, but not including, RichText is copied by reference;
            // fields declared on RichText or above, such as text and texts, keep their constructor
            // defaults, which leaves the children behind.
            TL_iv.RichText copy = text.getClass().getDeclaredConstructor().newInstance();
            for (Class<?> c = text.getClass(); c != TL_iv.RichText.class && c != null; c = c.getSuperclass()) {
                for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                    if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
                    f.setAccessible(true);
                    f.set(copy, f.get(text));
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            return new TL_iv.textEmpty();
        }
    }

    /** Rebuilds a rich text from spanned text, run by run; an empty text gives textEmpty. */
    public static TL_iv.RichText toRichText(CharSequence text) {
        if (text == null || text.length() == 0) return new TL_iv.textEmpty();
        Spanned sp = text instanceof Spanned ? (Spanned) text : new SpannableStringBuilder(text);
        ArrayList<TL_iv.RichText> parts = new ArrayList<>();
        int i = 0, len = sp.length();
        while (i < len) {
            InlineButtonSpan button = null;
            // A button is taken only when it starts exactly at i; if several do, the last one
            // found wins.
            for (InlineButtonSpan b : sp.getSpans(i, i + 1, InlineButtonSpan.class)) {
                if (sp.getSpanStart(b) == i && b.button != null) button = b;
            }
            if (button != null) {
                // The button covers at least one character even when its span is empty, so the
                // loop always moves forward.
                int end = Math.max(i + 1, sp.getSpanEnd(button));
                TL_iv.textButton node = (TL_iv.textButton) shallowCopy(button.button);
                SpannableStringBuilder label = new SpannableStringBuilder(sp, i, end);
                label.removeSpan(button);
                // The label is converted with the button's span removed, so the recursion does not
                // find the same button again, and the label's styles and links become the button's
                // text.
                node.text = toRichText(label);
                parts.add(node);
                i = end;
                continue;
            }
            // A run ends at the next span boundary of any kind, or earlier where a button starts,
            // so every span is constant across the run.
            int next = sp.nextSpanTransition(i, len, Object.class);
            for (InlineButtonSpan b : sp.getSpans(i, next, InlineButtonSpan.class)) {
                int s = sp.getSpanStart(b);
                if (s > i && s < next) next = s;
            }
            parts.add(run(sp, i, next));
            i = next;
        }
        // Example: bold "a" followed by plain "b" gives two runs and a textConcat of textBold("a")
        // and textPlain("b"); a single run is returned unwrapped.
        if (parts.size() == 1) return parts.get(0);
        TL_iv.textConcat concat = new TL_iv.textConcat();
        concat.texts.addAll(parts);
        return concat;
    }

    private static TL_iv.RichText run(Spanned sp, int start, int end) {
        AnimatedEmojiSpan[] emoji = sp.getSpans(start, end, AnimatedEmojiSpan.class);
        TL_iv.RichText node;
        // Any custom emoji span in the run makes the whole run one textCustomEmoji, with the run's
        // text as alt and the first span's document id.
        if (emoji.length > 0) {
            TL_iv.textCustomEmoji e = new TL_iv.textCustomEmoji();
            e.document_id = emoji[0].documentId;
            e.alt = sp.subSequence(start, end).toString();
            node = e;
        } else {
            TL_iv.textPlain plain = new TL_iv.textPlain();
            plain.text = sp.subSequence(start, end).toString();
            node = plain;
        }
        for (StyledSpan s : sp.getSpans(start, end, StyledSpan.class)) {
            int flags = s.style.flags;
            // Bits are wrapped from the lowest value up to FLAG_MARKED, so the higher bit of two
            // styles becomes the outer node.
            for (int bit = 1; bit <= FLAG_MARKED; bit <<= 1) {
                // Bits other than the nine style bits are skipped and make no node.
                if ((flags & bit) != 0 && (bit & (TextSpanStyle.FLAG_BOLD | TextSpanStyle.FLAG_ITALIC | TextSpanStyle.FLAG_MONO | TextSpanStyle.FLAG_STRIKE | TextSpanStyle.FLAG_UNDERLINE | TextSpanStyle.FLAG_SPOILER | FLAG_SUBSCRIPT | FLAG_SUPERSCRIPT | FLAG_MARKED)) != 0) {
                    node = wrapStyle(bit, node);
                }
            }
        }
        for (NodeSpan s : sp.getSpans(start, end, NodeSpan.class)) {
            TL_iv.RichText copy = shallowCopy(s.node);
            // A preserved node wraps the run built so far, except math, whose own source is its
            // content, so the run's node is dropped.
            if (!(copy instanceof TL_iv.textMath)) copy.text = node;
            node = copy;
        }
        // Links wrap last, so they end up outside styles and preserved nodes.
        for (URLSpan u : sp.getSpans(start, end, URLSpan.class)) {
            String url = u.getURL();
            TL_iv.RichText link;
            if (url != null && url.startsWith("mailto:")) {
                TL_iv.textEmail m = new TL_iv.textEmail();
                // The mailto: and tel: prefixes that toCharSequence added are stripped off again;
                // any other URL, null included, becomes a textUrl.
                m.email = url.substring(7);
                link = m;
            } else if (url != null && url.startsWith("tel:")) {
                TL_iv.textPhone p = new TL_iv.textPhone();
                p.phone = url.substring(4);
                link = p;
            } else {
                TL_iv.textUrl l = new TL_iv.textUrl();
                l.url = url;
                link = l;
            }
            link.text = node;
            node = link;
        }
        return node;
    }

    /** Removes links over [start, end); the parts of a link outside the range stay linked. */
    public static void removeLinkSpans(Editable text, int start, int end) {
        for (URLSpan span : text.getSpans(start, end, URLSpan.class)) {
            int s = text.getSpanStart(span), e = text.getSpanEnd(span);
            text.removeSpan(span);
            // Example: a link over [2, 10) cleared over [4, 6) becomes two links with the same
            // URL, over [2, 4) and [6, 10).
            if (s < start) text.setSpan(new URLSpan(span.getURL()), s, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (e > end) text.setSpan(new URLSpan(span.getURL()), end, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Removes text styles over [start, end); the parts outside the range keep their style. */
    public static void removeStyleSpans(Editable text, int start, int end) {
        for (StyledSpan span : text.getSpans(start, end, StyledSpan.class)) {
            int s = text.getSpanStart(span), e = text.getSpanEnd(span);
            text.removeSpan(span);
            if (s < start) text.setSpan(new StyledSpan(new TextSpanStyle(span.style.flags), span.kind), s, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (e > end) text.setSpan(new StyledSpan(new TextSpanStyle(span.style.flags), span.kind), end, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Links the web addresses typed in [start, end) (linkMask 1, as Linkify's web URLs). Text that
     * is already a link or a button is left alone; state[0] keeps the hash of the text last seen,
     * so an unchanged text is not scanned again.
     */
    public static void applyFormatting(Editable text, int start, int end, int linkMask, boolean keepLinks, int[] state) {
        int hash = text.toString().hashCode();
        // The hash covers the whole text, so a change anywhere leads to a full rescan of [start,
        // end); the hash is stored even when linking is off.
        if (state != null && state.length > 0 && state[0] == hash) return;
        if (state != null && state.length > 0) state[0] = hash;
        if ((linkMask & 1) == 0) return;
        Matcher m = Patterns.WEB_URL.matcher(text.subSequence(start, end));
        while (m.find()) {
            int s = start + m.start(), e = start + m.end();
            // With keepLinks an existing link or button wins; otherwise overlapping links are cut
            // back and the match is linked. A button overlap only removes links, never the button.
            if (text.getSpans(s, e, URLSpan.class).length > 0 || text.getSpans(s, e, InlineButtonSpan.class).length > 0) {
                if (keepLinks) continue;
                removeLinkSpans(text, s, e);
            }
            String url = m.group();
            text.setSpan(new URLSpan(url.contains("://") ? url : "https://" + url), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}

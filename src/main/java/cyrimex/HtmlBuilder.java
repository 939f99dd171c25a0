/*
 * Turns rich message content into HTML appended to a caller's StringBuilder. appendSpanned cuts
 * styled text at every span boundary and wraps each run in its own link and style tags, while
 * appendTable writes a page table row by row using the plain text of each cell. Both pass
 * character data through appendEscaped, and escapeAttribute applies the same escaping to a link
 * target.
 */
package cyrimex;

import android.text.Spanned;
import android.text.style.URLSpan;

import org.telegram.messenger.RichMessageLayout;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Components.StyledSpan;

/**
 * HTML export of rich messages: styled text (StyledSpan flags bold 1, italic 2, mono 4, strike 8,
 * underline 0x10, and 0x4000 / 0x8000 / 0x10000 as sub, sup and mark) and tables.
 */
public final class HtmlBuilder {
    /**
     * These arrays run in parallel: FLAGS[i] selects TAGS[i], and the index order is also the
     * nesting order, outermost first.
     */
    private static final int[] FLAGS = {1, 2, 4, 8, 0x10, 0x4000, 0x8000, 0x10000};
    private static final String[] TAGS = {"b", "i", "code", "s", "u", "sub", "sup", "mark"};

    public static void appendSpanned(StringBuilder out, Spanned text) {
        int length = text.length();
        // Each pass covers one run in which no span starts or ends, because nextSpanTransition
        // looks for spans of any Object type. Empty text emits nothing. Tags are reopened for
        // every run, so a bold word that crosses a link boundary becomes two separate b elements.
        for (int start = 0, next; start < length; start = next) {
            next = text.nextSpanTransition(start, length, Object.class);
            int flags = 0;
            // The flags of all StyledSpans over the run are OR'ed together. A run with flags 5 (1
            // | 4) is written as <b><code>text</code></b>.
            for (StyledSpan span : text.getSpans(start, next, StyledSpan.class)) flags |= span.style.flags;
            URLSpan[] links = text.getSpans(start, next, URLSpan.class);
            // Only the first URLSpan over a run becomes a link, and its anchor opens outside the
            // style tags.
            if (links.length > 0) out.append("<a href=\"").append(escapeAttribute(links[0].getURL())).append("\">");
            for (int i = 0; i < FLAGS.length; i++) if ((flags & FLAGS[i]) != 0) out.append('<').append(TAGS[i]).append('>');
            appendEscaped(out, text.subSequence(start, next));
            // The tags close in reverse index order, which keeps them properly nested inside the
            // anchor.
            for (int i = FLAGS.length - 1; i >= 0; i--) if ((flags & FLAGS[i]) != 0) out.append("</").append(TAGS[i]).append('>');
            if (links.length > 0) out.append("</a>");
        }
    }

    public static void appendTable(StringBuilder out, TL_iv.pageBlockTable table) {
        out.append("<table>");
        for (TL_iv.pageTableRow row : table.rows) {
            out.append("<tr>");
            for (TL_iv.pageTableCell cell : row.cells) {
                String tag = cell.header ? "th" : "td";
                out.append('<').append(tag);
                // colspan and rowspan are written only when above 1, the HTML default. When both
                // alignment flags are set, centre wins.
                if (cell.colspan > 1) out.append(" colspan=\"").append(cell.colspan).append('"');
                if (cell.rowspan > 1) out.append(" rowspan=\"").append(cell.rowspan).append('"');
                if (cell.align_center || cell.align_right) out.append(" align=\"").append(cell.align_center ? "center" : "right").append('"');
                out.append('>');
                // A cell whose text is null still gets its open and close tags and is left empty.
                if (cell.text != null) appendEscaped(out, RichMessageLayout.plainText(cell.text));
                out.append("</").append(tag).append('>');
            }
            out.append("</tr>");
        }
        out.append("</table>");
    }

    public static String escapeAttribute(String value) {
        StringBuilder out = new StringBuilder();
        appendEscaped(out, value);
        return out.toString();
    }

    private static void appendEscaped(StringBuilder out, CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\n': out.append("<br>"); break;
                default: out.append(c);
            }
        }
    }
}

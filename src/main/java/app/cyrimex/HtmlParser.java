/*
 * Turns an HTML string into TL_iv page blocks with a regex tokenizer and a small state machine.
 * parse walks the TOKEN matches, handing each text run to text() and each tag to tag(); begin()
 * opens a block and flush() closes it into the innermost open list, the open quote, or the block
 * output. All state lives on one parser instance: a single text buffer collects the spanned text
 * of whatever is open (block, table cell, quote or cite), and stacks track open lists and open
 * inline tags. Inline tags remember where they started in the buffer and become spans over that
 * range when they close.
 */
package app.cyrimex;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Components.StyledSpan;
import org.telegram.ui.Components.TextSpanStyle;

/**
 * Reads pasted HTML into page blocks: headings, paragraphs, lists (with data-checkbox and
 * data-checked items), quotes with a cite, code (with its language), rules and tables, and the
 * inline styles and links inside them; the HTML a rich message copies reads back the same. The
 * caption of a quote is also kept in texts under a new id.
 */
public final class HtmlParser {
    /**
     * Group 1 is "/" for a closing tag and "" otherwise, group 2 the tag name, group 3 the raw
     * attribute text, group 4 a text run; a comment matches with none of groups 2 and 4 set, so
     * parse drops it. For "<b class=x>" the groups are "", "b" and " class=x".
     */
    private static final Pattern TOKEN = Pattern.compile("<(/?)([a-zA-Z0-9]+)([^>]*)>|<!--.*?-->|([^<]+)", Pattern.DOTALL);
    /**
     * An attribute needs "=": group 1 is the name, and the value is group 3 when double-quoted,
     * group 4 when single-quoted, group 5 when bare. An attribute written without a value does not
     * match at all.
     */
    private static final Pattern ATTR = Pattern.compile("([a-zA-Z-]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");

    /**
     * Supplied by the caller and filled here: each quote caption read from a cite is stored in it.
     */
    private final HashMap<Long, TL_iv.RichText> texts;
    /**
     * The top-level result, in document order.
     */
    private final ArrayList<TL_iv.PageBlock> blocks = new ArrayList<>();
    /**
     * Open ul/ol blocks, innermost on top; when one closes it goes to blocks if it was the
     * outermost, otherwise into the last entry of the list under it.
     */
    private final ArrayDeque<TL_iv.PageBlock> lists = new ArrayDeque<>();
    /**
     * One entry per open inline tag: {tag name, buffer offset where it opened, style flags, href
     * or null}; push puts the newest first.
     */
    private final ArrayDeque<Object[]> styles = new ArrayDeque<>();
    /**
     * Replaced by a fresh builder at each block, cell, quote and cite boundary, so span offsets
     * are always relative to the current piece of text.
     */
    private SpannableStringBuilder text = new SpannableStringBuilder();
    /**
     * The block whose text the buffer holds; null between blocks and while a quote collects its
     * text.
     */
    private TL_iv.PageBlock block;
    private TL_iv.pageBlockBlockquote quote;
    private TL_iv.pageBlockTable table;
    private TL_iv.pageTableCell cell;
    /**
     * checkbox and checked come from the current li and are copied onto the list entry when it
     * flushes; pre keeps whitespace as written; cite routes text into a quote caption.
     */
    private boolean checkbox, checked, pre, cite;

    private HtmlParser(HashMap<Long, TL_iv.RichText> texts) {
        this.texts = texts;
    }

    public static ArrayList<TL_iv.PageBlock> parse(String html, HashMap<Long, TL_iv.RichText> texts) {
        HtmlParser parser = new HtmlParser(texts);
        Matcher m = TOKEN.matcher(html);
        while (m.find()) {
            // Text runs and tags are told apart by which group matched; group 1 always takes part
            // in the match, so it is "" and never null for an opening tag.
            if (m.group(4) != null) parser.text(m.group(4));
            else if (m.group(2) != null) parser.tag(m.group(1).equals("/"), m.group(2).toLowerCase(), m.group(3));
        }
        // Closes a block still open when the input ends, such as trailing text with no closing
        // tag.
        parser.flush();
        return parser.blocks;
    }

    /**
     * Case-insensitive name match, first occurrence wins, and the value is returned raw, without
     * entity decoding: attr(" href='x'", "HREF") gives "x".
     */
    private static String attr(String attrs, String name) {
        Matcher m = ATTR.matcher(attrs);
        while (m.find()) {
            if (m.group(1).equalsIgnoreCase(name)) return m.group(3) != null ? m.group(3) : m.group(4) != null ? m.group(4) : m.group(5);
        }
        return null;
    }

    /**
     * Splits raw into whitespace runs and non-whitespace runs and sends only the latter through
     * Html.fromHtml, so inside pre "a  &lt;b" becomes "a  <b" with both spaces kept.
     */
    private static String decodeKeepingSpace(String raw) {
        StringBuilder out = new StringBuilder();
        Matcher m = Pattern.compile("\\s+|\\S+").matcher(raw);
        while (m.find()) {
            String part = m.group();
            out.append(Character.isWhitespace(part.charAt(0)) ? part : Html.fromHtml(part, Html.FROM_HTML_MODE_LEGACY).toString());
        }
        return out.toString();
    }

    private void text(String raw) {
        // Outside pre, entities are decoded, every whitespace run becomes one space, and a space
        // at the very start of the buffer is dropped, so "<p>\n  Hi</p>" reads as "Hi".
        String s = pre ? decodeKeepingSpace(raw) : Html.fromHtml(raw, Html.FROM_HTML_MODE_LEGACY).toString();
        if (!pre) s = s.replaceAll("\\s+", " ");
        if (!pre && text.length() == 0) s = s.replaceAll("^ ", "");
        // Whitespace between tags is empty by now and must not open a paragraph.
        if (s.isEmpty()) return;
        // Loose text with nothing open to receive it starts an implicit paragraph; text inside a
        // cell, cite or quote goes straight to the buffer.
        if (block == null && cell == null && !cite && quote == null) begin(new TL_iv.pageBlockParagraph());
        text.append(s);
    }

    /**
     * The style flag a tag adds, or 0 when it is not an inline style; code inside pre gives 0 so
     * pre/code produces plain text in the preformatted block.
     */
    private int styleOf(String tag) {
        switch (tag) {
            case "b": case "strong": return TextSpanStyle.FLAG_BOLD;
            case "i": case "em": return TextSpanStyle.FLAG_ITALIC;
            case "u": case "ins": return TextSpanStyle.FLAG_UNDERLINE;
            case "s": case "strike": case "del": return TextSpanStyle.FLAG_STRIKE;
            case "code": return pre ? 0 : TextSpanStyle.FLAG_MONO;
            case "sub": return RichTextFormatter.FLAG_SUBSCRIPT;
            case "sup": return RichTextFormatter.FLAG_SUPERSCRIPT;
            case "mark": return RichTextFormatter.FLAG_MARKED;
            default: return 0;
        }
    }

    /**
     * Inline style tags and a are handled first and never reach the block switch; any tag unknown
     * to both is ignored, while its text still arrives through text().
     */
    private void tag(boolean close, String tag, String attrs) {
        int style = styleOf(tag);
        if (style != 0 || tag.equals("a")) {
            if (!close) {
                styles.push(new Object[]{tag, text.length(), style, tag.equals("a") ? attr(attrs, "href") : null});
            } else {
                // Iteration starts at the most recently opened tag, so nested same-name tags pair
                // inside out: in "<b>x<b>y</b>z</b>" the first close ends the inner b.
                for (Object[] s : styles) {
                    if (s[0].equals(tag)) {
                        styles.remove(s);
                        int start = (int) s[1];
                        // A tag that enclosed no text adds no span; a link without href has
                        // neither a URL nor style flags, so it adds none either.
                        if (text.length() > start) {
                            Object span = s[3] != null ? new URLSpan((String) s[3]) : (int) s[2] != 0 ? new StyledSpan(new TextSpanStyle((int) s[2]), 0) : null;
                            // Exclusive on both ends so text appended later in the same buffer
                            // does not widen the span.
                            if (span != null) text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        break;
                    }
                }
            }
            return;
        }
        switch (tag) {
            case "br":
                text.append('\n');
                return;
            case "h1": case "h2": case "h3": case "h4": case "h5": case "h6":
                // The level comes from the digit of the tag name: "h3" gives '3' - '0' = 3.
                if (close) flush();
                else begin(heading(tag.charAt(1) - '0'));
                return;
            case "p": case "div":
                // Inside a quote an opening p does not flush, so every paragraph adds to the
                // single quote text; a closing one always flushes.
                if (close || quote == null) flush();
                // Inside a cell nothing begins, since cell text belongs to the cell; inside a
                // quote begin(null) only puts a newline between paragraphs, so
                // "<blockquote><p>a</p><p>b</p></blockquote>" gives quote text "a\nb".
                if (!close && cell == null) begin(quote != null ? null : new TL_iv.pageBlockParagraph());
                return;
            case "pre":
                flush();
                // The flag changes after the flush: the block before pre is trimmed normally, and
                // on close the code block is flushed while pre is still true, so its trailing
                // whitespace survives.
                pre = !close;
                if (!close) {
                    TL_iv.pageBlockPreformatted code = new TL_iv.pageBlockPreformatted();
                    String language = attr(attrs, "language");
                    code.language = language != null ? language : "";
                    begin(code);
                }
                return;
            case "hr":
                flush();
                blocks.add(new TL_iv.pageBlockDivider());
                return;
            case "ul": case "ol":
                // Flushing first puts a pending li paragraph into the list before the list is
                // pushed or popped.
                flush();
                if (close) {
                    if (!lists.isEmpty()) {
                        TL_iv.PageBlock list = lists.pop();
                        if (lists.isEmpty()) blocks.add(list);
                        else nest(lists.peek(), list);
                    }
                } else {
                    lists.push(tag.equals("ol") ? new TL_iv.pageBlockOrderedList() : new TL_iv.pageBlockList());
                }
                return;
            case "li":
                flush();
                if (!close) {
                    // Only presence counts, so data-checked="false" still marks the entry checked;
                    // both flags are reset once the entry is flushed.
                    checkbox = attr(attrs, "data-checkbox") != null;
                    checked = attr(attrs, "data-checked") != null;
                    // The paragraph becomes a list entry in flush because a list is open.
                    begin(new TL_iv.pageBlockParagraph());
                }
                return;
            case "blockquote":
                flush();
                // The flush before this stored the quote's last text, so the quote goes out
                // complete.
                if (close && quote != null) {
                    blocks.add(quote);
                    quote = null;
                } else if (!close) {
                    quote = new TL_iv.pageBlockBlockquote();
                    quote.text = new TL_iv.textEmpty();
                    quote.caption = new TL_iv.textEmpty();
                    // The quote collects its text in a fresh buffer, kept across its paragraphs.
                    text = new SpannableStringBuilder();
                }
                return;
            case "cite":
                // Outside a quote, cite is ignored and its text reads as ordinary text.
                if (quote == null) return;
                if (!close) {
                    // Stores the quote text read so far before the buffer is swapped for the
                    // caption.
                    flush();
                    text = new SpannableStringBuilder();
                    cite = true;
                } else {
                    quote.caption = RichTextFormatter.toRichText(text);
                    texts.put(IdGenerator.next(), quote.caption);
                    text = new SpannableStringBuilder();
                    cite = false;
                }
                return;
            case "table":
                flush();
                if (close && table != null) {
                    blocks.add(table);
                    table = null;
                } else if (!close) {
                    // The table starts with no rows; each tr adds one and each closing td or th
                    // adds a cell to the last row.
                    table = BlockEditor.createTable(0, 0);
                }
                return;
            case "tr":
                if (!close && table != null) table.rows.add(new TL_iv.pageTableRow());
                return;
            case "td": case "th":
                // A cell outside a table or before any tr is dropped, and its text goes to
                // whatever else is open.
                if (table == null || table.rows.isEmpty()) return;
                if (!close) {
                    cell = TableModel.emptyCell();
                    cell.header = tag.equals("th");
                    String colspan = attr(attrs, "colspan"), rowspan = attr(attrs, "rowspan");
                    // A span counts only when it is all digits, otherwise 0: "2" gives 2, "2px"
                    // gives 0.
                    cell.colspan = colspan != null && colspan.matches("\\d+") ? Integer.parseInt(colspan) : 0;
                    cell.rowspan = rowspan != null && rowspan.matches("\\d+") ? Integer.parseInt(rowspan) : 0;
                    // The cell gets its own buffer; flush returns early while cell is set, so p or
                    // div inside the cell adds no blocks.
                    text = new SpannableStringBuilder();
                } else if (cell != null) {
                    // Only trailing whitespace is cut, leading spaces were already dropped by
                    // text().
                    cell.text = RichTextFormatter.toRichText(trim(text));
                    table.rows.get(table.rows.size() - 1).cells.add(cell);
                    cell = null;
                    text = new SpannableStringBuilder();
                }
                return;
            default:
        }
    }

    /**
     * Levels 1 to 5 map directly; 6 and anything else give a level-6 heading.
     */
    private static TL_iv.PageBlock heading(int level) {
        switch (level) {
            case 1: return new TL_iv.pageBlockHeading1();
            case 2: return new TL_iv.pageBlockHeading2();
            case 3: return new TL_iv.pageBlockHeading3();
            case 4: return new TL_iv.pageBlockHeading4();
            case 5: return new TL_iv.pageBlockHeading5();
            default: return new TL_iv.pageBlockHeading6();
        }
    }

    /**
     * Any open block is closed first. Outside a quote the buffer restarts; inside one it is kept
     * and only gets a newline separator, which is how a quote gathers several paragraphs.
     */
    private void begin(TL_iv.PageBlock next) {
        if (block != null) flush();
        block = next;
        if (quote == null) text = new SpannableStringBuilder();
        else if (text.length() > 0) text.append('\n');
    }

    private static CharSequence trim(SpannableStringBuilder sb) {
        // subSequence of a SpannableStringBuilder keeps the spans inside the range.
        int end = sb.length();
        while (end > 0 && Character.isWhitespace(sb.charAt(end - 1))) end--;
        return sb.subSequence(0, end);
    }

    /** Ends the block being read: into the open list, the open quote, or the page. */
    private void flush() {
        // Inside a quote, each flush writes the whole buffer so far as the quote text and keeps
        // the buffer, so later flushes overwrite it with the longer text.
        if (quote != null && !cite) {
            if (text.length() > 0) quote.text = RichTextFormatter.toRichText(trim(text));
            block = null;
            return;
        }
        // With a cell open, its text stays in the buffer until the closing td or th.
        if (block == null || cell != null) return;
        TL_iv.PageBlock done = block;
        block = null;
        // Preformatted text is kept exactly, including trailing newlines.
        done.text = RichTextFormatter.toRichText(pre ? text : trim(text));
        text = new SpannableStringBuilder();
        // Only paragraphs become list entries; any other block, such as a heading inside li, goes
        // to the top-level blocks even while a list is open.
        if (done instanceof TL_iv.pageBlockParagraph && !lists.isEmpty()) {
            TL_iv.PageBlock list = lists.peek();
            if (list instanceof TL_iv.pageBlockOrderedList) {
                TL_iv.TL_pageListOrderedItemText item = new TL_iv.TL_pageListOrderedItemText();
                item.text = done.text;
                item.checkbox = checkbox;
                item.checked = checked;
                ((TL_iv.pageBlockOrderedList) list).items.add(item);
            } else {
                TL_iv.TL_pageListItemText item = new TL_iv.TL_pageListItemText();
                item.text = done.text;
                item.checkbox = checkbox;
                item.checked = checked;
                ((TL_iv.pageBlockList) list).items.add(item);
            }
            // Reset so the flags of one li never carry over to the next entry.
            checkbox = checked = false;
            return;
        }
        // An empty paragraph such as "<p></p>" is dropped; empty blocks of other kinds are kept.
        if (RichTextFormatter.isEmpty(done.text) && done instanceof TL_iv.pageBlockParagraph) return;
        blocks.add(done);
    }

    /** A list inside a list entry: the entry becomes its text followed by the inner list. */
    private static void nest(TL_iv.PageBlock parent, TL_iv.PageBlock inner) {
        // For "<ul><li>a<ul><li>b</li></ul></li></ul>" the entry "a" is replaced by one holding
        // paragraph "a" and the inner list, keeping its checkbox state; when the parent has no
        // text entry last, the new entry holds only the inner list.
        ArrayList<TL_iv.PageBlock> content = new ArrayList<>();
        if (parent instanceof TL_iv.pageBlockOrderedList) {
            ArrayList<TL_iv.PageListOrderedItem> items = ((TL_iv.pageBlockOrderedList) parent).items;
            TL_iv.TL_pageListOrderedItemBlocks entry = new TL_iv.TL_pageListOrderedItemBlocks();
            if (!items.isEmpty() && items.get(items.size() - 1) instanceof TL_iv.TL_pageListOrderedItemText) {
                TL_iv.TL_pageListOrderedItemText last = (TL_iv.TL_pageListOrderedItemText) items.remove(items.size() - 1);
                content.add(InstantPageActivity.paragraph(last.text));
                entry.checkbox = last.checkbox;
                entry.checked = last.checked;
            }
            content.add(inner);
            entry.blocks = content;
            items.add(entry);
        } else {
            ArrayList<TL_iv.PageListItem> items = ((TL_iv.pageBlockList) parent).items;
            TL_iv.TL_pageListItemBlocks entry = new TL_iv.TL_pageListItemBlocks();
            if (!items.isEmpty() && items.get(items.size() - 1) instanceof TL_iv.TL_pageListItemText) {
                TL_iv.TL_pageListItemText last = (TL_iv.TL_pageListItemText) items.remove(items.size() - 1);
                content.add(InstantPageActivity.paragraph(last.text));
                entry.checkbox = last.checkbox;
                entry.checked = last.checked;
            }
            content.add(inner);
            entry.blocks = content;
            items.add(entry);
        }
    }
}

/*
 * A frame with a text container (main field plus language label), a caption field below it and a
 * check box in the left padding, all created once and reused. bind() points the row at a PageItem
 * and its Sentinel host, then rebuild() copies the block into the views with ignoreChanges set.
 * Later edits flow out through the listeners and back into the block through onTextUpdated and the
 * static setText. The static helpers map between block types and their text and turn typed
 * shortcuts into new block parameters. The page can be reached only when the host is a
 * BlockSpacingHandler.
 */
package app.cyrimex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.DialogState;
import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.CheckBoxBase;

/**
 * The editor row of a text block: paragraph, heading, footer, list entry, quote, pull quote, code
 * or thinking text. The main field edits the block text (PageEditInputHandler listens), the second
 * field the quote caption or the pull quote's author (EditorInputCallback listens). List entries
 * get a bullet, a number or a check box in front.
 */
public final class BlockEditor extends PageItemLayout {
    /** The check box of a to-do entry; b draws it. */
    public static final class CheckView extends View {
        public final CheckBoxBase b;

        public CheckView(Context context) {
            super(context);
            b = new CheckBoxBase(this);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // An 18dp box at x 0, centred vertically: in the 28dp-high view its top is at (28 -
            // 18) / 2 = 5dp.
            b.draw(canvas, 0, (getHeight() - AndroidUtilities.dp(18)) / 2f, AndroidUtilities.dp(18), Theme.getColor(Theme.key_accent, null));
        }
    }

    public final ThemeResourcesProvider resourcesProvider;
    public final FrameLayout textContainer;
    public final RichEditText textField;
    public final RichEditText captionField;
    public final CheckView checkBox;
    /** The language of a code block; a tap picks another. */
    public final android.widget.TextView languageView;
    /**
     * They start as the main field, then the caption field, matching their order from top to
     * bottom.
     */
    public RichEditText previousEditText, nextEditText;
    /**
     * Gives the spacing above and below and, when it is a BlockSpacingHandler, the page.
     */
    public Sentinel host;
    public int index;
    /**
     * ignoreChanges is true only while rebuild() fills the fields, so onTextUpdated does not copy
     * them back.
     */
    public boolean alwaysInvalidate, suppressSelection, ignoreChanges;
    /**
     * Latest text of the main field, set by rebuild() and syncFromEditable().
     */
    public CharSequence pendingText = "";
    /**
     * The delayed highlight posted by onBlockChanged, kept so that a newer change can cancel it.
     */
    public Runnable pendingHighlight;
    /**
     * Set to null when the language label changes.
     */
    public String highlightedCode;
    public int highlightGeneration;
    /**
     * Height from the last onMeasure, padding included.
     */
    public int lastMeasuredHeight;
    public final TextPaint markerPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final Paint quotePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BlockEditor(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        setWillNotDraw(false);
        textContainer = new FrameLayout(context);
        textField = new RichEditText(context, resourcesProvider);
        textField.setPadding(0, AndroidUtilities.dp(4), 0, AndroidUtilities.dp(4));
        textField.setListener(new PageEditInputHandler(this));
        textField.setOnFocusChangeListener(new FocusChangeHandler(this, 0));
        textContainer.addView(textField, new FrameLayout.LayoutParams(-1, -2));
        languageView = new android.widget.TextView(context);
        languageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        languageView.setTextColor(Theme.getColor(Theme.key_accent, resourcesProvider));
        languageView.setPadding(AndroidUtilities.dp(8), AndroidUtilities.dp(4), AndroidUtilities.dp(8), AndroidUtilities.dp(4));
        // The language label and the check box share PreformatClickListener, told apart by kind 1
        // and 0.
        languageView.setOnClickListener(new PreformatClickListener(this, 1));
        languageView.setVisibility(GONE);
        // Added after the main field in the same frame, the label overlaps its top end.
        textContainer.addView(languageView, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        addView(textContainer, new FrameLayout.LayoutParams(-1, -2));
        captionField = new RichEditText(context, resourcesProvider);
        captionField.setPadding(0, AndroidUtilities.dp(2), 0, AndroidUtilities.dp(4));
        captionField.setAllowNewlines(false);
        captionField.setHint(LocaleController.getString(2131754454, null));
        captionField.setListener(new EditorInputCallback(this));
        captionField.setVisibility(GONE);
        addView(captionField, new FrameLayout.LayoutParams(-1, -2));
        checkBox = new CheckView(context);
        checkBox.setOnClickListener(new PreformatClickListener(this, 0));
        checkBox.setVisibility(GONE);
        // Fixed 24 by 28dp; onMeasure and onLayout rely on these sizes.
        addView(checkBox, new FrameLayout.LayoutParams(AndroidUtilities.dp(24), AndroidUtilities.dp(28)));
        previousEditText = textField;
        nextEditText = captionField;
        // Markers use the base font size, set once here; rebuild() changes only the main field's
        // size.
        markerPaint.setTextSize(AndroidUtilities.dp(DialogState.fontSize));
    }

    public PageItem getRow() {
        return item;
    }

    public RichEditText getEditText() {
        return textField;
    }

    public boolean hasAuthorField() {
        return captionField.getVisibility() == VISIBLE;
    }

    public RichEditText getAuthorEditText() {
        return captionField;
    }

    public InstantPageActivity page() {
        return host instanceof BlockSpacingHandler ? ((BlockSpacingHandler) host).page : null;
    }

    /**
     * rebuild() returns early until an item has been set here.
     */
    public void bind(PageItem item, Sentinel host, int index) {
        this.item = item;
        this.host = host;
        this.index = index;
        InstantPageActivity page = page();
        if (page != null) {
            // Span taps in both fields go to the page's listener; without a page the fields keep
            // whatever listener they had.
            textField.spanListener = page.spanTapListener;
            captionField.spanListener = page.spanTapListener;
        }
        bindItem(item);
        rebuild();
    }

    /** Puts the block's text, caption and style into the fields, without reporting edits. */
    public void rebuild() {
        if (item == null) return;
        // Set for the whole rebuild and cleared before onBlockChanged(), so writing the fields
        // here does not write back into the block.
        ignoreChanges = true;
        TL_iv.PageBlock block = item.block;
        float size = DialogState.fontSize;
        int heading = headingLevel(block);
        // Headings grow by 8 minus their level: from a base of 16, h1 is 23 and h6 is 18; footers
        // are 2 smaller.
        if (heading > 0) size += 8 - heading;
        if (block instanceof TL_iv.pageBlockFooter) size -= 2;
        textField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        // Code is monospace, headings bold and other blocks default; pull quotes are also italic
        // and centred.
        textField.setTypeface(block instanceof TL_iv.pageBlockPreformatted ? Typeface.MONOSPACE : heading > 0 ? AndroidUtilities.getBoldTypeface() : Typeface.DEFAULT,
                block instanceof TL_iv.pageBlockPullquote ? Typeface.ITALIC : Typeface.NORMAL);
        textField.setGravity(block instanceof TL_iv.pageBlockPullquote ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        // Only code blocks take newlines in the main field.
        textField.setAllowNewlines(block instanceof TL_iv.pageBlockPreformatted);
        textField.setHint(LocaleController.getString(2131754018, null));
        SpannableStringBuilder text = toSpannable(block);
        // Text is replaced only when it differs, so an unchanged rebuild leaves the field as it
        // is.
        if (!TextUtils.equals(textField.getText(), text)) {
            textField.setTextSilently(text);
            textField.refreshSpans();
        }
        pendingText = textField.getText();
        // Quotes and pull quotes both keep the second field's text in caption.
        boolean caption = block instanceof TL_iv.pageBlockBlockquote || block instanceof TL_iv.pageBlockPullquote;
        captionField.setVisibility(caption ? VISIBLE : GONE);
        if (caption) {
            TL_iv.RichText c = block instanceof TL_iv.pageBlockBlockquote ? ((TL_iv.pageBlockBlockquote) block).caption : ((TL_iv.pageBlockPullquote) block).caption;
            CharSequence ct = RichTextFormatter.toCharSequence(c, null, true);
            if (!TextUtils.equals(captionField.getText(), ct)) captionField.setTextSilently(ct);
        }
        // item.expanded also suppresses the list marker in onDraw, so the entry shows the box
        // instead.
        checkBox.setVisibility(item.expanded ? VISIBLE : GONE);
        languageView.setVisibility(block instanceof TL_iv.pageBlockPreformatted ? VISIBLE : GONE);
        if (block instanceof TL_iv.pageBlockPreformatted) {
            String language = ((TL_iv.pageBlockPreformatted) block).language;
            // Without a language the label is a fixed string; otherwise it comes from
            // CodeLanguageNames.
            String label = TextUtils.isEmpty(language) ? LocaleController.getString(2131753999, null) : org.telegram.messenger.CodeLanguageNames.b(language);
            // Labels are compared, not languages, so two languages with the same label keep the
            // colours.
            if (!TextUtils.equals(languageView.getText(), label)) {
                // Another language: the colours of the last one go, and the code is highlighted anew.
                highlightedCode = null;
                Editable code = textField.getText();
                for (app.spans.ThemeColorSpan span : code.getSpans(0, code.length(), app.spans.ThemeColorSpan.class)) code.removeSpan(span);
            }
            languageView.setText(label);
        }
        checkBox.b.f(-1, item.focused, false);
        updateSpacing();
        ignoreChanges = false;
        // Runs on every rebuild, so binding a code block also schedules a highlight.
        onBlockChanged();
        requestLayout();
        invalidate();
    }

    public void refresh() {
        rebuild();
    }

    /** Keeps the caret where it is while the block text is written back. */
    public void saveState() {
        // Stamps the item with the current time in milliseconds.
        if (item != null) item.lastModified = System.currentTimeMillis();
    }

    public void syncFromEditable(Editable editable) {
        pendingText = editable;
    }

    /** Code blocks are highlighted again shortly after their text changes. */
    public void onBlockChanged() {
        if (item == null || !(item.block instanceof TL_iv.pageBlockPreformatted)) return;
        // Each call cancels the highlight still waiting and posts a new one, so a burst of edits
        // gives one highlight 300 ms after the last.
        if (pendingHighlight != null) removeCallbacks(pendingHighlight);
        pendingHighlight = new CodeHighlightRunnable(this, 1);
        postDelayed(pendingHighlight, 300);
    }

    public void applyPendingUpdate() {
        rebuild();
    }

    /** The caption field wrote its text: it goes into the quote caption or pull quote author. */
    public void onTextUpdated() {
        // Skipped while rebuild() fills the fields, so loading a block does not rewrite its own
        // caption.
        if (item == null || ignoreChanges) return;
        TL_iv.RichText caption = RichTextFormatter.toRichText(captionField.getText());
        if (item.block instanceof TL_iv.pageBlockBlockquote) ((TL_iv.pageBlockBlockquote) item.block).caption = caption;
        else if (item.block instanceof TL_iv.pageBlockPullquote) ((TL_iv.pageBlockPullquote) item.block).caption = caption;
    }

    public void updateLayout() {
        requestLayout();
    }

    public void updateSpacing() {
        // Without a host both gaps default to 8dp; the sides are always 16dp.
        int top = host != null ? host.getTopSpacing(item) : AndroidUtilities.dp(8);
        int bottom = host != null ? host.getBottomSpacing(item) : AndroidUtilities.dp(8);
        setInsets(AndroidUtilities.dp(16), top, AndroidUtilities.dp(16), bottom);
        updatePadding(index);
    }

    public boolean isQuoteBlock() {
        return item != null && item.block instanceof TL_iv.pageBlockBlockquote;
    }

    /** A line of a quote that Enter went on from: it keeps the quote's id among its merged ids. */
    public boolean inQuote() {
        return item != null && !item.mergedIds.isEmpty();
    }

    /** A quote stays collapsed only while its text is longer than the three lines it shows. */
    public boolean isQuoteCollapsed() {
        // Before the field has a layout getLineCount() is 0, so a collapsed quote reads as not
        // collapsed until it is laid out.
        return isQuoteBlock() && ((TL_iv.pageBlockBlockquote) item.block).collapsed && textField.getLineCount() > 3;
    }

    public void refreshSelection() {
        textField.refreshSelection();
    }

    /** Enter in a pull quote with text moves on to its author. */
    public void onPullquoteBreak() {
        captionField.requestEditFocus();
        // The caret goes after any author text already there.
        captionField.setSelection(captionField.length());
    }

    /** A typed link that a widget shows becomes an embed block. */
    public void onSessionSelected(EngineSession session) {
        InstantPageActivity page = page();
        if (item == null || page == null) return;
        // Either commit is skipped when the page has no history.
        if (page.editHistory != null) page.editHistory.commitNow();
        // The same PageItem now carries the embed block.
        item.block = session.toBlock();
        page.refreshItems();
        if (page.editHistory != null) page.editHistory.forceCommit();
        page.editorCallbacks.onContentChanged();
    }

    /**
     * Measures at an exact width with unlimited height and returns the larger of that and
     * captionBottom: 120 and 140 give 140.
     */
    public int measureContentHeight(int width, int captionBottom) {
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return Math.max(getMeasuredHeight(), captionBottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The inner width never goes below 0, even when the padding is wider than the view.
        int inner = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        textContainer.measure(MeasureSpec.makeMeasureSpec(inner, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int h = textContainer.getMeasuredHeight();
        if (captionField.getVisibility() == VISIBLE) {
            captionField.measure(MeasureSpec.makeMeasureSpec(inner, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            h += captionField.getMeasuredHeight();
        }
        // The check box is measured at its fixed size whether or not it shows and adds nothing to
        // the height.
        checkBox.measure(MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(24), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(28), MeasureSpec.EXACTLY));
        // Padding, text container and a visible caption stacked: 8 + 40 + 24 + 8 gives 80.
        lastMeasuredHeight = getPaddingTop() + h + getPaddingBottom();
        setMeasuredDimension(width, lastMeasuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int l = getPaddingLeft(), t = getPaddingTop();
        // Children stack from the top padding: the text container first, the caption directly
        // below.
        textContainer.layout(l, t, l + textContainer.getMeasuredWidth(), t + textContainer.getMeasuredHeight());
        t += textContainer.getMeasuredHeight();
        if (captionField.getVisibility() == VISIBLE) {
            captionField.layout(l, t, l + captionField.getMeasuredWidth(), t + captionField.getMeasuredHeight());
        }
        if (checkBox.getVisibility() == VISIBLE) {
            // Its left edge is 28dp left of the text; the box is 24dp wide, which leaves a 4dp gap
            // before the text.
            int cl = l - AndroidUtilities.dp(28);
            checkBox.layout(cl, getPaddingTop(), cl + checkBox.getMeasuredWidth(), getPaddingTop() + checkBox.getMeasuredHeight());
        }
    }

    /** Bullets and numbers of list entries, and the bar of a quote. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (item == null) return;
        int color = Theme.getColor(Theme.key_primaryText, resourcesProvider);
        // A quote, or a line continuing one, draws only a 3dp bar from 10 to 7dp left of the text
        // and no list marker.
        if (isQuoteBlock() || inQuote()) {
            quotePaint.setColor(Theme.getColor(Theme.key_accent, resourcesProvider));
            canvas.drawRect(getPaddingLeft() - AndroidUtilities.dp(10), getPaddingTop(), getPaddingLeft() - AndroidUtilities.dp(7), getHeight() - getPaddingBottom(), quotePaint);
            return;
        }
        // Plain blocks (level 0) and entries showing a check box get no marker.
        if (item.level <= 0 || item.expanded) return;
        // Depth above 0 draws a number such as "3."; otherwise the three symbols cycle by level,
        // so level 1 takes the first, 3 the third and 4 the first again.
        String marker = item.depth > 0 ? item.depth + "." : "\u2022\u25e6\u25aa".charAt((item.level - 1) % 3) + "";
        markerPaint.setColor(item.depth > 0 ? color : Theme.getColor(Theme.key_secondaryText, resourcesProvider));
        markerPaint.setTypeface(item.depth > 0 ? AndroidUtilities.getBoldTypeface() : Typeface.DEFAULT);
        // The marker ends 6dp left of where the text starts.
        float x = getPaddingLeft() - AndroidUtilities.dp(6) - markerPaint.measureText(marker);
        android.text.Layout l = textField.getLayout();
        // Baseline of the first text line, or the marker's text size when the field has no layout
        // yet.
        float y = getPaddingTop() + textField.getTop() + textField.getPaddingTop() + (l != null && l.getLineCount() > 0 ? l.getLineBaseline(0) : markerPaint.getTextSize());
        canvas.drawText(marker, x, y, markerPaint);
    }

    public static void handleFocus(BlockEditor editor, boolean hasFocus) {
        // Only gaining focus records the item; losing it just redraws and leaves lastFocusedItem
        // as it was.
        if (hasFocus && editor.item != null) {
            InstantPageActivity page = editor.page();
            if (page != null) page.lastFocusedItem = editor.item;
        }
        editor.invalidate();
    }

    /**
     * 0 for any block that is not a heading, and rebuild() then adds no size or bold.
     */
    public static int headingLevel(TL_iv.PageBlock block) {
        if (block instanceof TL_iv.pageBlockHeading1) return 1;
        if (block instanceof TL_iv.pageBlockHeading2) return 2;
        if (block instanceof TL_iv.pageBlockHeading3) return 3;
        if (block instanceof TL_iv.pageBlockHeading4) return 4;
        if (block instanceof TL_iv.pageBlockHeading5) return 5;
        if (block instanceof TL_iv.pageBlockHeading6) return 6;
        return 0;
    }

    public static TL_iv.RichText getRichText(TL_iv.PageBlock block) {
        // Details and tables keep their editable text in title, formulas in source wrapped as
        // plain text; other blocks use text, and a null block gives null.
        if (block instanceof TL_iv.pageBlockDetails) return ((TL_iv.pageBlockDetails) block).title;
        if (block instanceof TL_iv.pageBlockTable) return ((TL_iv.pageBlockTable) block).title;
        if (block instanceof TL_iv.pageBlockMath) {
            TL_iv.textPlain plain = new TL_iv.textPlain();
            plain.text = ((TL_iv.pageBlockMath) block).source;
            return plain;
        }
        return block != null ? block.text : null;
    }

    public static SpannableStringBuilder toSpannable(TL_iv.PageBlock block) {
        return new SpannableStringBuilder(RichTextFormatter.toCharSequence(getRichText(block), null, true));
    }

    public static void setText(TL_iv.PageBlock block, CharSequence text) {
        // The inverse of getRichText: a formula stores the plain string, with null giving an empty
        // source; a null block is ignored.
        if (block instanceof TL_iv.pageBlockMath) {
            ((TL_iv.pageBlockMath) block).source = text == null ? "" : text.toString();
            return;
        }
        TL_iv.RichText rich = RichTextFormatter.toRichText(text);
        if (block instanceof TL_iv.pageBlockDetails) ((TL_iv.pageBlockDetails) block).title = rich;
        else if (block instanceof TL_iv.pageBlockTable) ((TL_iv.pageBlockTable) block).title = rich;
        else if (block != null) block.text = rich;
    }

    public static boolean hasText(TL_iv.PageBlock block) {
        // Uses the field that getRichText picks, so a table has text only when its title does.
        return !RichTextFormatter.isEmpty(getRichText(block));
    }

    public static TL_iv.pageBlockTable createTable(int rows, int columns) {
        TL_iv.pageBlockTable table = new TL_iv.pageBlockTable();
        // The title starts empty and borders are on; a 2 by 3 call gives 2 rows of 3 fresh empty
        // cells.
        table.title = new TL_iv.textEmpty();
        table.bordered = true;
        for (int r = 0; r < rows; r++) {
            TL_iv.pageTableRow row = new TL_iv.pageTableRow();
            for (int c = 0; c < columns; c++) row.cells.add(TableModel.emptyCell());
            table.rows.add(row);
        }
        return table;
    }

    public static boolean isInsideEditor(RichEditText editor, int left, int top, int x, int y) {
        // Bounds are inclusive on every side and use the editor's current size; the caller gives
        // left and top.
        return x >= left && x <= left + editor.getWidth() && y >= top && y <= top + editor.getHeight();
    }

    /** The whole text when it is one web address, else null. */
    public static String extractLink(String text) {
        if (text == null) return null;
        String t = text.trim();
        // The trimmed text must be non-empty, contain no space and match the whole web-address
        // pattern; text with an inner space fails, and outer spaces are trimmed off the returned
        // address.
        return !t.isEmpty() && t.indexOf(' ') < 0 && Patterns.WEB_URL.matcher(t).matches() ? t : null;
    }

    /**
     * A command typed alone in a block and confirmed with Enter: 1 media, 2 a file, 3 a formula,
     * 4 and 5 the insert menu, 6 a quote, 7 a button row; 0 for any other text.
     */
    public static int detectLevel(String text) {
        // Null counts as empty and outer spaces are ignored, so " /math " gives 3; case matters.
        switch (text == null ? "" : text.trim()) {
            case "/media": return 1;
            case "/file": return 2;
            case "/math": return 3;
            case "/insert": return 4;
            case "/add": return 5;
            case "/quote": return 6;
            case "/buttons": return 7;
            default: return 0;
        }
    }

    /**
     * Shortcuts typed at the start of a paragraph, recognised as soon as they are the whole text:
     * "# " to "###### " headings, "- " or "* " a bulleted entry, "1. " a numbered one, "``` " code.
     */
    public static PageBlockParams parseParams(PageItem item, String text) {
        // Only paragraphs convert, and the text must equal a shortcut exactly, trailing space
        // included, so "## x" gives null.
        if (item == null || text == null || !(item.block instanceof TL_iv.pageBlockParagraph)) return null;
        // List shortcuts keep the current level, at least 1.
        int level = Math.max(1, item.level);
        if (text.matches("#{1,6} ")) {
            TL_iv.PageBlock heading;
            // The level is the count of # signs: "### " has length 4, giving a level 3 heading.
            switch (text.length() - 1) {
                case 1: heading = new TL_iv.pageBlockHeading1(); break;
                case 2: heading = new TL_iv.pageBlockHeading2(); break;
                case 3: heading = new TL_iv.pageBlockHeading3(); break;
                case 4: heading = new TL_iv.pageBlockHeading4(); break;
                case 5: heading = new TL_iv.pageBlockHeading5(); break;
                default: heading = new TL_iv.pageBlockHeading6(); break;
            }
            // Inside a list (level above 0) a heading shortcut gives null.
            return item.level == 0 ? new PageBlockParams(heading, 0, 0, false, false) : null;
        }
        if (text.equals("- ") || text.equals("* ")) return new PageBlockParams(new TL_iv.pageBlockParagraph(), level, 0, false, false);
        // Only "1. " starts a numbered entry; "2. " gives null.
        if (text.equals("1. ")) return new PageBlockParams(new TL_iv.pageBlockParagraph(), level, 1, false, false);
        // A code block always starts at level 0.
        if (text.equals("``` ")) return new PageBlockParams(new TL_iv.pageBlockPreformatted(), 0, 0, false, false);
        return null;
    }

    /** Lines that turn into a block when confirmed with Enter: "---" a divider, "```" code. */
    public static PageBlockParams matchBlock(PageItem item, String text) {
        // Only top-level paragraphs; unlike parseParams, outer spaces are trimmed, and "***" also
        // makes a divider.
        if (item == null || text == null || item.level > 0 || !(item.block instanceof TL_iv.pageBlockParagraph)) return null;
        String t = text.trim();
        if (t.equals("---") || t.equals("***")) return new PageBlockParams(new TL_iv.pageBlockDivider(), 0, 0, false, false);
        if (t.equals("```")) return new PageBlockParams(new TL_iv.pageBlockPreformatted(), 0, 0, false, false);
        return null;
    }
}

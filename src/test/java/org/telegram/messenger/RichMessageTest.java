/*
 * Builds TL_iv.RichMessage values by hand, or through the editor screen, and shows each in a
 * RichMessageView attached to the launch activity's window. The view is measured 1000 px wide and
 * drawn, then its RichMessageLayout is inspected: its items, text cells, quote ranges, HTML for a
 * selection, and heights. Helpers turn a layout into lists of strings, so the expected order is
 * checked in one assertion. One test reaches the view through the editor from the chat list menu
 * and reads the preview sheet it opens.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Cells.TextCell;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.LaunchActivity;

import app.cyrimex.EditorFragment;
import app.cyrimex.RichTextSheet;
import testsupport.Program;

/** A rich message as the program shows it: the preview of the AI compose sheet (RichMessageView). */
@RunWith(RobolectricTestRunner.class)
public class RichMessageTest {
    private static TL_iv.textPlain plain(String s) {
        TL_iv.textPlain t = new TL_iv.textPlain();
        t.text = s;
        return t;
    }

    private static <T extends TL_iv.PageBlock> T block(T b, String text) {
        // A null text leaves the block's text null instead of wrapping an empty plain node.
        b.text = text != null ? plain(text) : null;
        return b;
    }

    /** Lays the view out 1000 px wide and draws it. */
    private static RichMessageView draw(RichMessageView v) {
        // The height is UNSPECIFIED, so the view reports its own height: the full content, or a
        // cap, as partMessageIsCutForReadMore shows.
        v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        // Bitmap.createBitmap throws for a height of zero, so an empty view still gets a 1 px
        // bitmap.
        v.draw(new Canvas(Bitmap.createBitmap(1000, Math.max(1, v.getMeasuredHeight()), Bitmap.Config.ARGB_8888)));
        return v;
    }

    /** A view as the compose sheet makes its preview, showing m. */
    private static RichMessageView show(TL_iv.RichMessage m) {
        // The program is entered only once, so later show calls in the same test reuse the running
        // activity.
        if (LaunchActivity.instance == null) Program.enter();
        RichMessageView v = new RichMessageView(UserConfigStore.selectedAccount, LaunchActivity.instance, null);
        v.set(m);
        ((ViewGroup) LaunchActivity.instance.getWindow().getDecorView()).addView(v);
        return draw(v);
    }

    private static ArrayList<String> items(RichMessageLayout l) {
        ArrayList<String> out = new ArrayList<>();
        // Each entry is the item's simple class name. For list items it adds ":" and the level,
        // and "☐" when the item has a checkbox; an ordered-list entry at level 1 becomes
        // "TextBlockItem:1".
        for (BlockItem i : l.items) out.add(i.getClass().getSimpleName() + (i.listLevel > 0 ? ":" + i.listLevel + (i.hasCheckbox ? "☐" : "") : ""));
        return out;
    }

    private static ArrayList<String> texts(RichMessageLayout l) {
        ArrayList<String> out = new ArrayList<>();
        // One string per text cell, in the layout's order.
        for (TextCell c : l.textCells) out.add(String.valueOf(c.getLayout().getText()));
        return out;
    }

    private static TL_iv.pageBlockTable table(int rows, int cols) {
        TL_iv.pageBlockTable t = new TL_iv.pageBlockTable();
        for (int r = 0; r < rows; r++) {
            TL_iv.pageTableRow row = new TL_iv.pageTableRow();
            for (int c = 0; c < cols; c++) {
                TL_iv.pageTableCell cell = new TL_iv.pageTableCell();
                // Cells are named "c" + row + column, so table(2, 2) gives c00, c01, c10, c11 in
                // row order, and table(0, 0) has no rows.
                cell.text = plain("c" + r + c);
                row.cells.add(cell);
            }
            t.rows.add(row);
        }
        return t;
    }

    /** Heading, bold paragraph, quote with its author, numbered list, table, photo with caption, code, an unknown block, divider. */
    private static TL_iv.RichMessage article() {
        TL_iv.RichMessage m = new TL_iv.RichMessage();
        m.blocks.add(block(new TL_iv.pageBlockHeading1(), "Title"));
        TL_iv.textBold bold = new TL_iv.textBold();
        bold.text = plain("bold");
        TL_iv.pageBlockParagraph p = new TL_iv.pageBlockParagraph();
        p.text = bold;
        m.blocks.add(p);
        TL_iv.pageBlockBlockquote q = block(new TL_iv.pageBlockBlockquote(), "Quoted");
        q.caption = plain("Author");
        m.blocks.add(q);
        TL_iv.pageBlockOrderedList ol = new TL_iv.pageBlockOrderedList();
        for (String s : new String[]{"one", "two"}) {
            TL_iv.TL_pageListOrderedItemText it = new TL_iv.TL_pageListOrderedItemText();
            it.text = plain(s);
            ol.items.add(it);
        }
        m.blocks.add(ol);
        m.blocks.add(table(2, 2));
        TLRPC.TL_photo photo = new TLRPC.TL_photo();
        photo.id = 77;
        TLRPC.TL_photoSize size = new TLRPC.TL_photoSize();
        size.type = "y";
        size.w = 800;
        size.h = 400;
        photo.sizes.add(size);
        m.photos.add(photo);
        TL_iv.pageBlockPhoto ph = new TL_iv.pageBlockPhoto();
        // The block refers to the photo only by id; 77 matches the TL_photo added to m.photos
        // above.
        ph.photo_id = 77;
        ph.caption = new TL_iv.PageCaption();
        ph.caption.text = plain("Pic");
        m.blocks.add(ph);
        TL_iv.pageBlockPreformatted pre = block(new TL_iv.pageBlockPreformatted(), "x = 1");
        pre.language = "python";
        m.blocks.add(pre);
        m.blocks.add(new TL_iv.pageBlockUnsupported());
        m.blocks.add(new TL_iv.pageBlockDivider());
        return m;
    }

    /** Types at the caret of the page's index-th block, as the keyboard does; "\n" is Enter. */
    private static void type(EditorFragment editor, int index, String text) {
        int n = 0;
        for (int i = 0; i < editor.pageView.getChildCount(); i++) {
            // Counts only BlockEditor children. n++ == index compares before it increments, so
            // index 0 is the first block row.
            if (editor.pageView.getChildAt(i) instanceof app.cyrimex.BlockEditor && n++ == index) {
                app.cyrimex.RichEditText field = ((app.cyrimex.BlockEditor) editor.pageView.getChildAt(i)).textField;
                field.requestFocus();
                // Replaces the current selection, as typed input does, so "\n" goes through the
                // editor's own Enter handling.
                field.getText().replace(field.getSelectionStart(), field.getSelectionEnd(), text);
                // Three rounds of idling the main looper for 100 ms and laying out again, so work
                // posted after the edit has run and the page's rows are rebuilt.
                for (int k = 0; k < 3; k++) {
                    org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                    View root = LaunchActivity.instance.getWindow().getDecorView();
                    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                    root.layout(0, 0, 1080, 1920);
                }
                return;
            }
        }
        throw new AssertionError("no block row " + index);
    }

    @Test
    public void editorPreviewShowsThePageAsBuilt() {
        Program.enter();
        DialogsActivity chats = (DialogsActivity) LaunchActivity.getLastFragment();
        // The first menu item's sixth sub-item opens the editor.
        chats.actionBar.menu.getItem(0).subItems.get(5).performClick();
        Program.idle();
        EditorFragment editor = (EditorFragment) LaunchActivity.getLastFragment();
        editor.actionBar.menu.getItem(1).performClick();
        // Preview on an empty page opens no sheet.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        type(editor, 0, "Заголовок");
        type(editor, 0, "\n");
        // "> " turns row 1 into a quote. Enter in it gives row 2, and the preview then has one
        // quote range over text cells 1 to 2.
        type(editor, 1, "> ");
        type(editor, 1, "Первая");
        type(editor, 1, "\n");
        type(editor, 2, "Вторая");
        // Now that the page has content, the same menu item opens the preview sheet, with its send
        // button visible.
        editor.actionBar.menu.getItem(1).performClick();
        org.telegram.ui.Components.RichMessagePreviewSheet sheet = (org.telegram.ui.Components.RichMessagePreviewSheet) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals(View.VISIBLE, sheet.sendButton.getVisibility());
        RichMessageLayout layout = draw(sheet.previewView).layout;
        assertEquals("[Заголовок, Первая, Вторая]", texts(layout).toString());
        assertEquals(1, layout.quoteRanges.size());
        assertEquals(1, layout.quoteRanges.get(0).startIndex);
        assertEquals(2, layout.quoteRanges.get(0).endIndex);
    }

    @Test
    public void everyBlockKindGetsItsItem() {
        RichMessageLayout l = show(article()).layout;
        // The 9 blocks give 11 items: the ordered list gives one TextBlockItem per entry at level
        // 1, and the photo's caption is its own CaptionBlockItem. The quote's author is not a
        // separate item, although it has its own text cell below.
        assertEquals("[TextBlockItem, TextBlockItem, QuoteBlockItem, TextBlockItem:1, TextBlockItem:1, TableBlockItem, PhotoBlockItem, CaptionBlockItem, PreformattedBlockItem, UnsupportedBlockItem, DividerBlockItem]", items(l).toString());
        // 12 text cells: the table gives its 4 cells in row order, and the unsupported block and
        // the divider have none.
        assertEquals("[Title, bold, Quoted, Author, one, two, c00, c01, c10, c11, Pic, x = 1]", texts(l).toString());
        assertEquals(1, l.topUnsupportedItems.size());
    }

    @Test
    public void selectionCopiesAsHtml() {
        RichMessageLayout l = show(article()).layout;
        // A range past the end of the text selects everything. The heading comes out as a plain
        // paragraph, the photo as its caption, and the code with its language attribute; the
        // unsupported block and the divider add nothing.
        assertEquals("<p>Title</p><p><b>bold</b></p><blockquote><p>Quoted</p><cite>Author</cite></blockquote><ol><li>one</li><li>two</li></ol>"
                + "<table><tr><td>c00</td><td>c01</td></tr><tr><td>c10</td><td>c11</td></tr></table><p>Pic</p><pre language=\"python\">x = 1</pre>", l.getSelectedText(0, 100000));
        String all = String.valueOf(l.plainTextCache);
        // from is where "wo" of "two" starts; to is one past the start of "c00", inside the first
        // cell. The next call passes them end first.
        int from = all.indexOf("wo"), to = all.indexOf("c00") + 1;
        // Backwards, from inside the list into the table: the table comes whole.
        assertEquals("<ol><li>wo</li></ol><table><tr><td>c00</td><td>c01</td></tr><tr><td>c10</td><td>c11</td></tr></table>", l.getSelectedText(to, from));
        // An empty selection gives null, not an empty string.
        assertEquals(null, l.getSelectedText(5, 5));
    }

    @Test
    public void partMessageIsCutForReadMore() {
        TL_iv.RichMessage part = new TL_iv.RichMessage();
        part.part = true;
        for (int i = 0; i < 80; i++) part.blocks.add(block(new TL_iv.pageBlockParagraph(), "Paragraph " + i));
        RichMessageView v = show(part);
        // The content of 80 paragraphs is taller than dp(900), and the view stops at dp(950).
        assertTrue(v.layout.collageHeight > AndroidUtilities.dp(900));
        assertEquals(AndroidUtilities.dp(950), v.getMeasuredHeight());
        TL_iv.RichMessage shortPart = new TL_iv.RichMessage();
        shortPart.part = true;
        shortPart.blocks.add(block(new TL_iv.pageBlockParagraph(), "Short"));
        RichMessageView s = show(shortPart);
        // A short part message adds dp(50) below its content. Together with the case above, the
        // height is content plus dp(50), capped at dp(950).
        assertEquals(s.layout.collageHeight + AndroidUtilities.dp(50), s.getMeasuredHeight());
    }

    @Test
    public void tableWithoutRowsIsLeftOut() {
        TL_iv.RichMessage m = new TL_iv.RichMessage();
        m.blocks.add(block(new TL_iv.pageBlockParagraph(), "Before"));
        m.blocks.add(table(0, 0));
        m.blocks.add(block(new TL_iv.pageBlockParagraph(), "After"));
        RichMessageLayout l = show(m).layout;
        assertEquals("[Before, After]", texts(l).toString());
        // A table without rows gives no item at all, so only the two paragraphs remain.
        assertEquals(2, l.items.size());
    }

    @Test
    public void tapOnACollapsedQuoteOpensIt() {
        TL_iv.RichMessage m = new TL_iv.RichMessage();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 12; i++) text.append("Line ").append(i).append('\n');
        // Twelve lines; trim drops the last newline.
        TL_iv.pageBlockBlockquote q = block(new TL_iv.pageBlockBlockquote(), text.toString().trim());
        q.collapsed = true;
        m.blocks.add(q);
        RichMessageView v = show(m);
        int collapsed = v.layout.getContentHeight();
        long t = SystemClock.uptimeMillis();
        // A down and an up at (100, 20), 50 ms apart, make a tap near the top of the collapsed
        // quote.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 20, 0));
        draw(v);
        // Opened, the content is more than three times its collapsed height, and the view's
        // measured height follows the content.
        assertTrue(v.layout.getContentHeight() > collapsed * 3);
        assertEquals(v.layout.getContentHeight(), v.getMeasuredHeight());
        assertTrue(collapsed < AndroidUtilities.dp(100));
    }
}

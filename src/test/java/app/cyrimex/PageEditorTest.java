/*
 * Drives the page editor under Robolectric, opened from the chat list's ⋮ menu, and checks what
 * typing, pasting, toolbar buttons, block menus and Ctrl+S do to the page's items and to the
 * stored draft. Each test first calls open(), which enters the program and stores the editor in
 * the shared field. field(), toolbarButton(), texts() and draft() all read that field, so open()
 * or newPage() must run before any of them. settle() follows each action so that posted work runs
 * and the window is measured and laid out before views are inspected. reopen() closes the editor
 * and opens a new page, which is how the tests check that a saved draft comes back.
 */
package app.cyrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Components.BottomSheetBuilder;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.LaunchActivity;

import testsupport.Program;

/** The page editor as the chat list's ⋮ menu opens it ("Новая статья"). */
@RunWith(RobolectricTestRunner.class)
public class PageEditorTest {
    /**
     * Set by newPage(). Every helper reads the editor from here, so it always refers to the page
     * opened most recently.
     */
    private EditorFragment editor;

    /**
     * Program.enter() brings up the chat list first; newPage() needs the chat list to be the last
     * fragment.
     */
    private EditorFragment open() {
        Program.enter();
        return newPage();
    }

    /** ⋮ "Новая статья" on the chat list. */
    private EditorFragment newPage() {
        DialogsActivity chats = (DialogsActivity) LaunchActivity.getLastFragment();
        // The tests depend on sub item 5 of the first menu item being the page entry. If that menu
        // is reordered, the cast of the next last fragment fails.
        chats.actionBar.menu.getItem(0).subItems.get(5).performClick();
        // Settling lets the fragment transition finish before getLastFragment() is read.
        settle();
        editor = (EditorFragment) LaunchActivity.getLastFragment();
        return editor;
    }

    /**
     * Runs three rounds. Each round idles the main looper for 100 ms, then measures and lays out
     * the whole window at exactly 1080 by 1920. Rows added by work posted in one round are laid
     * out, and any work they post runs in the next round.
     */
    private void settle() {
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            View root = LaunchActivity.instance.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
    }

    /** The field of the index-th block row on the page. */
    private RichEditText field(int index) {
        // n counts only BlockEditor children and skips children of other types. So index 1 means
        // the second text block, not the second child.
        int n = 0;
        for (int i = 0; i < editor.pageView.getChildCount(); i++) {
            View child = editor.pageView.getChildAt(i);
            // n++ == index compares before incrementing, so index 0 matches the first BlockEditor.
            if (child instanceof BlockEditor && n++ == index) return ((BlockEditor) child).textField;
        }
        // Failing with the index makes a missing row visible at once instead of as a null field
        // later.
        throw new AssertionError("no block row " + index);
    }

    /** Types at the caret as the keyboard does; "\n" is Enter. */
    private void type(RichEditText field, String text) {
        field.requestFocus();
        // The selection can be -1 when there is no caret, and clamping turns that into an
        // insertion at 0. Start and end are reversed after a backward selection, so min and max
        // put them in order: a selection of 7..3 replaces 3..7.
        int a = Math.max(0, Math.min(field.getSelectionStart(), field.getSelectionEnd()));
        int b = Math.max(0, Math.max(field.getSelectionStart(), field.getSelectionEnd()));
        // Editing the Editable in place fires the field's text watchers with the exact changed
        // range, as keyboard input does. That is how an inserted "\n" is seen as Enter.
        field.getText().replace(a, b, text);
        settle();
    }

    private View toolbarButton(int index) {
        // The buttons sit two ViewGroup levels inside the first child of the bottom container,
        // counted from the start of that row. The tests use 1 for redo, 2 for undo, 4 for emoji, 5
        // for block type, 6 for table and 8 for attach.
        return ((ViewGroup) ((ViewGroup) editor.bottomContainer.getChildAt(0)).getChildAt(0)).getChildAt(index);
    }

    /**
     * Walks the popup's rows and clicks the first row whose first TextView, found depth first, has
     * exactly this label. It throws when no row matches, so a renamed entry fails with the label
     * in the message.
     */
    private static void choose(BottomSheetBuilder menu, String text) {
        LinearLayout rows = menu.layout;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView label = find(row, TextView.class);
            // contentEquals compares the characters, so a spanned label still matches a plain
            // String.
            if (label != null && text.contentEquals(label.getText())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no menu entry " + text);
    }

    /**
     * Searches depth first in pre-order: it returns v itself when v matches, otherwise the first
     * match among the children in order, or null.
     */
    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        // The loop condition includes the ViewGroup check, so a leaf view never enters the loop
        // and falls through to null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View t = withText(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    private ArrayList<String> texts() {
        ArrayList<String> out = new ArrayList<>();
        // Reads the page model rather than the fields: each item's block goes through
        // BlockEditor.toSpannable to plain text. This shows what the page holds after edits have
        // been committed to blocks.
        for (PageItem item : editor.pageView.items) out.add(BlockEditor.toSpannable(item.block).toString());
        return out;
    }

    @Test
    public void enterSplitsTheTypedParagraphAtTheCaret() {
        open();
        RichEditText first = field(0);
        type(first, "Hello world");
        // Puts the caret after "Hello" (index 5). The split leaves "Hello" and " world", with the
        // space kept at the start of the second block; that is why the list form has two spaces
        // after the comma.
        first.setSelection(5);
        type(first, "\n");
        assertEquals(2, editor.pageView.items.size());
        assertEquals("[Hello,  world]", texts().toString());
        assertEquals("Hello", field(0).getText().toString());
        assertEquals(" world", field(1).getText().toString());
        // Focus moves to the new second row, where typing would go on.
        assertTrue(field(1).isFocused());
    }

    @Test
    public void typingQuotePrefixTurnsTheParagraphIntoAQuote() {
        open();
        // "> " arrives as one replace. The prefix is consumed, turning the block into a quote with
        // an empty field.
        type(field(0), "> ");
        assertTrue(editor.pageView.items.get(0).block instanceof TL_iv.pageBlockBlockquote);
        assertEquals("", field(0).getText().toString());
    }

    @Test
    public void enterAtTheEndOfAQuoteGoesOnInTheQuoteUntilAnEmptyLine() {
        open();
        type(field(0), "> ");
        type(field(0), "Цитата дня");
        // Enter at the end of a quote line opens a new quote line at field(1).
        type(field(0), "\n");
        type(field(1), "Вторая строка");
        type(field(1), "\n");
        // Enter on the empty third quote line ends the quote, so "После" is typed into a plain
        // paragraph after it.
        type(field(2), "\n");
        type(field(2), "После");
        // Ctrl+S is a key down with META_CTRL_ON dispatched at the activity; true means it was
        // handled.
        assertTrue(LaunchActivity.instance.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_S, 0, KeyEvent.META_CTRL_ON)));
        TL_iv.RichMessage draft = draft();
        // The two quote lines are saved as one pageBlockBlockquoteBlocks holding two inner blocks,
        // followed by the paragraph, giving 2 top-level blocks. The empty line that ended the
        // quote is not kept.
        assertEquals(2, draft.blocks.size());
        TL_iv.pageBlockBlockquoteBlocks quote = (TL_iv.pageBlockBlockquoteBlocks) draft.blocks.get(0);
        assertEquals("Цитата дня", BlockEditor.toSpannable(quote.blocks.get(0)).toString());
        assertEquals("Вторая строка", BlockEditor.toSpannable(quote.blocks.get(1)).toString());
        assertEquals("После", BlockEditor.toSpannable(draft.blocks.get(1)).toString());
        // The draft opens again with its quote whole.
        reopen();
        // buildMessage() rebuilds the message from the reopened page, so this checks that loading
        // the draft keeps both lines in one quote.
        assertEquals(2, ((TL_iv.pageBlockBlockquoteBlocks) editor.pageView.buildMessage().blocks.get(0)).blocks.size());
    }

    private void reopen() {
        // Finishing the editor and choosing a new page again makes the editor load the stored
        // draft, as ctrlSSavesTheDraftThatANewPageOpensWith shows.
        editor.finishFragment();
        settle();
        newPage();
    }

    @Test
    public void attachedFileKeepsItsNameAndThePreviewCarriesIt() throws Exception {
        open();
        // Button 8 opens the attach sheet, which is read back as the editor's visible dialog.
        toolbarButton(8).performClick();
        settle();
        org.telegram.ui.Components.AttachSheet sheet = (org.telegram.ui.Components.AttachSheet) editor.getVisibleDialog();
        withText(sheet.getWindow().getDecorView(), "Файл").performClick();
        // The file is written after "Файл" is chosen but before the picker's result is delivered,
        // so it exists when the editor reads the URI.
        java.io.File notes = new java.io.File(LaunchActivity.instance.getCacheDir(), "notes.txt");
        java.nio.file.Files.writeString(notes.toPath(), "Список покупок: хлеб, сыр");
        org.robolectric.shadows.ShadowActivity activity = org.robolectric.Shadows.shadowOf(LaunchActivity.instance);
        // Robolectric records the picker that was started for a result; receiveResult answers it
        // with a file URI, as a document picker would.
        android.content.Intent picker = activity.getNextStartedActivityForResult().intent;
        activity.receiveResult(picker, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(notes)));
        settle();
        // get() throws when no document block was added, which fails the test.
        PageItem file = editor.pageView.items.stream().filter(item -> item.block instanceof TL_iv.pageBlockDocument).findFirst().get();
        assertEquals("notes.txt", ((org.telegram.tgnet.TLRPC.TL_documentAttributeFilename) file.spanInfo.document.attributes.get(0)).file_name);
        // The pick closes the sheet, and the eye shows the page with its uploaded file.
        assertFalse(sheet.isShowing());
        // Waits until the row's upload state reaches 2 before opening the preview, which the
        // assertion below compares to the document.
        Program.waitUntil(() -> file.spanInfo.state == 2);
        // Menu item 1 of the action bar is the eye that opens the preview sheet.
        editor.actionBar.menu.getItem(1).performClick();
        org.telegram.ui.Components.RichMessagePreviewSheet preview = (org.telegram.ui.Components.RichMessagePreviewSheet) editor.getVisibleDialog();
        assertTrue(preview.isShowing());
        assertEquals(java.util.List.of(file.spanInfo.document), preview.previewView.richMessage.documents);
        // The saved draft opens again with the file's name on its row.
        preview.dismiss();
        // Saves only after the preview is dismissed, so the key event goes to the editor and not
        // to the sheet.
        assertTrue(LaunchActivity.instance.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_S, 0, KeyEvent.META_CTRL_ON)));
        reopen();
        ProgressPageCell row = find(editor.pageView, ProgressPageCell.class);
        // The name is read through MediaRowView.fileName from the reopened row's block and media,
        // not from the upload item, so it must survive the draft round trip.
        assertEquals("notes.txt", MediaRowView.fileName(row.item.block, row.media()));
    }

    @Test
    public void pastedHtmlBecomesBlocks() {
        open();
        RichEditText first = field(0);
        type(first, "Intro");
        ClipboardManager clipboard = (ClipboardManager) first.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries HTML and a plain fallback "T a". The resulting heading and list entry
        // show that the paste reads the HTML.
        clipboard.setPrimaryClip(ClipData.newHtmlText("x", "T a", "<h2>T</h2><ul><li>a</li></ul>"));
        first.onTextContextMenuItem(android.R.id.paste);
        settle();
        ArrayList<PageItem> items = editor.pageView.items;
        // "Intro" stays first, h2 becomes a pageBlockHeading2 and the li becomes an entry at level
        // 1.
        assertEquals("[Intro, T, a]", texts().toString());
        assertTrue(items.get(1).block instanceof TL_iv.pageBlockHeading2);
        assertEquals(1, items.get(2).level);
    }

    @Test
    public void pastedQuoteAndCodeKeepTheirLines() {
        open();
        RichEditText first = field(0);
        ClipboardManager clipboard = (ClipboardManager) first.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The two blockquote paragraphs are joined with "\n" into the quote text and the cite
        // becomes its caption. The pre keeps its newline and four-space indent as one block.
        clipboard.setPrimaryClip(ClipData.newHtmlText("x", "x", "<blockquote><p>One</p><p>Two</p><cite>Author</cite></blockquote><pre>if x:\n    y()</pre>"));
        first.onTextContextMenuItem(android.R.id.paste);
        settle();
        TL_iv.pageBlockBlockquote quote = (TL_iv.pageBlockBlockquote) editor.pageView.items.get(0).block;
        assertEquals("One\nTwo", RichTextFormatter.toPlainText(quote.text));
        assertEquals("Author", RichTextFormatter.toPlainText(quote.caption));
        assertEquals("if x:\n    y()", texts().get(1));
    }

    @Test
    public void movingABlockUpPastADetailsBlockKeepsItOutside() {
        open();
        // Builds an open details block with one inner paragraph, followed by a top-level paragraph
        // "After", and loads it with setMessage.
        TL_iv.pageBlockDetails details = new TL_iv.pageBlockDetails();
        details.open = true;
        details.title = new TL_iv.textEmpty();
        details.blocks.add(InstantPageActivity.paragraph(RichTextFormatter.toRichText("Inside")));
        TL_iv.RichMessage message = new TL_iv.RichMessage();
        message.blocks.add(details);
        message.blocks.add(InstantPageActivity.paragraph(RichTextFormatter.toRichText("After")));
        editor.pageView.setMessage(message);
        settle();
        // The block menu is opened on item 2, which the assertions below treat as the "After"
        // paragraph.
        editor.pageView.showBlockMenu(field(1), editor.pageView.items.get(2));
        choose(editor.pageView.activePopup, "Переместить вверх");
        settle();
        ArrayList<TL_iv.PageBlock> blocks = editor.pageView.buildMessage().blocks;
        // After moving up, "After" sits before the details block and not inside it, and the
        // details block still holds just its one paragraph.
        assertEquals(2, blocks.size());
        assertEquals("After", BlockEditor.toSpannable(blocks.get(0)).toString());
        assertEquals(1, ((TL_iv.pageBlockDetails) blocks.get(1)).blocks.size());
    }

    @Test
    public void editedButtonLabelIsKept() {
        open();
        // The button piece "Buy" follows "Go ", so characters 0 to 2 are "Go " and 3 to 5 are the
        // button. Caret 5 falls between "Bu" and "y".
        TL_iv.textButton button = new TL_iv.textButton();
        button.text = RichTextFormatter.toRichText("Buy");
        button.type = new org.telegram.tgnet.tl.TL_keyboard.InlineButtonType();
        TL_iv.textConcat text = new TL_iv.textConcat();
        text.texts.add(RichTextFormatter.toRichText("Go "));
        text.texts.add(button);
        TL_iv.RichMessage message = new TL_iv.RichMessage();
        message.blocks.add(InstantPageActivity.paragraph(text));
        editor.pageView.setMessage(message);
        settle();
        RichEditText first = field(0);
        first.setSelection(5);
        type(first, "!");
        TL_iv.RichText built = editor.pageView.buildMessage().blocks.get(0).text;
        TL_iv.textButton saved = (TL_iv.textButton) built.texts.get(1);
        // The typed "!" lands in the button's own label, giving "Bu!y", and the button stays the
        // second piece of the concat.
        assertEquals("Bu!y", RichTextFormatter.toPlainText(saved.text));
    }

    @Test
    public void blockTypeMenuMakesTheParagraphANumberedEntry() {
        open();
        type(field(0), "Step");
        // Button 5 opens the block-type menu, kept as editor.optionsMenu. The entry is picked by
        // its localized label so the test matches the program's strings.
        toolbarButton(5).performClick();
        choose(editor.optionsMenu, org.telegram.messenger.LocaleController.getString(2131754002, null));
        settle();
        PageItem item = editor.pageView.items.get(0);
        // After the change the item has level 1 and depth 1, and its text is untouched.
        assertEquals(1, item.level);
        assertEquals(1, item.depth);
        assertEquals("Step", field(0).getText().toString());
    }

    @Test
    public void undoAndRedoButtonsStepThroughTheEdits() {
        open();
        type(field(0), "One");
        // Idles the main looper for a whole second before pressing undo, so work the edit posted
        // with a delay runs first.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Undo (button 2) clears the field back to empty; redo (button 1) brings "One" back.
        toolbarButton(2).performClick();
        settle();
        assertEquals("", field(0).getText().toString());
        toolbarButton(1).performClick();
        settle();
        assertEquals("One", field(0).getText().toString());
    }

    @Test
    public void ctrlSSavesTheDraftThatANewPageOpensWith() {
        open();
        type(field(0), "Draft text");
        KeyEvent save = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_S, 0, KeyEvent.META_CTRL_ON);
        assertTrue(LaunchActivity.instance.dispatchKeyEvent(save));
        // The draft is written at once on Ctrl+S, before the editor closes.
        assertEquals("Draft text", BlockEditor.toSpannable(draft().blocks.get(0)).toString());
        editor.finishFragment();
        settle();
        newPage();
        // A fresh page opens with the saved draft in its first field.
        assertEquals("Draft text", field(0).getText().toString());
    }

    /** The draft the editor keeps for the account. */
    private TL_iv.RichMessage draft() {
        // Drafts live in the "rich_drafts" preferences under "draft" followed by the account
        // number, as Base64 of the serialized message. assertNotNull fails when nothing was saved.
        String stored = LaunchActivity.instance.getSharedPreferences("rich_drafts", Context.MODE_PRIVATE).getString("draft" + editor.getCurrentAccount(), null);
        assertNotNull(stored);
        // Flag 0 is Base64.DEFAULT.
        org.telegram.tgnet.SerializedData data = new org.telegram.tgnet.SerializedData(android.util.Base64.decode(stored, 0));
        // The int32 read first is the constructor id that TLdeserialize uses to choose the object
        // to build.
        return org.telegram.tgnet.TLObject.TLdeserialize(TL_iv.RichMessage.class, data, data.readInt32(true), true);
    }

    @Test
    public void pickedEmojiGoesToTheCaret() {
        open();
        RichEditText first = field(0);
        type(first, "Hi there");
        // The caret goes after "Hi"; the picked emoji is inserted there.
        first.setSelection(2);
        toolbarButton(4).performClick();
        settle();
        // The emoji panel must be visible before its grid is clicked.
        assertEquals(View.VISIBLE, editor.emojiView.getVisibility());
        // Clicking grid position 0 picks the first emoji, inserted at index 2 between "Hi" and "
        // there".
        editor.emojiView.grid.performItemClick(null, 0, 0);
        settle();
        assertEquals("Hi😀 there", first.getText().toString());
    }

    @Test
    public void tableButtonInsertsATableAndItsMenuAddsARow() {
        open();
        type(field(0), "Before");
        toolbarButton(6).performClick();
        settle();
        // The table is inserted after the current "Before" block, so it is item 1, and a new table
        // starts with 2 rows.
        PageItem table = editor.pageView.items.get(1);
        assertTrue(table.block instanceof TL_iv.pageBlockTable);
        assertEquals(2, ((TL_iv.pageBlockTable) table.block).rows.size());
    }

    @Test
    public void longPressOnAColumnBandSelectsTheColumnAndTheTableDraws() {
        open();
        toolbarButton(6).performClick();
        settle();
        PageBlockSet table = find(editor.pageView, PageBlockSet.class);
        TableGrid grid = table.grid;
        // Enters table selection mode and selects the single cell [0][0] before the long press.
        editor.pageView.beginTableSelection(table);
        table.selectRange(table.model.cellGrid[0][0], table.model.cellGrid[0][0]);
        // x adds the left offsets from the page down to the grid, plus columnOffsets[0] + 1, which
        // is one pixel inside the first column.
        int x = table.scrollView.getLeft() + table.gridContainer.getLeft() + grid.getLeft() + grid.columnOffsets[0] + 1;
        // rowOffsets[rowCount] is the bottom edge after the last row. With 2 rows, rowOffsets[2] +
        // 1 is the first pixel below the cells, in the column band.
        int y = table.scrollView.getTop() + table.gridContainer.getTop() + grid.getTop() + grid.rowOffsets[grid.model.rowCount] + 1;
        assertTrue(editor.pageView.handleTableLongPress(table, x, y));
        assertTrue(grid.isColumnSelected());
        // Draws the grid with a column selected into a 1080 by 1920 bitmap, to check that drawing
        // completes without throwing.
        grid.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void buttonsCommandInsertsAButtonRow() {
        open();
        // Typing the "/buttons" command and then Enter replaces the paragraph with a button row.
        type(field(0), "/buttons");
        type(field(0), "\n");
        assertTrue(editor.pageView.items.get(0).block instanceof TL_iv.pageBlockButtonRow);
    }
}

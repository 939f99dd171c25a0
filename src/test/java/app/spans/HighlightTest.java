/*
 * Checks code-block colouring in the page editor under Robolectric, from the user's actions to the
 * ThemeColorSpan ranges left in the field. Each test opens the editor from the chats screen's
 * menu, makes a code block by typing or by pasting HTML, sets a language through the block label's
 * popup or through the paste, and compares colours() with an expected list. The editor field holds
 * the open editor, and rows are mostly fetched again through row() after each step rather than
 * kept. settle() and pickLanguage() run the main looper, and colours can come later than the
 * action, so tests wait for them with Program.waitUntil.
 */
package app.spans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.LaunchActivity;

import app.cyrimex.BlockEditor;
import app.cyrimex.EditorFragment;
import app.cyrimex.RichEditText;
import testsupport.Program;

/** Code blocks of the page editor, coloured by the grammars of the grammars.dat asset. */
@RunWith(RobolectricTestRunner.class)
public class HighlightTest {
    /**
     * Set by openCodeBlock or by the paste test before row() is used, since row() reads its page
     * view.
     */
    private EditorFragment editor;

    /**
     * Opens the editor through the sixth sub-item of the chats screen's first menu item, types
     * "``` " into the first block row to turn it into a code block, then types the code into the
     * row found there afterwards and returns that row.
     */
    private BlockEditor openCodeBlock(String code) {
        Program.enter();
        DialogsActivity chats = (DialogsActivity) LaunchActivity.getLastFragment();
        chats.actionBar.menu.getItem(0).subItems.get(5).performClick();
        Program.idle();
        editor = (EditorFragment) LaunchActivity.getLastFragment();
        BlockEditor row = row();
        type(row.textField, "``` ");
        // Looked up again instead of reusing the earlier reference, so the code goes into whatever
        // block row the list holds once the marker has been handled.
        row = row();
        type(row.textField, code);
        return row();
    }

    /**
     * Returns the first BlockEditor among the page view's current children, skipping any other row
     * type; having none fails the test.
     */
    private BlockEditor row() {
        for (int i = 0; i < editor.pageView.getChildCount(); i++) {
            if (editor.pageView.getChildAt(i) instanceof BlockEditor) return (BlockEditor) editor.pageView.getChildAt(i);
        }
        throw new AssertionError("no block row");
    }

    private static void type(RichEditText field, String text) {
        field.requestFocus();
        // getSelectionEnd is -1 when the field has no selection, so Math.max turns that case into
        // an insert at the start.
        field.getText().insert(Math.max(0, field.getSelectionEnd()), text);
        settle();
    }

    private static void settle() {
        // Runs queued main-looper work for 500 ms of virtual time, then measures and lays out the
        // whole window at a fixed 1080×1920 so views added by that work have sizes and positions
        // before the test reads them.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        View root = LaunchActivity.instance.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Picks the entry from the language menu that the code block's label opens. */
    private static void pickLanguage(BlockEditor row, String name) {
        row.languageView.performClick();
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ArrayList<View> rows = new ArrayList<>();
        collect(popup.getContentView(), name, rows);
        // Exactly one TextView in the popup may carry the name; none or two would leave the entry
        // unclear.
        assertEquals(1, rows.size());
        // The match may be a label inside the clickable entry, so the loop climbs to the nearest
        // ancestor with a click listener before clicking.
        View entry = rows.get(0);
        while (!entry.hasOnClickListeners()) entry = (View) entry.getParent();
        entry.performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Depth-first search adding every TextView whose text equals the given text exactly;
     * contentEquals compares characters, so styled text matches too.
     */
    private static void collect(View v, String text, ArrayList<View> out) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), text, out);
        }
    }

    /** The coloured ranges of the field as "text:colour". */
    private static ArrayList<String> colours(RichEditText field) {
        Editable e = field.getText();
        ArrayList<String> out = new ArrayList<>();
        // Each span becomes the text it covers joined to its colorIndex, e.g. a span over "def"
        // with index 1 gives "def:1"; text with no span is left out.
        for (ThemeColorSpan s : e.getSpans(0, e.length(), ThemeColorSpan.class)) {
            out.add(e.subSequence(e.getSpanStart(s), e.getSpanEnd(s)) + ":" + s.colorIndex);
        }
        return out;
    }

    @Test
    public void codeIsColouredInThePickedLanguage() {
        BlockEditor row = openCodeBlock("def f(x):\n    return 42 # answer");
        assertTrue(row.item.block instanceof TL_iv.pageBlockPreformatted);
        // Before any language is picked the block carries no colour at all.
        assertTrue(colours(row.textField).isEmpty());
        pickLanguage(row, "Python");
        // The block stores the grammar's lower-case key while the label shows its display name.
        assertEquals("python", ((TL_iv.pageBlockPreformatted) row().item.block).language);
        assertEquals("Python", row().languageView.getText().toString());
        Program.waitUntil(() -> !colours(row().textField).isEmpty());
        // Both keywords share index 1, while x, the parentheses and the colon get no span.
        assertEquals("[def:1, f:5, return:1, 42:4, # answer:3]", colours(row().textField).toString());
    }

    @Test
    public void anotherLanguageRecoloursTheSameCode() {
        BlockEditor row = openCodeBlock("def f(x):\n    return 42 # answer");
        pickLanguage(row, "Python");
        Program.waitUntil(() -> !colours(row().textField).isEmpty());
        pickLanguage(row(), "JavaScript");
        Program.waitUntil(() -> colours(row().textField).toString().contains("return"));
        // Under JavaScript "def" and "# answer" lose their spans and the colon gains index 6, so
        // the colours follow the newly picked grammar and none remain from Python.
        assertEquals("[f:5, ::6, return:1, 42:4]", colours(row().textField).toString());
        // The entry with this localized label is the one that clears the language, as the two
        // checks after it show.
        pickLanguage(row(), org.telegram.messenger.LocaleController.getString(2131753999, null));
        // Checked with no wait: once the language is empty no colour remains.
        assertEquals("", ((TL_iv.pageBlockPreformatted) row().item.block).language);
        assertTrue(colours(row().textField).isEmpty());
    }

    @Test
    public void pastedCodeTakesItsLanguageByAnyOfItsNames() {
        // Opens the editor the same way as openCodeBlock but stays on the first row to paste into
        // it.
        Program.enter();
        DialogsActivity chats = (DialogsActivity) LaunchActivity.getLastFragment();
        chats.actionBar.menu.getItem(0).subItems.get(5).performClick();
        Program.idle();
        editor = (EditorFragment) LaunchActivity.getLastFragment();
        RichEditText first = row().textField;
        type(first, "Code");
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) first.getContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The HTML holds two pre blocks with the same code, one marked "py" and one marked
        // "cobol", with a paragraph between them.
        clipboard.setPrimaryClip(android.content.ClipData.newHtmlText("x", "x", "<pre language=\"py\">x = 1 # one</pre><p>then</p><pre language=\"cobol\">x = 1 # one</pre>"));
        first.onTextContextMenuItem(android.R.id.paste);
        settle();
        // Items 1 and 3 are the two pasted pre blocks; findViewForItem gives the view that shows
        // each item.
        BlockEditor py = (BlockEditor) editor.pageView.findViewForItem(editor.pageView.items.get(1));
        BlockEditor unknown = (BlockEditor) editor.pageView.findViewForItem(editor.pageView.items.get(3));
        // The pasted name is stored as given, not replaced by the grammar's key.
        assertEquals("py", ((TL_iv.pageBlockPreformatted) py.item.block).language);
        // The wait also needs the cobol row's highlightedCode to be set, so its empty colours are
        // not checked before that field is filled.
        Program.waitUntil(() -> !colours(py.textField).isEmpty() && unknown.highlightedCode != null);
        // The short name "py" colours like Python: "=" gets 6, the number 4 and the comment 3, the
        // same indices the Python test saw for its number and comment.
        assertEquals("[=:6, 1:4, # one:3]", colours(py.textField).toString());
        // An unknown name still shows on the label, with its first letter raised to upper case,
        // but brings no colours.
        assertEquals("Cobol", unknown.languageView.getText().toString());
        assertTrue(colours(unknown.textField).isEmpty());
    }
}

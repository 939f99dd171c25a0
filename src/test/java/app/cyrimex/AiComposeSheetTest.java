/*
 * Robolectric tests for the AI compose sheet, reached through the chat list menu, the page editor
 * and its insert menu. openSheet optionally types text on the page before opening the sheet, then
 * finds the compose entry by its localized title. compose fills the prompt, taps send and waits
 * until isSending is false. The tests then read the sheet's richMessage, requestId and button
 * text, and the editor's page items after the result is applied.
 */
package app.cyrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.LaunchActivity;

import testsupport.Program;

/** The AI compose sheet as the page editor's insert menu opens it. */
@RunWith(RobolectricTestRunner.class)
public class AiComposeSheetTest {
    /**
     * Set by each openSheet call, so tests can read the page after the sheet closes.
     */
    private EditorFragment editor;

    /** The editor from the chat list's ⋮ menu, then insert (+) and "Compose with AI". */
    private RichTextSheet openSheet() {
        return openSheet("");
    }

    /** As openSheet, with the text typed on the page first. */
    private RichTextSheet openSheet(String typed) {
        Program.enter();
        DialogsActivity chats = (DialogsActivity) LaunchActivity.getLastFragment();
        // The sixth sub-item (index 5) of the chat list's first menu item opens the editor.
        chats.actionBar.menu.getItem(0).subItems.get(5).performClick();
        Program.idle();
        editor = (EditorFragment) LaunchActivity.getLastFragment();
        // The text is appended to the first BlockEditor's field after it takes focus, so it lands
        // on the page before the sheet opens.
        RichEditText page = find(editor.pageView, BlockEditor.class).textField;
        page.requestFocus();
        page.getText().append(typed);
        Program.idle();
        // The insert button is the fourth child of the nested first containers of the bottom bar.
        View insert = ((ViewGroup) ((ViewGroup) editor.bottomContainer.getChildAt(0)).getChildAt(0)).getChildAt(3);
        insert.performClick();
        LinearLayout rows = editor.optionsMenu.layout;
        String title = LocaleController.getString(2131754060, null);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each menu row's first TextView, found depth-first, is compared exactly with the
            // compose title.
            TextView label = find(rows.getChildAt(i));
            if (label != null && title.contentEquals(label.getText())) {
                rows.getChildAt(i).performClick();
                Program.idle();
                return (RichTextSheet) ShadowDialog.getLatestDialog();
            }
        }
        throw new AssertionError("no compose entry in the insert menu");
    }

    private static TextView find(View v) {
        return find(v, TextView.class);
    }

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

    /** The shown text views that read text. */
    private static int shown(View v, String text) {
        // Counts this view when it is a TextView that is shown and reads exactly the text, then
        // adds the counts of all its children.
        int n = v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()) ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) n += shown(((ViewGroup) v).getChildAt(i), text);
        return n;
    }

    private static void compose(RichTextSheet sheet, String prompt) {
        sheet.inputField.d.setText(prompt);
        sheet.sendButton.performClick();
        // Sending is finished once isSending turns false; the result is then in richMessage.
        Program.waitUntil(() -> !sheet.isSending);
    }

    @Test
    public void composedMessageIsPreviewedThenPutAfterTheTypedText() {
        RichTextSheet sheet = openSheet("Мой черновик");
        assertTrue(sheet.isShowing());
        // The compose title must be visible exactly once in the sheet's window.
        assertEquals(1, shown(sheet.getWindow().getDecorView(), LocaleController.getString(2131754060, null)));
        compose(sheet, "Составь список покупок из 4 пунктов");
        assertEquals(2, sheet.richMessage.blocks.size());
        assertEquals(4, ((TL_iv.pageBlockOrderedList) sheet.richMessage.blocks.get(1)).items.size());
        assertTrue(sheet.previewView.richMessage == sheet.richMessage);
        // Once a result is previewed, the send button's label changes to apply, and the next click
        // puts the result on the page.
        assertEquals(LocaleController.getString(0, "AiComposeApply"), sheet.sendButton.text.toString());
        sheet.sendButton.performClick();
        Program.idle();
        assertFalse(sheet.isShowing());
        // 6 page items: the typed paragraph, a level-2 heading holding the prompt, and the four
        // list entries, each at level 1 and depth 1.
        assertEquals(6, editor.pageView.items.size());
        assertEquals("Мой черновик", BlockEditor.toSpannable(editor.pageView.items.get(0).block).toString());
        assertTrue(editor.pageView.items.get(1).block instanceof TL_iv.pageBlockHeading2);
        assertEquals("Составь список покупок из 4 пунктов", BlockEditor.toSpannable(editor.pageView.items.get(1).block).toString());
        assertEquals(1, editor.pageView.items.get(2).level);
        assertEquals(1, editor.pageView.items.get(2).depth);
        assertEquals("Пункт 1", BlockEditor.toSpannable(editor.pageView.items.get(2).block).toString());
    }

    @Test
    public void blankPromptKeepsTheButtonOffAndSendsNothing() {
        RichTextSheet sheet = openSheet();
        sheet.inputField.d.setText("   ");
        // A prompt of spaces only disables the button. A click then starts nothing, so requestId
        // stays 0 and the sheet stays open.
        assertFalse(sheet.sendButton.isEnabled());
        sheet.sendButton.performClick();
        assertFalse(sheet.isSending);
        assertEquals(0, sheet.requestId);
        assertTrue(sheet.isShowing());
    }

    @Test
    public void editingThePromptDropsTheResultAndComposesAgain() {
        RichTextSheet sheet = openSheet();
        compose(sheet, "Give me 2 ideas");
        TL_iv.RichMessage first = sheet.richMessage;
        sheet.inputField.d.setText("Give me 4 ideas");
        // Editing the prompt drops the previous result at once and returns the button to its
        // compose label.
        assertNull(sheet.richMessage);
        assertEquals(LocaleController.getString(2131754059, null), sheet.sendButton.text.toString());
        sheet.sendButton.performClick();
        Program.waitUntil(() -> !sheet.isSending);
        assertTrue(sheet.isShowing());
        // Sending again yields a new result with four list items instead of the earlier one.
        assertTrue(sheet.richMessage != first);
        assertEquals(4, ((TL_iv.pageBlockOrderedList) sheet.richMessage.blocks.get(1)).items.size());
    }

    @Test
    public void closingWhileComposingDropsTheAnswer() {
        RichTextSheet sheet = openSheet();
        sheet.inputField.d.setText("Write 5 steps");
        org.telegram.tgnet.ConnectionsManager.b(org.telegram.tgnet.ConnectionsManager.getInstance(sheet.accountId), true);
        sheet.sendButton.performClick();
        assertTrue(sheet.isSending);
        // Clicking the header's second child during sending closes the sheet. Afterwards requestId
        // is 0, no result is kept, and the page's first block is still a paragraph.
        sheet.headerLayout.getChildAt(1).performClick();
        org.telegram.tgnet.ConnectionsManager.b(org.telegram.tgnet.ConnectionsManager.getInstance(sheet.accountId), false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(sheet.isShowing());
        assertEquals(0, sheet.requestId);
        assertNull(sheet.richMessage);
        assertTrue(editor.pageView.items.get(0).block instanceof TL_iv.pageBlockParagraph);
    }
}

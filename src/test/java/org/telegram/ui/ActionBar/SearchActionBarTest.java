/*
 * Builds a SearchActionBar in a bare Robolectric activity with one SearchMenuItem, id 1, whose tap
 * reaches the menu click listener, which calls openSearch(true, true). The SearchListener answers
 * whether search may open or close, and whether the caption may be cleared, from three flags the
 * tests switch. It records each callback in events, so every test checks both the bar's views and
 * the order of callbacks. layout() measures the bar again, 1080 px wide, at the height it chooses.
 */
package org.telegram.ui.ActionBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules of the search action bar (H2); the chat's ⋮ "Поиск" opens it from the start
 * (ChatMenuTest). Here the bar is put into an activity the way a screen hosts it: a menu with a
 * search item whose tap opens the search.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActionBarTest {
    private SearchActionBar bar;
    private SearchMenuItem searchItem;
    private final ArrayList<String> events = new ArrayList<>();
    /**
     * All three permissions start as granted; tests set one to false to see the bar refuse.
     */
    private boolean allowOpen = true, allowClose = true, allowClearCaption = true;

    @Before
    public void showBar() {
        // setup() takes the activity through create, start and resume, so the bar is shown in a
        // resumed activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        bar = new SearchActionBar(activity, null);
        ActionBarMenu menu = bar.ensureMenu();
        // The item's id 1 is the id the click listener below reacts to.
        searchItem = new SearchMenuItem(activity, menu, 1, 0);
        menu.addView(searchItem);
        searchItem.setSearchListener(new SearchListener() {
            @Override public boolean canOpenSearch() { return allowOpen; }
            @Override public boolean canCloseSearch() { return allowClose; }
            @Override public boolean canClearCaption() { return allowClearCaption; }
            @Override public void onSearchOpened() { events.add("opened"); }
            @Override public void onSearchClosed() { events.add("closed"); }
            @Override public void onCaptionCleared() { events.add("caption cleared"); }
            @Override public void onSearchPressed(EditText field) { events.add("search " + field.getText()); }
            @Override
            public void onTextChanged(EditText field) {
                // Only non-empty text is logged, so emptying the field adds no "text" entry.
                if (field.length() > 0) events.add("text " + field.getText());
            }
        });
        bar.setSearchItem(searchItem);
        bar.setActionBarMenuOnItemClick(new MenuItemClickListener() {
            @Override
            public void onItemClick(int id) {
                events.add("item " + id);
                // Only id 1 opens search; other ids, such as 7 or -1 for the back button, are only
                // logged.
                if (id == 1) {
                    bar.openSearch(true, true);
                }
            }
        });
        activity.setContentView(bar);
        layout();
    }

    private void layout() {
        // An UNSPECIFIED height lets the bar choose its own height.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        bar.layout(0, 0, 1080, bar.getMeasuredHeight());
    }

    @Test
    public void searchItemOpensSearchTypedTextIsSearchedAndClearedThenSearchCloses() {
        bar.setTitle("Чаты");
        bar.setSubtitle("3 чата");
        assertEquals("Чаты", bar.getTitle());
        assertEquals("3 чата", bar.getSubtitle());

        // The tap goes through the menu listener, which logs "item 1" before the search reports
        // "opened".
        searchItem.performClick();
        assertTrue(bar.searchActive);
        assertEquals(View.VISIBLE, bar.searchContainer.getVisibility());
        assertEquals(View.INVISIBLE, bar.titleContainer.getVisibility());
        // The clear button stays hidden while the field is empty and shows once it has text.
        assertEquals(View.INVISIBLE, bar.clearButton.getVisibility());

        bar.searchField.setText("кот");
        assertEquals(View.VISIBLE, bar.clearButton.getVisibility());
        bar.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // The first clear empties the text and keeps search open; the second, on the empty field,
        // closes search.
        bar.clearButton.performClick();
        assertEquals("", bar.searchField.getText().toString());
        assertTrue(bar.searchActive);
        bar.clearButton.performClick();
        assertFalse(bar.searchActive);
        assertEquals(View.VISIBLE, bar.titleContainer.getVisibility());
        assertEquals(java.util.Arrays.asList("item 1", "opened", "text кот", "search кот", "caption cleared", "closed"), events);
    }

    @Test
    public void searchDoesNotOpenWithoutItemWhenOpenInActionModeOrWhenRefused() {
        allowOpen = false;
        assertFalse(bar.openSearch(false, false));
        // A refused open returns false and leaves searchContainer null, so the container is
        // created only when an open succeeds.
        assertNull(bar.searchContainer);
        allowOpen = true;
        assertTrue(bar.openSearch(false, false));
        // Opening again while search is open returns false and logs nothing.
        assertFalse(bar.openSearch(false, false));
        bar.closeSearch(false);

        bar.ensureActionMode();
        bar.showActionMode();
        // While action mode is shown, search does not open.
        assertFalse(bar.openSearch(false, false));
        bar.hideActionMode();

        bar.setSearchItem(null);
        assertFalse(bar.openSearch(false, false));
        // Of all these attempts, only the one accepted open and its close reach the listener.
        assertEquals(java.util.Arrays.asList("opened", "closed"), events);
    }

    @Test
    public void closingRefusedByTheListenerKeepsSearchOpenAndRemovingTheItemClosesIt() {
        bar.openSearch(false, false);
        allowClose = false;
        // The animated close asks the listener, which refuses, so search stays active.
        bar.closeSearch(true);
        assertTrue(bar.searchActive);
        allowClose = true;
        // Removing the search item closes the open search and fires "closed".
        bar.setSearchItem(null);
        assertFalse(bar.searchActive);
        assertEquals(java.util.Arrays.asList("opened", "closed"), events);
    }

    @Test
    public void enterKeyAndSearchKeyRunTheSearchOtherActionsDoNot() {
        // Text set before opening shows in the field once search opens.
        bar.setSearchFieldText("рыба");
        bar.openSearch(false, false);
        assertEquals("рыба", bar.searchField.getText().toString());
        events.clear();
        bar.searchField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        bar.searchField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        SearchActionBar.onEditorAction(bar, EditorInfo.IME_NULL, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SEARCH));
        SearchActionBar.onEditorAction(bar, EditorInfo.IME_NULL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
        // Of the four inputs, two run the search, each with the field's current text.
        assertEquals(java.util.Arrays.asList("search рыба", "search рыба"), events);
    }

    @Test
    public void captionShowsTheClearButtonAndIsClearedUnlessTheListenerKeepsIt() {
        bar.openSearch(false, false);
        bar.setSearchFieldCaption("Фото:");
        assertEquals(View.VISIBLE, bar.searchCaption.getVisibility());
        // A caption shows the clear button even though the field is empty.
        assertEquals(View.VISIBLE, bar.clearButton.getVisibility());
        allowClearCaption = false;
        bar.clearButton.performClick();
        // With clearing the caption refused, the clear button closes search instead, and "caption
        // cleared" is not logged.
        assertFalse(bar.searchActive);
        bar.openSearch(false, false);
        allowClearCaption = true;
        bar.clearSearchCaption();
        assertEquals(View.GONE, bar.searchCaption.getVisibility());
        // After the caption is cleared, the empty field hides the clear button again.
        assertEquals(View.INVISIBLE, bar.clearButton.getVisibility());
        assertEquals(java.util.Arrays.asList("opened", "closed", "opened", "caption cleared"), events);
    }

    @Test
    public void actionModeShowsTheCountHidesTheMenuAndTheBackButtonLeavesIt() {
        bar.setBackButtonImage(ru.koddela.telegram.demo.R.drawable.ic_ab_back);
        bar.openSearch(false, false);
        bar.ensureActionMode().addItem(7, 0);
        bar.setActionModeCount(3, true);
        bar.showActionMode();
        assertEquals("3", bar.getActionModeTitle().getText().toString());
        assertEquals(View.VISIBLE, bar.actionMode.getVisibility());
        assertEquals(View.INVISIBLE, bar.menu.getVisibility());
        // Action mode hides the menu and the search container but does not end the search.
        assertEquals(View.INVISIBLE, bar.searchContainer.getVisibility());
        assertTrue(bar.searchActive);
        // Action-mode items go to the same click listener and are logged as "item 7".
        bar.actionMode.getItem(7).performClick();

        bar.getBackButton().performClick();
        assertFalse(bar.isActionModeShown());
        // The back button leaves action mode first and brings the search back.
        assertEquals(View.VISIBLE, bar.searchContainer.getVisibility());
        bar.closeSearch(false);
        // With search closed and no action mode, the back button reaches the listener as item -1.
        bar.getBackButton().performClick();
        assertEquals(java.util.Arrays.asList("opened", "item 7", "closed", "item -1"), events);
    }

    @Test
    public void titleKeepsClearOfTheBackButtonTheMenuAndTheDoneButton() {
        int dp = org.telegram.messenger.AndroidUtilities.dp(1);
        layout();
        // With the menu holding only the search item and no back button, the title is inset 66 dp.
        assertEquals(66 * dp, bar.titleContainer.sideInset);
        bar.setTitle("");
        assertEquals(View.INVISIBLE, bar.getTitleTextView().getVisibility());
        bar.setBackButtonImage(ru.koddela.telegram.demo.R.drawable.ic_ab_back);
        bar.menu.setVisibility(View.GONE);
        layout();
        // With the back button shown and the menu gone, the inset is 64 dp.
        assertEquals(64 * dp, bar.titleContainer.sideInset);
        ActionBarDoneButton done = bar.createDoneButton("Готово");
        layout();
        // A done button sets the inset to 48 dp, plus the button's width, plus 30 dp.
        assertEquals(48 * dp + done.getButtonWidth() + 30 * dp, bar.titleContainer.sideInset);
        bar.setTitleMinSideInset(200 * dp);
        layout();
        // The set minimum of 200 dp is the inset used here.
        assertEquals(200 * dp, bar.titleContainer.sideInset);
    }

    @Test
    public void countThatDropsToFewerDigitsRightAfterAnAnimatedChangeStillDraws() {
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 200, android.graphics.Bitmap.Config.ARGB_8888));
        bar.ensureActionMode();
        bar.showActionMode();
        bar.setActionModeCount(100, false);
        bar.draw(canvas);
        bar.setActionModeCount(101, true);
        // 100 has three digits. An animated change to 101, followed at once by a plain change to
        // 5, leaves one digit while the animation is still set. Drawing after that must not fail
        // and must show "5".
        bar.setActionModeCount(5, false);
        layout();
        bar.draw(canvas);
        assertEquals("5", bar.getActionModeTitle().getText().toString());
    }
}

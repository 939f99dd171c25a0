/*
 * Drives the wallet screens end to end under Robolectric against the in-process WalletServer. Each
 * test fills this account's server wallet with an address, balance, transactions, sessions, NFTs
 * or rates, then opens the wallet from the chat list. Static helpers find views by type and
 * predicate in depth-first order, tap them with real touch events, and settle the main looper and
 * the layout between steps. Program.waitUntil carries the tests over asynchronous server answers.
 * The before-hook empties the server wallet and drops the cached WalletAccount objects; the
 * after-hook removes the seeded users and chat.
 */
package org.telegram.ui.Wallet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.UserConfigStore;
import org.telegram.tgnet.server.WalletServer;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.Components.BalanceLabelView;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.LaunchActivity;

import testsupport.Program;

/** The wallet as the chat list's ⋮ menu opens it ("Кошелёк"), against the server's wallet state. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * This wallet's own 48-character address. The receive card's back shows it as 12 groups of 4
     * characters, three groups per line, and the QR test expects to scan it back.
     */
    private static final String ADDRESS = "UQAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAJKZ";
    /**
     * The counterparty on every seeded transaction. It is also the recipient's wallet address in
     * the send tests and the NFT address that nftTransfer uses.
     */
    private static final String PEER = "EQBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBI5h";
    /**
     * A second account index that holds the recipient's server wallet and the key pair created in
     * seedBob, so the receiving side has its own WalletAccount.
     */
    private static final int BOB_ACCOUNT = 9;
    /**
     * Set by open(); screen() and most assertions read it, so it is meaningful only after open()
     * or setUpWallet() has run in the test.
     */
    private WalletHomeFragment home;

    /** Each test starts as a fresh process against an account whose server wallet is empty. */
    @Before
    public void freshWallet() throws Exception {
        // The private static map of WalletAccount instances is emptied by reflection, so
        // getInstance builds fresh objects and no state loaded in an earlier test carries over.
        java.lang.reflect.Field instances = WalletAccount.class.getDeclaredField("instances");
        instances.setAccessible(true);
        ((java.util.Map<?, ?>) instances.get(null)).clear();
        // Every field and collection of the server wallet is reset to empty, so a test only sets
        // what it needs, usually the address and the balance.
        WalletServer.Wallet w = server();
        w.address = null;
        w.balance = 0;
        w.transactions.clear();
        w.sessions.clear();
        w.requests.clear();
        w.rates.clear();
        w.nfts.clear();
        w.publicKey = null;
        w.phrase = null;
        w.backup = false;
        w.loginBots.clear();
        w.siteLogins.clear();
        w.listings.clear();
        // Clears the cloud password and the signed-in user; openSettings and seedBob set the user
        // again where a test needs one.
        WalletServer.setPassword(UserConfigStore.selectedAccount, null, null);
        UserConfigStore.getInstance(UserConfigStore.selectedAccount).setCurrentUser(null);
    }

    /** The chat with Bob and the users of a test go, on the server and in the chat list the program loaded. */
    @org.junit.After
    public void signOut() throws ReflectiveOperationException {
        // Removes ids 7000 and 7001, which seedBob puts on the server, together with the full
        // profile and chat history of 7001.
        org.telegram.tgnet.server.MessengerServer.State state = org.telegram.tgnet.server.MessengerServer.state(UserConfigStore.selectedAccount);
        state.users.remove(7000L);
        state.users.remove(7001L);
        state.userFulls.remove(7001L);
        org.telegram.tgnet.server.ChatServer.history(UserConfigStore.selectedAccount, 7001).clear();
        // The chat list the program already loaded keeps its own private dialogs map, so entry
        // 7001 is removed there too; otherwise a later test's list would still hold that chat.
        java.lang.reflect.Field dialogs = org.telegram.messenger.AccountManager.class.getDeclaredField("dialogs");
        dialogs.setAccessible(true);
        ((java.util.Map<?, ?>) dialogs.get(org.telegram.messenger.AccountManager.getInstance(UserConfigStore.selectedAccount))).remove(7001L);
    }

    private static WalletServer.Wallet server() {
        return WalletServer.wallet(UserConfigStore.selectedAccount);
    }

    /**
     * The direction follows the sign of the amount, given in billionths of a coin: 1_250_000_000
     * is incoming and shows as +1.25, and -400_000_000 is outgoing. The date and the PEER
     * counterparty are fixed so that assertions can match them.
     */
    private static TL_wallet.walletTransaction transaction(String id, long amount, String comment) {
        TL_wallet.walletTransaction t = new TL_wallet.walletTransaction();
        t.id = id;
        t.amount = amount;
        t.incoming = amount > 0;
        t.comment = comment;
        t.date = 1700000000;
        TL_wallet.walletTransactionPeerAddress peer = new TL_wallet.walletTransactionPeerAddress();
        peer.address = PEER;
        t.peer = peer;
        return t;
    }

    /**
     * Enters the program, opens the wallet from the chat list and stores the top fragment in home;
     * every test that reads home must call this, or setUpWallet, first.
     */
    private WalletHomeFragment open() {
        Program.enter();
        DialogsActivity chats = (DialogsActivity) LaunchActivity.getLastFragment();
        // Clicks the second sub item of the first action bar item. That pushes WalletHomeFragment,
        // and the cast below fails if any other fragment ends up on top.
        chats.actionBar.menu.getItem(0).subItems.get(1).performClick();
        // The wait covers the account's load before the first settle, so the home screen already
        // reflects the server wallet when the test reads it.
        Program.waitUntil(() -> WalletAccount.getInstance(UserConfigStore.selectedAccount).isLoaded());
        settle();
        home = (WalletHomeFragment) LaunchActivity.getLastFragment();
        return home;
    }

    /**
     * Runs four rounds. Each lets 100 ms of main-looper time pass, then lays out every showing
     * dialog and the activity window. Repeating lets work posted during one layout run and get
     * laid out in the next round.
     */
    private static void settle() {
        for (int i = 0; i < 4; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing()) layout(d.getWindow().getDecorView());
            }
            layout(LaunchActivity.instance.getWindow().getDecorView());
        }
    }

    /**
     * Uses the same exact 1080×1920 size as StartExample. Without it the views would have no size,
     * and tap would aim at a zero-size box.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Walks the tree depth-first, each parent before its children, so find returns the first match
     * in tree order. Matches are appended to out, which lets a caller keep the list; the currency
     * test fills its rows this way inside a wait.
     */
    private static <T extends View> ArrayList<T> all(View root, Class<T> type, Predicate<T> match, ArrayList<T> out) {
        if (type.isInstance(root) && match.test(type.cast(root))) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) all(group.getChildAt(i), type, match, out);
        }
        return out;
    }

    /**
     * Returns null when nothing matches, so assertNull(find(...)) asserts that no such view
     * exists.
     */
    private static <T extends View> T find(View root, Class<T> type, Predicate<T> match) {
        ArrayList<T> found = all(root, type, match, new ArrayList<>());
        return found.isEmpty() ? null : found.get(0);
    }

    /** The shown view whose tap goes to a listener of the type. */
    private static View clickable(View root, Class<?> listener) {
        // Reads each view's click listener through Robolectric's shadow and matches it by class.
        // This finds controls that have no text to search for.
        return find(root, View.class, v -> v.isShown() && listener.isInstance(org.robolectric.Shadows.shadowOf(v).getOnClickListener()));
    }

    /**
     * Matches the whole text exactly and only among shown views, so a hidden copy of the same
     * label is never returned.
     */
    private static TextView text(View root, String text) {
        return find(root, TextView.class, v -> v.isShown() && v.getText().toString().equals(text));
    }

    /** A finger's tap on the view, through the window as touch events. */
    private static void tap(View view) {
        // Aims at the view's centre in window coordinates: a 200×100 view at (40, 300) is hit at
        // (140, 350). The down and up events, 50 ms apart, go to the root, so the touch passes
        // through the parents' touch handling as a finger's would, unlike performClick. Settle
        // then runs whatever the tap posted.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The first shown row of the transaction list, once the history has come. */
    private WalletTransactionCell firstTransactionRow() {
        // Each check settles first, so the list can bind rows while the history arrives.
        Program.waitUntil(() -> {
            settle();
            return find(screen(), WalletTransactionCell.class, View::isShown) != null;
        });
        // The list has come to rest, as it has when a finger reaches it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settle();
        // The row is looked up again after the idle, so the view returned is the one laid out once
        // the list is at rest.
        return find(screen(), WalletTransactionCell.class, View::isShown);
    }

    private View screen() {
        // Valid only after open() has set home.
        return home.fragmentView;
    }

    private static Dialog shownDialog() {
        // The latest dialog may already be closed; only a showing one is returned, so null means
        // no dialog is up.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    @Test
    public void homeShowsBalanceAndTransactions() {
        server().address = ADDRESS;
        // 2_500_000_000 billionths is 2.5, which the card shows as "G 2.5 TON"; the transaction of
        // 1_250_000_000 shows as +1.25.
        server().balance = 2_500_000_000L;
        server().transactions.add(transaction("tx1", 1_250_000_000L, "за обед"));
        open();
        BalanceLabelView balance = home.cardView.getBalanceView();
        // The balance is drawn text held by a drawable, so it is read through getDrawable and not
        // from a TextView.
        assertEquals("G 2.5 TON", balance.getDrawable().getText().toString());
        WalletTransactionCell row = firstTransactionRow();
        assertNotNull(text(row, "+1.25"));
        assertNotNull(text(row, "за обед"));
        // More than 0.5 TON and no password: the protect card is offered once the server has said so.
        Program.waitUntil(home.protectCard::isShown);
        // Receive is enabled because the server wallet has an address;
        // receiveIsOffWhileTheWalletHasNoAddress checks the opposite case.
        assertTrue(home.receiveButton.isEnabled());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theSecondTabListsTheNftsOfTheWallet() {
        server().address = ADDRESS;
        server().balance = 300_000_000L;
        // The third NFT has an empty name, so the unnamed label can be checked. Addresses take the
        // list's size at each step, giving EQnft0, EQnft1 and EQnft2.
        for (String name : new String[]{"Марка #1", "Марка #2", ""}) {
            TL_wallet.nftItem nft = new TL_wallet.nftItem();
            nft.address = "EQnft" + server().nfts.size();
            nft.name = name;
            server().nfts.add(nft);
        }
        open();
        // The tabs appear only once the wallet's NFTs have arrived, so each check settles before
        // looking.
        Program.waitUntil(() -> {
            settle();
            return home.tabContainer.isShown();
        });
        // No history, but NFTs: the learn rows give way to the tabs, each title on one line.
        assertNull(find(screen(), WalletHeaderView.class, View::isShown));
        // A line count of 1 on the first tab's title checks that the title does not wrap.
        assertEquals(1, ((TextView) home.tabStrip.getChildAt(0)).getLineCount());
        // Tapping the second tab turns to page 1; the second of idle time lets the page change
        // finish before its cells are collected.
        tap(home.tabStrip.getChildAt(1));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settle();
        // Only shown cells count, so cells on other pages or off screen are left out.
        ArrayList<NftCell> cells = all(home.pageLists[1], NftCell.class, View::isShown, new ArrayList<>());
        assertEquals(3, cells.size());
        // Page 1 is a grid of three columns: the three tiles side by side in one row.
        for (int i = 0; i < 3; i++) {
            assertTrue(cells.get(i).gridMode);
            // All three cells share one top, so they sit in one row; each left edge at or past the
            // previous right edge puts them side by side, in order.
            assertEquals(cells.get(0).getTop(), cells.get(i).getTop());
            assertTrue(i == 0 || cells.get(i - 1).getRight() <= cells.get(i).getLeft());
        }
        assertEquals("Марка #1", cells.get(0).titleView.getText().toString());
        // The empty-named NFT shows the unnamed_nft string, read through LocaleController, so the
        // expectation follows the program's own strings.
        assertEquals(org.telegram.messenger.LocaleController.getString(ru.koddela.telegram.demo.R.string.unnamed_nft, null), cells.get(2).titleView.getText().toString());
        // Tapping a tile opens a dialog that shows its name. The dialog is dismissed so that it
        // does not cover the search toggle that is tapped next.
        tap(cells.get(1));
        assertNotNull(text(shownDialog().getWindow().getDecorView(), "Марка #2"));
        shownDialog().dismiss();
        // The search keeps the NFTs whose name holds the query, in any case.
        tap(home.segmentedPopup.toggleButton);
        assertEquals("Поиск NFT", home.segmentedPopup.searchField.getHint().toString());
        // The query is typed in upper case against a mixed-case name. A second of idle time lets
        // the filtered list bind before the cells are counted again.
        home.segmentedPopup.searchField.setText("МАРКА #2");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settle();
        cells = all(home.pageLists[1], NftCell.class, View::isShown, new ArrayList<>());
        assertEquals(1, cells.size());
        assertEquals("Марка #2", cells.get(0).titleView.getText().toString());
    }

    @Test
    public void aGiftNftsTransferButtonOpensTheTransferForm() {
        server().address = ADDRESS;
        server().balance = 300_000_000L;
        TL_wallet.nftItem nft = new TL_wallet.nftItem();
        nft.address = "EQnft0";
        nft.name = "Pepe #7";
        // A TL_starGiftUnique on the NFT makes its tile open GiftDetailSheet, as the cast below
        // requires, rather than the plain item dialog.
        nft.gift = new TL_stars.TL_starGiftUnique();
        server().nfts.add(nft);
        open();
        Program.waitUntil(() -> {
            settle();
            return home.tabContainer.isShown();
        });
        tap(home.tabStrip.getChildAt(1));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settle();
        tap(find(home.pageLists[1], NftCell.class, View::isShown));
        app.gifts.sheets.GiftDetailSheet sheet = (app.gifts.sheets.GiftDetailSheet) shownDialog();
        // The sheet's colored button reads "Передать". Tapping it closes the sheet and pushes
        // WalletTransferFragment.
        assertNotNull(text(sheet.colorButton, "Передать"));
        tap(sheet.colorButton);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(sheet.isShowing());
        assertTrue(LaunchActivity.getLastFragment() instanceof org.telegram.ui.WalletTransferFragment);
    }

    @Test
    public void emptySmallWalletShowsLearnRowsAndNoProtectCard() {
        server().address = ADDRESS;
        // 300_000_000 is 0.3, under the 0.5 that homeShowsBalanceAndTransactions needs for the
        // protect card, so no card is expected here.
        server().balance = 300_000_000L;
        open();
        // The history has come, with nothing in it.
        Program.waitUntil(() -> home.transactionList.loaded);
        settle();
        // With the history empty, three learn rows show and no transaction cell does.
        assertEquals(3, all(screen(), WalletHeaderView.class, View::isShown, new ArrayList<>()).size());
        assertNull(find(screen(), WalletTransactionCell.class, View::isShown));
        assertFalse(home.protectCard.isShown());
    }

    @Test
    public void receiveShowsAddressCardAndFlipsToGroupedAddress() {
        server().address = ADDRESS;
        server().balance = 1_000_000_000L;
        open();
        // The receive button opens a sheet that holds a WalletCardView; find takes the first one,
        // with any predicate.
        home.receiveButton.performClick();
        settle();
        Dialog sheet = shownDialog();
        assertNotNull(sheet);
        WalletCardView card = find(sheet.getWindow().getDecorView(), WalletCardView.class, v -> true);
        assertNotNull(card);
        // A tap on the address flips the card and copies the address. The second of idle time lets
        // the flip finish before flipped and the back layer are read.
        card.addressView.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(card.flipped);
        assertEquals(View.VISIBLE, card.backLayer.getVisibility());
        // The 48 characters are grouped in fours with spaces, three groups per line, giving four
        // lines joined by newlines.
        assertNotNull(text(card.backLayer, "UQAA AAAA AAAA\nAAAA AAAA AAAA\nAAAA AAAA AAAA\nAAAA AAAA AJKZ"));
        ClipboardManager clipboard = (ClipboardManager) ApplicationLoader.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ADDRESS, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The done control flips the card back to its front.
        card.doneView.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(card.flipped);
    }

    @Test
    public void receiveIsOffWhileTheWalletHasNoAddress() {
        // No address is set, so receive is disabled. Calling showReceive directly then checks that
        // the method itself opens nothing, not only the disabled button.
        server().balance = 1_000_000_000L;
        open();
        assertFalse(home.receiveButton.isEnabled());
        WalletHomeFragment.showReceive(home);
        settle();
        assertNull(shownDialog());
    }

    @Test
    public void transactionTapOpensItsSheet() {
        server().address = ADDRESS;
        server().balance = 2_000_000_000L;
        // A negative amount makes an outgoing transfer of 0.4 with a comment that the sheet must
        // show.
        server().transactions.add(transaction("tx1", -400_000_000L, "аренда"));
        open();
        tap(firstTransactionRow());
        Dialog sheet = shownDialog();
        assertTrue(sheet instanceof TransactionSheet);
        // The match uses contains, since the sheet may show the comment within a longer text.
        assertNotNull(find(sheet.getWindow().getDecorView(), TextView.class, v -> v.getText().toString().contains("аренда")));
        // Its date is Russian whatever the device's language.
        assertNotNull(find(sheet.getWindow().getDecorView(), TextView.class, v -> v.getText().toString().contains("нояб. 2023")));
    }

    private static TL_wallet.walletTransaction nftTransfer(String id, String name) {
        // The amount is 0, so transaction() sets incoming to false; it is forced back to true
        // here. The NFT reuses PEER as its address.
        TL_wallet.walletTransaction t = transaction(id, 0, null);
        t.incoming = true;
        t.nft = new TL_wallet.nftItem();
        t.nft.address = PEER;
        t.nft.name = name;
        return t;
    }

    @Test
    public void nftTransfersOpenTheItemSheetItsUnnamedLabelOrTheGiftSheet() {
        server().address = ADDRESS;
        server().balance = 1_000_000_000L;
        server().transactions.add(nftTransfer("tx2", "Cap #12"));
        // An empty name, so this transfer's sheet must show "Без названия".
        server().transactions.add(nftTransfer("tx3", ""));
        // A collectible gift of the messenger opens the gift's own sheet, with its number and model.
        TL_wallet.walletTransaction gift = nftTransfer("tx4", "Pepe #7");
        // A walletTransactionPeerTelegramGift peer together with a unique gift on the NFT makes
        // this transfer open GiftDetailSheet; the title, number and model are what that sheet
        // shows.
        TL_wallet.walletTransactionPeerTelegramGift from = new TL_wallet.walletTransactionPeerTelegramGift();
        TL_stars.TL_starGiftUnique unique = new TL_stars.TL_starGiftUnique();
        unique.title = "Plush Pepe";
        unique.num = 7;
        TL_stars.starGiftAttributeModel model = new TL_stars.starGiftAttributeModel();
        model.name = "Frog";
        unique.attributes.add(model);
        gift.peer = from;
        gift.nft.gift = unique;
        server().transactions.add(gift);
        open();
        // The first row is the transfer added first, as the assertion on "Cap #12" checks.
        WalletTransactionCell named = firstTransactionRow();
        assertNotNull(text(named, "Cap #12"));
        tap(named);
        Dialog sheet = shownDialog();
        assertTrue(sheet instanceof TransactionSheet);
        assertNotNull(text(sheet.getWindow().getDecorView(), "Cap #12"));
        sheet.dismiss();
        settle();
        // Picks the unnamed transfer by excluding both the row already tapped and the row that
        // shows the gift's name.
        tap(find(screen(), WalletTransactionCell.class, v -> v.isShown() && v != named && text(v, "Pepe #7") == null));
        assertNotNull(text(shownDialog().getWindow().getDecorView(), "Без названия"));
        shownDialog().dismiss();
        settle();
        tap(find(screen(), WalletTransactionCell.class, v -> v.isShown() && text(v, "Pepe #7") != null));
        assertTrue(shownDialog() instanceof app.gifts.sheets.GiftDetailSheet);
        // The sheet joins the gift's title and number as "Plush Pepe #7" and shows the model
        // attribute's name.
        assertNotNull(text(shownDialog().getWindow().getDecorView(), "Plush Pepe #7"));
        assertNotNull(text(shownDialog().getWindow().getDecorView(), "Frog"));
    }

    @Test
    public void theGiftSheetsRowsToggleTheProfileFlagShowTheWholeDescriptionAndCopyTheSaleLink() {
        server().address = ADDRESS;
        TL_wallet.walletTransaction gift = nftTransfer("tx4", "Pepe #7");
        gift.peer = new TL_wallet.walletTransactionPeerTelegramGift();
        gift.nft.gift = new TL_stars.TL_starGiftUnique();
        gift.nft.gift.slug = "PlushPepe-7";
        // The sentence is 31 characters; five copies with the last space trimmed give 154. That
        // exceeds 100, so the sheet first shows the first 100 characters plus an ellipsis.
        String description = "Плюшевый Пепе из первой серии. ".repeat(5).trim();
        gift.nft.description = description;
        server().transactions.add(gift);
        // listings maps the gift's slug to its sale link; the sheet shows a "Продаётся" row once
        // that answer arrives.
        server().listings.put("PlushPepe-7", "https://market.example/gift/PlushPepe-7");
        open();
        tap(firstTransactionRow());
        app.gifts.sheets.GiftDetailSheet sheet = (app.gifts.sheets.GiftDetailSheet) shownDialog();
        // The first shown CheckableCell in the sheet is the profile toggle, as the label assertion
        // checks.
        org.telegram.ui.Cells.CheckableCell row = find(sheet.getWindow().getDecorView(), org.telegram.ui.Cells.CheckableCell.class, View::isShown);
        assertEquals("Показывать в профиле", row.textView.getText().toString());
        assertFalse(row.isChecked());
        // Each tap flips both the cell's check and the sheet's isFavorite, so a second tap must
        // clear both.
        tap(row);
        assertTrue(row.isChecked() && sheet.isFavorite);
        tap(row);
        assertFalse(row.isChecked() || sheet.isFavorite);

        // A long description shows its start; a tap on it shows the whole.
        assertEquals(description.substring(0, 100) + "…", sheet.subtitleView.getText().toString());
        tap(sheet.subtitleView);
        assertEquals(description, sheet.subtitleView.getText().toString());

        // The gift is listed for sale: its row copies the listing's link.
        Program.waitUntil(() -> {
            settle();
            return text(sheet.getWindow().getDecorView(), "Продаётся") != null;
        });
        // The label's parent is the tappable row; tapping it copies the listing's link to the
        // clipboard.
        tap((View) text(sheet.getWindow().getDecorView(), "Продаётся").getParent());
        ClipboardManager clipboard = (ClipboardManager) ApplicationLoader.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://market.example/gift/PlushPepe-7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private static TL_wallet.tonConnectSession session(long id, String name, String url) {
        // The connections list shows the manifest's name and only the host of its URL, as
        // menuOpensConnectedAppsWhereASessionIsDisconnected asserts.
        TL_wallet.tonConnectSession session = new TL_wallet.tonConnectSession();
        session.id = id;
        session.manifest = new TL_wallet.tonConnectManifest();
        session.manifest.name = name;
        session.manifest.url = url;
        return session;
    }

    /** The ⋯ button's menu, as shown in its popup. */
    private View openMenu() {
        // The second item of the home's action bar opens a popup menu. Its content is read through
        // the application shadow's latest popup window and must be showing.
        home.actionBar.menu.getItem(1).performClick();
        settle();
        // The popup is not part of the activity window, so its content view becomes the root for
        // pick.
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    private static void pick(View menu, int textId) {
        // Resolves the resource id to its label through LocaleController, then clicks the
        // RadioCell with exactly that text.
        String label = org.telegram.messenger.LocaleController.getString(textId, null);
        View row = find(menu, org.telegram.ui.ActionBar.RadioCell.class, c -> c.textView.getText().toString().equals(label));
        // The label is the failure message, so a missing row names itself.
        assertNotNull(label, row);
        row.performClick();
        settle();
    }

    @Test
    public void menuOpensConnectedAppsWhereASessionIsDisconnected() {
        server().address = ADDRESS;
        server().balance = 1_000_000_000L;
        server().sessions.add(session(7, "Магазин", "https://shop.example"));
        server().sessions.add(session(8, "Игра", "https://game.example"));
        open();
        // The row for this string resource leads to WalletConnectionsFragment, as the cast below
        // requires; the same id is used wherever a test needs the app list.
        pick(openMenu(), 2131743089);
        WalletConnectionsFragment apps = (WalletConnectionsFragment) LaunchActivity.getLastFragment();
        // The list shows the apps once the server's answer has come.
        Program.waitUntil(() -> find(apps.fragmentView, WalletSessionView.class, v -> v.nameView.getText().toString().equals("Магазин")) != null);
        WalletSessionView row = find(apps.fragmentView, WalletSessionView.class, v -> v.nameView.getText().toString().equals("Магазин"));
        // Only the host of the manifest URL is shown, without its scheme.
        assertEquals("shop.example", row.urlView.getText().toString());
        tap(row);
        Dialog sheet = shownDialog();
        assertTrue(sheet instanceof WalletSheet);
        // The sheet's only shown ColorButton ends the session.
        find(sheet.getWindow().getDecorView(), views.ColorButton.class, View::isShown).performClick();
        // The local session list going from two to one marks the answer's arrival. The server then
        // keeps only session 8, the ended row is gone, and the other app's row remains.
        Program.waitUntil(() -> WalletAccount.getInstance(UserConfigStore.selectedAccount).sender.sessions.size() == 1);
        settle();
        assertEquals(8, server().sessions.get(0).id);
        assertNull(find(apps.fragmentView, WalletSessionView.class, v -> v.isShown() && v.nameView.getText().toString().equals("Магазин")));
        assertNotNull(find(apps.fragmentView, WalletSessionView.class, v -> v.isShown() && v.nameView.getText().toString().equals("Игра")));
    }

    @Test
    public void disconnectRefusedByTheServerKeepsTheAppAndTheSheetWithTheError() {
        server().address = ADDRESS;
        server().sessions.add(session(7, "Магазин", "https://shop.example"));
        open();
        pick(openMenu(), 2131743089);
        WalletConnectionsFragment apps = (WalletConnectionsFragment) LaunchActivity.getLastFragment();
        // Once the program has its list, the session ends elsewhere: the server answers false.
        Program.waitForAnswers();
        // Clearing only the server side leaves the program's list still holding the session, so
        // the tap below finds the row while the server has nothing to close.
        server().sessions.clear();
        tap(find(apps.fragmentView, WalletSessionView.class, v -> v.nameView.getText().toString().equals("Магазин")));
        Dialog sheet = shownDialog();
        views.ColorButton disconnect = find(sheet.getWindow().getDecorView(), views.ColorButton.class, View::isShown);
        disconnect.performClick();
        // The button's isLoading flag drops when the request ends. The sheet stays open with an
        // error naming closeSession, and the local list keeps its one session.
        Program.waitUntil(() -> !disconnect.isLoading);
        settle();
        assertTrue(sheet.isShowing());
        // The match uses contains, since the method name sits inside a longer error text.
        assertNotNull(find(sheet.getWindow().getDecorView(), TextView.class, v -> v.getText().toString().contains("closeSession")));
        assertEquals(1, WalletAccount.getInstance(UserConfigStore.selectedAccount).sender.sessions.size());
    }

    /** The link a site shows to connect a wallet: its app id and a request naming its manifest. */
    private static android.net.Uri tonConnectLink(String domain) throws Exception {
        // The request names a manifest under the given domain and asks for the ton_addr item. It
        // is URL-encoded as the r parameter next to v=2 and the app id app42, which the test later
        // finds as the session's dapp_client_id.
        String request = "{\"manifestUrl\":\"https://" + domain + "/tonconnect-manifest.json\",\"items\":[{\"name\":\"ton_addr\"}]}";
        return android.net.Uri.parse("tc://?v=2&id=app42&r=" + java.net.URLEncoder.encode(request, "UTF-8"));
    }

    @Test
    public void aTonConnectLinkLogsInToTheSiteWithTheWalletKey() throws Exception {
        org.telegram.tgnet.TLRPC.User bot = new org.telegram.tgnet.TLRPC.TL_user();
        bot.id = 7100;
        bot.first_name = "Маркет";
        bot.bot = true;
        // loginBots maps one domain to a login bot; the other domain used below has no entry, so
        // its link opens no sheet.
        server().loginBots.put("market.example", bot);
        setUpWallet();
        // A site whose bot does not log in with a wallet: nothing opens.
        Program.openLink(tonConnectLink("games.example").toString());
        settle();
        assertNull(shownDialog());
        // Once the second link is opened, the test waits for a WalletSheet that titles the login
        // with the bot's domain.
        Program.openLink(tonConnectLink("market.example").toString());
        Program.waitUntil(() -> shownDialog() instanceof WalletSheet);
        settle();
        View sheet = shownDialog().getWindow().getDecorView();
        assertNotNull(text(sheet, "Вход на market.example"));
        // The approve control is found by its WalletLoginClickListener, not by text, and the sheet
        // closes after the tap.
        tap(clickable(sheet, WalletLoginClickListener.class));
        Program.waitUntil(() -> shownDialog() == null);
        TL_wallet.tonConnectSession session = server().sessions.get(0);
        assertEquals("app42", session.dapp_client_id);
        // The key the server stored for the new session is this device's wallet public key, which
        // setUpWallet created.
        assertArrayEquals(WalletAccount.getInstance(UserConfigStore.selectedAccount).getPublicKey(), server().sessionKeys.get(session.id));
        // The site got the wallet's address with its proof, and the app is listed by its name.
        assertEquals(WalletAccount.getInstance(UserConfigStore.selectedAccount).getAddress(), server().siteLogins.get("market.example"));
        pick(openMenu(), 2131743089);
        // The connections list names the app after the login bot's first name and shows the domain
        // as its URL.
        WalletSessionView row = find(LaunchActivity.getLastFragment().fragmentView, WalletSessionView.class, View::isShown);
        assertEquals("Маркет", row.nameView.getText().toString());
        assertEquals("market.example", row.urlView.getText().toString());
    }

    /** A request of the connected app, sealed with the session's key as the app has it. */
    private static TL_wallet.tonConnectRequest appRequest(TL_wallet.tonConnectSession session, int msgId, int expires, String json) throws Exception {
        // Each request gets 32 fresh random challenge bytes. Its JSON body is sealed with
        // WalletEngine2.seal, using the key kept in this account's preferences and the session's
        // nonce, so callers set the wallet up first.
        TL_wallet.tonConnectRequest request = new TL_wallet.tonConnectRequest();
        request.session_id = session.id;
        request.msg_id = msgId;
        request.expires = expires;
        // The challenge is what the approved answer signs, as the test name states.
        request.challenge = new byte[32];
        new java.security.SecureRandom().nextBytes(request.challenge);
        WalletStorage key = WalletStorage.open(WalletAccount.getInstance(UserConfigStore.selectedAccount).prefs());
        // The nonce must be set on the session before this call; the pending-request test sets it
        // before adding the session.
        request.body = WalletEngine2.seal(key, session.nonce, json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return request;
    }

    @Test
    public void aPendingRequestOfAConnectedAppIsApprovedWithTheSignedChallenge() throws Exception {
        TL_wallet.tonConnectSession session = session(7, "Магазин", "https://shop.example");
        // The session needs a nonce for appRequest to seal with.
        session.nonce = new byte[32];
        server().sessions.add(session);
        setUpWallet();
        // The app connected earlier: the server holds the key this wallet registered for the session.
        server().sessionKeys.put(session.id, WalletAccount.getInstance(UserConfigStore.selectedAccount).getPublicKey());
        // Current time in seconds. Request 5 expired 10 s ago and request 6 expires in 600 s.
        int now = (int) (System.currentTimeMillis() / 1000);
        server().requests.add(appRequest(session, 5, now - 10, "{\"id\":\"1\",\"method\":\"signData\",\"params\":[\"старый\"]}"));
        server().requests.add(appRequest(session, 6, now + 600, "{\"id\":\"2\",\"method\":\"sendTransaction\",\"params\":[\"оплата заказа\"]}"));
        pick(openMenu(), 2131743089);
        WalletConnectionsFragment apps = (WalletConnectionsFragment) LaunchActivity.getLastFragment();
        Program.waitUntil(() -> find(apps.fragmentView, WalletSessionView.class, View::isShown) != null);
        tap(find(apps.fragmentView, WalletSessionView.class, View::isShown));
        // Both requests are listed on the session's sheet; waiting for the row of number 6 makes
        // sure the list is there.
        Program.waitUntil(() -> text(shownDialog().getWindow().getDecorView(), "Запрос приложения №6") != null);
        View sessionSheet = shownDialog().getWindow().getDecorView();
        // The expired one is refused.
        text(sessionSheet, "Запрос приложения №5").performClick();
        Program.waitUntil(() -> find(sessionSheet, TextView.class, v -> v.getText().toString().contains("expired")) != null);
        // Request 6 is still valid, so its tap opens a request sheet, which implements
        // ResultListener.
        text(sessionSheet, "Запрос приложения №6").performClick();
        Program.waitUntil(() -> shownDialog() instanceof ResultListener);
        settle();
        View requestSheet = shownDialog().getWindow().getDecorView();
        assertNotNull(text(requestSheet, "Запрос: sendTransaction"));
        assertNotNull(find(requestSheet, TextView.class, v -> v.getText().toString().contains("оплата заказа")));
        // Confirming answers request 6. The server then holds a single request, and that one is
        // number 5: the refused expired request is not removed.
        tap(text(requestSheet, "Подтвердить"));
        Program.waitUntil(() -> server().requests.size() == 1);
        Program.waitUntil(() -> shownDialog() == null);
        assertEquals(5, server().requests.get(0).msg_id);
    }

    @Test
    public void aRequestOpenedWithoutAKeyOnThisDeviceIsRefusedAndTheNextTapIsStillAnswered() {
        server().address = ADDRESS;
        TL_wallet.tonConnectSession session = session(7, "Магазин", "https://shop.example");
        server().sessions.add(session);
        int now = (int) (System.currentTimeMillis() / 1000);
        // Two requests, 5 expired and 6 valid. Their bodies are plain arrays sealed with no key,
        // and the wallet is never set up on this device.
        for (int msgId = 5; msgId <= 6; msgId++) {
            TL_wallet.tonConnectRequest request = new TL_wallet.tonConnectRequest();
            request.session_id = session.id;
            request.msg_id = msgId;
            request.expires = msgId == 5 ? now - 10 : now + 600;
            request.challenge = new byte[32];
            // The body is sized like a sealed message but was sealed with no key, so it cannot
            // open here.
            request.body = new byte[48];
            server().requests.add(request);
        }
        // This test uses open() rather than setUpWallet, so this device holds no wallet key.
        open();
        pick(openMenu(), 2131743089);
        WalletConnectionsFragment apps = (WalletConnectionsFragment) LaunchActivity.getLastFragment();
        Program.waitUntil(() -> find(apps.fragmentView, WalletSessionView.class, View::isShown) != null);
        tap(find(apps.fragmentView, WalletSessionView.class, View::isShown));
        Program.waitUntil(() -> text(shownDialog().getWindow().getDecorView(), "Запрос приложения №6") != null);
        View sessionSheet = shownDialog().getWindow().getDecorView();
        text(sessionSheet, "Запрос приложения №6").performClick();
        // With no key here, request 6 is refused with WALLET_MISMATCH.
        Program.waitUntil(() -> find(sessionSheet, TextView.class, v -> v.getText().toString().contains("WALLET_MISMATCH")) != null);
        // The next tap, on expired request 5, still gets its own "expired" answer, so the earlier
        // failure leaves the sheet handling taps.
        text(sessionSheet, "Запрос приложения №5").performClick();
        Program.waitUntil(() -> find(sessionSheet, TextView.class, v -> v.getText().toString().contains("expired")) != null);
    }

    @Test
    public void settingsDisconnectAllEndsEverySessionAfterConfirming() {
        server().address = ADDRESS;
        server().sessions.add(session(7, "Магазин", "https://shop.example"));
        server().sessions.add(session(8, "Игра", "https://game.example"));
        open();
        // The wallet has learnt its connected apps from the server.
        Program.waitForAnswers();
        pick(openMenu(), 2131743013);
        WalletHostFragment settings = (WalletHostFragment) LaunchActivity.getLastFragment();
        settle();
        // The row's label comes from a string resource; the loop climbs to the RecyclerView's
        // direct child, so the tap lands on the whole row and not on its label.
        View row = text(settings.fragmentView, org.telegram.messenger.LocaleController.getString(2131743064, null));
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        // The tap opens a confirmation AlertDialog before anything is ended.
        tap(row);
        org.telegram.ui.ActionBar.AlertDialog ask = (org.telegram.ui.ActionBar.AlertDialog) shownDialog();
        // Nothing has ended before confirming: the server still holds both sessions.
        assertEquals(2, server().sessions.size());
        ask.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // After the positive button, both the server's and the program's session lists must be
        // empty.
        Program.waitUntil(() -> server().sessions.isEmpty() && WalletAccount.getInstance(UserConfigStore.selectedAccount).sender.sessions.isEmpty());
    }

    @Test
    public void menuHelpRowShowsTheLearnSheet() {
        server().address = ADDRESS;
        open();
        pick(openMenu(), 2131742893);
        Dialog sheet = shownDialog();
        assertNotNull(sheet);
        // The help sheet shows the same three learn rows as the empty home.
        assertEquals(3, all(sheet.getWindow().getDecorView(), WalletHeaderView.class, v -> true, new ArrayList<>()).size());
    }

    @Test
    public void scanAsksForTheCameraFirst() {
        server().address = ADDRESS;
        open();
        home.scanQrItem.performClick();
        settle();
        org.robolectric.shadows.ShadowActivity activity = org.robolectric.Shadows.shadowOf(LaunchActivity.instance);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = activity.getLastRequestedPermission();
        // The scan action first asks for the camera permission with request code 44.
        assertEquals(44, request.requestCode);
        assertEquals("android.permission.CAMERA", request.requestedPermissions[0]);
        // No scanner is created while the permission has not been granted.
        assertNull(home.qrScanner);
    }

    @Test
    public void scanWithCameraAllowedShowsTheScanner() {
        server().address = ADDRESS;
        open();
        // The permission is granted before the click, so the scanner is created at once and
        // attached to the window.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        home.scanQrItem.performClick();
        settle();
        assertNotNull(home.qrScanner);
        assertTrue(home.qrScanner.isAttachedToWindow());
    }

    /** Opens the wallet and sets it up from Send: this device gets the wallet's key. */
    private void setUpWallet() {
        open();
        // With no wallet key on this device, Send leads to BackupFragment first.
        home.sendButton.performClick();
        Program.waitUntil(() -> LaunchActivity.getLastFragment() instanceof BackupFragment);
        BackupFragment setup = (BackupFragment) LaunchActivity.getLastFragment();
        // Submitting the setup creates the wallet and returns to the same home fragment, which the
        // identity check waits for.
        setup.submitButton.performClick();
        Program.waitUntil(() -> LaunchActivity.getLastFragment() == home);
        // The new wallet's state comes from the server: Receive turns on.
        Program.waitUntil(home.receiveButton::isEnabled);
        settle();
    }

    /** Bob, whose profile carries his wallet's card, and his wallet; the signed-in user Анна is known to the server. */
    private static void seedBob() {
        org.telegram.tgnet.TLRPC.User self = new org.telegram.tgnet.TLRPC.TL_user();
        self.id = 7000;
        self.first_name = "Анна";
        // The self flag plus setCurrentUser makes this account's signed-in user known both to the
        // server and to the program.
        self.self = true;
        org.telegram.tgnet.server.MessengerServer.state(UserConfigStore.selectedAccount).users.put(self.id, self);
        UserConfigStore.getInstance(UserConfigStore.selectedAccount).setCurrentUser(self);
        org.telegram.tgnet.TLRPC.User bob = new org.telegram.tgnet.TLRPC.TL_user();
        bob.id = 7001;
        bob.first_name = "Bob";
        bob.username = "bob_wallet";
        org.telegram.tgnet.server.MessengerServer.state(UserConfigStore.selectedAccount).users.put(bob.id, bob);
        // Bob's wallet address comes with his profile.
        org.telegram.tgnet.TLRPC.UserFull bobFull = new org.telegram.tgnet.TLRPC.UserFull();
        bobFull.id = bob.id;
        bobFull.wallet_card = new TL_wallet.card();
        bobFull.wallet_card.address = PEER;
        // 2_500_000_000 is 2.5; the card dialog test expects that balance in its text.
        bobFull.wallet_card.balance = 2_500_000_000L;
        org.telegram.tgnet.server.MessengerServer.state(UserConfigStore.selectedAccount).userFulls.put(bob.id, bobFull);
        // Bob's wallet on the server, with the key that signs its transfers, which his device keeps.
        WalletServer.Wallet bobs = WalletServer.wallet(BOB_ACCOUNT);
        bobs.address = PEER;
        bobs.balance = 0;
        bobs.transactions.clear();
        // WalletStorage.create stores a key pair in the recipient account's preferences and only
        // the public key goes to the server, so decryptComment on that account can later open the
        // sealed comment.
        bobs.publicKey = WalletStorage.create(WalletAccount.getInstance(BOB_ACCOUNT).prefs(), null).publicKey;
    }

    /** Sets the wallet up from Send, then picks Bob as the recipient. */
    private CollapsingHeaderFragment sendFormToBob() {
        seedBob();
        setUpWallet();
        home.sendButton.performClick();
        Program.waitUntil(() -> LaunchActivity.getLastFragment() instanceof UserSearchController);
        UserSearchController search = (UserSearchController) LaunchActivity.getLastFragment();
        settle();
        // The search uses the username with its @ prefix.
        search.searchField.setText("@bob_wallet");
        // 400 ms of main-looper time lets the search's delayed work run before the test waits for
        // the result.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        Program.waitUntil(() -> find(search.fragmentView, TextView.class, v -> v.getText().toString().equals("Bob")) != null);
        settle();
        // The same climb as in tapRow, to tap the result's whole row.
        View row = find(search.fragmentView, TextView.class, v -> v.getText().toString().equals("Bob"));
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        tap(row);
        // After the row is tapped, the fragment on top is the send form for that user.
        return (CollapsingHeaderFragment) LaunchActivity.getLastFragment();
    }

    @Test
    public void sendSetsTheWalletUpThenSendsToAUserWithAComment() {
        server().balance = 1_000_000_000L;
        CollapsingHeaderFragment form = sendFormToBob();
        // The comment counter shows from 100 bytes left and goes below zero past 960 UTF-8 bytes.
        CounterEditText comment = (CounterEditText) form.commentView;
        // Each "я" is 2 UTF-8 bytes. 430 of them make 860 bytes and leave 100 of 960, which shows
        // as "100". 429 make 858 and leave 102, so nothing shows. 481 make 962, which shows -2.
        comment.setText("я".repeat(430));
        assertEquals("100", comment.counterDrawable.getText().toString());
        comment.setText("я".repeat(429));
        assertEquals("", comment.counterDrawable.getText().toString());
        comment.setText("я".repeat(481));
        assertEquals("-2", comment.counterDrawable.getText().toString());
        // The send control, loadingView, enables only once the form has the wallet's state.
        Program.waitUntil(() -> form.loadingView.isEnabled());
        // More than the balance: the form shakes and asks nothing.
        form.focusView.setText("5");
        // 5 exceeds the balance of 1, so the send is refused without a confirmation sheet.
        form.loadingView.performClick();
        settle();
        assertNull(shownDialog());
        // 0.25 is within the balance, so this time the confirmation sheet opens.
        comment.setText("за кофе");
        form.focusView.setText("0.25");
        form.loadingView.performClick();
        Program.waitUntil(() -> shownDialog() instanceof TransactionSheet);
        settle();
        // The transfer is shown to confirm, with the comment, which the lock seals as Bob's wallet is known.
        View sheet = shownDialog().getWindow().getDecorView();
        assertEquals("за кофе", find(sheet, CounterEditText.class, View::isShown).getText().toString());
        assertNotNull(text(sheet, "Перевод ещё не отправлен"));
        assertNotNull(text(sheet, "Отправить 0.25 TON"));
        // The balance is unchanged while the sheet waits for confirmation.
        assertEquals(1_000_000_000L, server().balance);
        // Both controls are found by their listener classes. The attachment control comes first,
        // then the send control, which confirms the transfer.
        clickable(sheet, AttachmentClickListener.class).performClick();
        clickable(sheet, org.telegram.messenger.video.SendCommentClickListener.class).performClick();
        Program.waitUntil(() -> LaunchActivity.getLastFragment() == home);
        // The sheet's tile flies to the transfer's pending row, which springs as it lands; then the sheet closes.
        WalletTransactionCell pending = firstTransactionRow();
        // The pending row holds the outgoing 0.25 as -250_000_000.
        assertEquals(-250_000_000L, pending.transaction.amount);
        Program.waitUntil(() -> pending.spring != null);
        Program.waitUntil(() -> shownDialog() == null);
        // 1_000_000_000 minus 250_000_000 is 750_000_000, which the card shows as 0.75.
        assertEquals(750_000_000L, server().balance);
        TL_wallet.walletTransaction sent = server().transactions.get(0);
        assertEquals(-250_000_000L, sent.amount);
        assertEquals(PEER, ((TL_wallet.walletTransactionPeerAddress) sent.peer).address);
        // The server keeps the comment encrypted, and its stored text does not contain the words
        // typed.
        assertTrue(sent.comment_encrypted);
        assertFalse(sent.comment.contains("кофе"));
        assertEquals("G 0.75 TON", home.cardView.getBalanceView().getDrawable().getText().toString());
        // Bob's wallet got it, and he opens the comment, as the sender does from the transfer's sheet.
        assertEquals(250_000_000L, WalletServer.wallet(BOB_ACCOUNT).balance);
        TL_wallet.walletTransaction received = WalletServer.wallet(BOB_ACCOUNT).transactions.get(0);
        Object[] opened = new Object[1];
        // The recipient's account decrypts with its own key. The callback stores the text in the
        // array slot, which the test reads after waiting.
        WalletAccount.getInstance(BOB_ACCOUNT).decryptComment(received, received.peer.address, text -> opened[0] = text);
        Program.waitUntil(() -> opened[0] != null);
        assertEquals("за кофе", opened[0]);
        Program.waitUntil(() -> {
            settle();
            return find(screen(), WalletTransactionCell.class, v -> v.isShown() && v.transaction.comment_encrypted) != null;
        });
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settle();
        tap(find(screen(), WalletTransactionCell.class, v -> v.isShown() && v.transaction.comment_encrypted));
        // The sheet's sealed comment is the TextView with a TransactionClickListener; clicking it
        // replaces the text with the decrypted comment.
        TextView sealed = (TextView) clickable(shownDialog().getWindow().getDecorView(), org.telegram.ui.TransactionClickListener.class);
        sealed.performClick();
        Program.waitUntil(() -> sealed.getText().toString().equals("за кофе"));
    }

    private static void type(android.widget.EditText field, String keys) {
        // Appends one character at a time to the Editable, so the field's input filters see every
        // keystroke as typing would, unlike setText.
        for (char key : keys.toCharArray()) field.getText().append(String.valueOf(key));
    }

    @Test
    public void amountTakesOneSeparatorNineDecimalsNoLeadingZerosAndNoMoreThanTheCap() {
        server().balance = 1_000_000_000L;
        android.widget.EditText amount = sendFormToBob().focusView;
        // The leading "." becomes "0.", the second separator "," is dropped, and only 9 decimals
        // stay: the 5 and then 12345678, so the trailing 9 and 1 are refused.
        type(amount, ".5,1234567891");
        assertEquals("0.512345678", amount.getText().toString());
        amount.setText("");
        // A second leading zero is refused, leaving "0".
        type(amount, "00");
        assertEquals("0", amount.getText().toString());
        amount.setText("");
        // The first nine digits are kept; the tenth, 7, would pass the cap and is refused, leaving
        // 922337203.
        type(amount, "9223372037");
        assertEquals("922337203", amount.getText().toString());
        amount.setText("");
        // A comma is accepted as the separator and kept as typed.
        type(amount, "1,12");
        assertEquals("1,12", amount.getText().toString());
    }

    @Test
    public void theRecipientsWalletCardOpensItsDialogWhoseButtonSendsToTheCard() {
        server().balance = 1_000_000_000L;
        CollapsingHeaderFragment form = sendFormToBob();
        // Bob's card comes with his profile.
        Program.waitUntil(form.cardView::isShown);
        settle();
        tap(form.cardView);
        assertTrue(shownDialog() instanceof WalletCardDialog);
        WalletCardDialog dialog = (WalletCardDialog) shownDialog();
        assertTrue(dialog.isOther);
        // 2_500_000_000 from the seeded wallet card shows as 2.5, with a no-break space before
        // TON.
        assertEquals("Кошелёк пользователя Bob, баланс 2.5\u00a0TON", dialog.balanceText.getText().toString());
        assertEquals("Отправить", dialog.actionButton.getContentDescription().toString());
        // The action button opens a new send form addressed to the card's address, on top of the
        // first form.
        dialog.actionButton.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(PEER, ((CollapsingHeaderFragment) LaunchActivity.getLastFragment()).address);
        // Back from that form: the screen under it draws again.
        LaunchActivity.instance.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settle();
        // Going back shows the first form again, as the same instance.
        assertSame(form, LaunchActivity.getLastFragment());
    }

    @Test
    public void aTransferLinkTheGateForwardsOpensTheSendFormFilledIn() {
        server().address = ADDRESS;
        server().balance = 1_000_000_000L;
        standin.AndroidKeyStoreStandIn.install();
        // A live hand-off for the selected account, as in LaunchActivityTest, makes LaunchActivity
        // handle the link itself and not start the gate.
        org.telegram.ui.koddela.KodDelaGateActivity.handoffId = UserConfigStore.selectedAccount;
        org.telegram.ui.koddela.KodDelaGateActivity.handoffDeadline = android.os.SystemClock.elapsedRealtime() + 15_000;
        // amount=250000000 billionths gives "0.25" in the amount field, and the percent-encoded
        // text parameter arrives decoded as the comment.
        android.content.Intent link = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("ton://transfer/" + PEER + "?amount=250000000&text=%D0%BE%D0%B1%D0%B5%D0%B4"));
        // Building a second LaunchActivity with the link is the path an outside app's VIEW intent
        // takes.
        org.robolectric.Robolectric.buildActivity(LaunchActivity.class, link).setup();
        Program.waitUntil(() -> LaunchActivity.getLastFragment() instanceof CollapsingHeaderFragment);
        CollapsingHeaderFragment form = (CollapsingHeaderFragment) LaunchActivity.getLastFragment();
        assertEquals(PEER, form.address);
        assertEquals("0.25", form.focusView.getText().toString());
        assertEquals("обед", form.commentView.getText().toString());
        // The wallet's state comes for the form: its balance shows.
        Program.waitUntil(() -> form.balanceView.getText().toString().equals("1 TON"));
    }

    @Test
    public void aTransferToAWrongAddressIsRefusedAndTheFormSaysSo() {
        server().balance = 1_000_000_000L;
        setUpWallet();
        // The intent goes straight to the running activity. The address segment is not a valid
        // address, and the amount is 50_000_000.
        LaunchActivity.instance.handleIntent(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("ton://transfer/не-адрес?amount=50000000")));
        settle();
        CollapsingHeaderFragment form = (CollapsingHeaderFragment) LaunchActivity.getLastFragment();
        form.loadingView.performClick();
        // The error appears in the form's window, reached through getRootView; no confirmation
        // opens and the server balance stays at 1_000_000_000.
        Program.waitUntil(() -> find(form.fragmentView.getRootView(), TextView.class, v -> v.isShown() && v.getText().toString().equals("Неверный адрес кошелька")) != null);
        assertNull(shownDialog());
        assertEquals(1_000_000_000L, server().balance);
    }

    @Test
    public void aTransferLinkOpenedOverTheChatWithBobPostsTheTransferThereAndTheTileFliesToItsCard() {
        server().balance = 1_000_000_000L;
        seedBob();
        // One incoming message from user 7001, so the chat opens with exactly one child in
        // messagesLayout.
        org.telegram.tgnet.TLRPC.Message hello = new org.telegram.tgnet.TLRPC.TL_message();
        hello.id = 1;
        hello.message = "Пришли за билеты";
        hello.peer_id = new org.telegram.tgnet.TLRPC.TL_peerUser();
        hello.peer_id.user_id = 7001;
        hello.from_id = hello.peer_id;
        org.telegram.tgnet.server.ChatServer.history(UserConfigStore.selectedAccount, 7001).add(hello);
        setUpWallet();
        // Closing the home returns to the chat list, where the chat with 7001 is opened.
        home.finishFragment();
        // The test waits for the one seeded message before it opens the link.
        Program.row(7001).performClick();
        org.telegram.ui.ChatFragment chat = (org.telegram.ui.ChatFragment) LaunchActivity.getLastFragment();
        Program.waitUntil(() -> chat.messagesLayout.getChildCount() == 1);
        // The transfer link comes from another app while the chat shows: its send form opens over the chat.
        Program.openLink("ton://transfer/" + PEER + "?amount=300000000&text=%D0%B1%D0%B8%D0%BB%D0%B5%D1%82%D1%8B");
        settle();
        ((CollapsingHeaderFragment) LaunchActivity.getLastFragment()).loadingView.performClick();
        Program.waitUntil(() -> shownDialog() instanceof TransactionSheet);
        settle();
        // Frames come as the clock advances, so the flight can be watched.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        clickable(shownDialog().getWindow().getDecorView(), org.telegram.messenger.video.SendCommentClickListener.class).performClick();
        // The server put the transfer into the chat; the chat shows its card, where the sheet's tile lands.
        Program.waitUntil(() -> LaunchActivity.getLastFragment() == chat && chat.messagesLayout.getChildCount() == 2);
        org.telegram.ui.Cells.MessageCell card = (org.telegram.ui.Cells.MessageCell) chat.messagesLayout.getChildAt(1);
        // 300_000_000 is 0.3, drawn with a dash as an outgoing amount; the balance falls from
        // 1_000_000_000 to 700_000_000.
        assertEquals("–0.3 TON", card.walletCard.amountText.layout.getText().toString());
        Program.waitUntil(() -> card.card.bounceSpring != null);
        Program.waitUntil(() -> shownDialog() == null);
        // The sheet closes only after the card's bounce spring has started.
        assertEquals(700_000_000L, server().balance);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theChatsTransferCardKeepsItsLabelOnTheCardTheNameAboveTheAddressAndTheCommentDarkOnTheChat() {
        seedBob();
        org.telegram.tgnet.TLRPC.Message sent = new org.telegram.tgnet.TLRPC.TL_message();
        sent.id = 1;
        sent.out = true;
        sent.peer_id = new org.telegram.tgnet.TLRPC.TL_peerUser();
        sent.peer_id.user_id = 7001;
        org.telegram.tgnet.TLRPC.TL_messageActionGramTransfer transfer = new org.telegram.tgnet.TLRPC.TL_messageActionGramTransfer();
        transfer.amount = 300_000_000L;
        transfer.peer_address = PEER;
        transfer.comment = "билеты";
        sent.action = transfer;
        org.telegram.tgnet.server.ChatServer.history(UserConfigStore.selectedAccount, 7001).add(sent);
        Program.enter();
        Program.row(7001).performClick();
        org.telegram.ui.ChatFragment chat = (org.telegram.ui.ChatFragment) LaunchActivity.getLastFragment();
        Program.waitUntil(() -> chat.messagesLayout.getChildCount() == 1);
        settle();
        // The card as the chat draws it on its light background: the status label stays on the card,
        // the name (lighter than the card) ends above the address (darker), the comment under it is dark.
        org.telegram.ui.Cells.MessageCell cell = (org.telegram.ui.Cells.MessageCell) chat.messagesLayout.getChildAt(0);
        // The bitmap matches the cell's size and is filled with the window background first, so
        // any pixel the cell leaves untouched equals that color.
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        int background = org.telegram.ui.ActionBar.Theme.getColor(org.telegram.ui.ActionBar.Theme.key_windowBackground);
        // Later checks compare the pixels outside the card with this same background color.
        picture.eraseColor(background);
        cell.draw(new android.graphics.Canvas(picture));
        // The card's rect is shifted by the wallet card's offsets into the cell's coordinates
        // before pixels are tested against it.
        android.graphics.RectF card = new android.graphics.RectF(cell.walletCard.cardRect);
        card.offset(cell.walletCard.offsetX, cell.walletCard.offsetY);
        // The reference card color is the green channel sampled 8 px inside the left edge at
        // mid-height.
        int cardGreen = android.graphics.Color.green(picture.getPixel((int) card.left + 8, (int) card.centerY()));
        // Start values mean nothing found yet: nameEnd 0, addressTop at the bitmap's height, and
        // the comment ink at the largest green of 255.
        int nameEnd = 0, addressTop = picture.getHeight(), commentInk = 255;
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                int pixel = picture.getPixel(x, y), green = android.graphics.Color.green(pixel);
                // Below the card, the darkest green is kept as the comment's ink. Outside the card
                // and above its bottom, every pixel must equal the background, so the label stays
                // on the card. Inside the card, only the lower half within a third of the width
                // from the centre is checked: greener than the card by more than 40 marks the
                // name's last row, darker by more than 40 the address's first.
                if (y >= card.bottom) commentInk = Math.min(commentInk, green);
                else if (!card.contains(x, y)) assertEquals(background, pixel);
                else if (y < card.centerY() || Math.abs(x - card.centerX()) > card.width() / 3) continue;
                else if (green > cardGreen + 40) nameEnd = y;
                else if (green < cardGreen - 40) addressTop = Math.min(addressTop, y);
            }
        }
        // The name's last row must lie above the address's first row.
        assertTrue(nameEnd > 0 && nameEnd < addressTop);
        // Under 128 means the comment is dark against the light background.
        assertTrue(commentInk < 128);
    }

    /** Opens the scanner and hands it the photo through its gallery button, as a user picks a picture. */
    private app.sharelink.QrScannerView scanFromGallery(android.graphics.Bitmap photo) throws Exception {
        // The photo is saved as a PNG in a temp file, so the picker result can hand over its URI.
        java.io.File file = java.io.File.createTempFile("photo", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            photo.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The camera permission is granted first, so the scanner opens without asking.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        home.scanQrItem.performClick();
        settle();
        app.sharelink.QrScannerView scanner = home.qrScanner;
        long now = android.os.SystemClock.uptimeMillis();
        // The gallery button is hit at the centre of galleryRect, with events sent straight to the
        // scanner view.
        float x = scanner.galleryRect.centerX(), y = scanner.galleryRect.centerY();
        scanner.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        scanner.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        org.robolectric.shadows.ShadowActivity activity = org.robolectric.Shadows.shadowOf(LaunchActivity.instance);
        // The gallery tap starts an activity for a result; it is answered with RESULT_OK and the
        // file's URI, as a picker would answer.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = activity.getNextStartedActivityForResult();
        // The scanner is returned so that callers can check it stays attached or gets removed.
        activity.receiveResult(pick.intent, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(file)));
        return scanner;
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aScannedTextThatIsNoWalletLinkKeepsTheScannerWhichLeavesTheScreenWhenClosed() throws Exception {
        server().address = ADDRESS;
        server().balance = 1_000_000_000L;
        open();
        // Encodes plain text as a 300×300 QR matrix and copies it into a bitmap, set bits black
        // and clear bits white.
        com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode("просто текст", com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
        android.graphics.Bitmap code = android.graphics.Bitmap.createBitmap(300, 300, android.graphics.Bitmap.Config.ARGB_8888);
        // Each pixel is set from the matrix, one at a time.
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                code.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        app.sharelink.QrScannerView scanner = scanFromGallery(code);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settle();
        // A scan that is no wallet link leaves the home on top, with the same scanner still
        // attached.
        assertSame(home, LaunchActivity.getLastFragment());
        assertSame(scanner, home.qrScanner);
        assertTrue(scanner.isAttachedToWindow());
        // The back press closes the scanner, which then has no parent.
        home.onBackPressed(true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settle();
        assertNull(home.qrScanner);
        // A scanner left in the view tree could take the taps meant for the screen; the tap on
        // receive opening a dialog shows that it does not.
        assertNull(scanner.getParent());
        // Taps reach the screen again.
        tap(home.receiveButton);
        assertNotNull(shownDialog());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theReceiveCardsQrCodeScansBackToTheAddress() throws Exception {
        server().address = ADDRESS;
        server().balance = 1_000_000_000L;
        open();
        home.receiveButton.performClick();
        settle();
        WalletCardView card = find(shownDialog().getWindow().getDecorView(), WalletCardView.class, v -> true);
        // The card as a camera sees it.
        android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(card.frontLayer.getWidth(), card.frontLayer.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        // Drawing the front layer into a bitmap gives the QR exactly as rendered; native graphics
        // mode is needed for real pixels.
        card.frontLayer.draw(new android.graphics.Canvas(photo));
        // The receive sheet is dismissed so that it does not cover the scanner.
        shownDialog().dismiss();
        settle();
        scanFromGallery(photo);
        // Decoding the card's code opens a send form addressed to this wallet's own address.
        Program.waitUntil(() -> LaunchActivity.getLastFragment() instanceof CollapsingHeaderFragment);
        assertEquals(ADDRESS, ((CollapsingHeaderFragment) LaunchActivity.getLastFragment()).address);
    }

    /** The settings page, from the wallet menu, of the account signed in as Анна. */
    private WalletHostFragment openSettings() {
        org.telegram.tgnet.TLRPC.User self = new org.telegram.tgnet.TLRPC.TL_user();
        self.id = 7000;
        self.first_name = "Анна";
        // freshWallet cleared the current user, so one is set before the wallet opens.
        UserConfigStore.getInstance(UserConfigStore.selectedAccount).setCurrentUser(self);
        open();
        pick(openMenu(), 2131743013);
        WalletHostFragment settings = (WalletHostFragment) LaunchActivity.getLastFragment();
        settle();
        return settings;
    }

    private static void tapRow(View list, String label) {
        // The row's label must be shown exactly, and the climb reaches the RecyclerView's direct
        // child so that the whole row gets the tap.
        View row = text(list, label);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        tap(row);
    }

    /** Types the cloud password on its screen, which the check opened, and confirms it. */
    private static void enterPassword(String password) {
        Program.waitUntil(() -> LaunchActivity.getLastFragment() instanceof PasswordSetupActivity);
        settle();
        PasswordSetupActivity screen = (PasswordSetupActivity) LaunchActivity.getLastFragment();
        screen.passwordField.setText(password);
        // The second action bar item confirms the password.
        screen.actionBar.menu.getItem(1).performClick();
        // The screen closes for a right and a wrong password alike; the phrase test then looks for
        // the error text on settings.
        Program.waitUntil(() -> !(LaunchActivity.getLastFragment() instanceof PasswordSetupActivity));
        settle();
    }

    @Test
    public void theSecretPhraseIsShownAfterTheCloudPasswordAndItsCheckedWordsKeepTheWalletProtectedWithTheBackupOff() {
        server().address = ADDRESS;
        server().backup = true;
        server().phrase = new String[]{"берёза", "река", "окно", "хлеб", "гора", "ветер"};
        // Sets the cloud password that the check compares the typed one against.
        WalletServer.setPassword(UserConfigStore.selectedAccount, "лес-2024", "лес");
        // The local backup flag is set to match the server's, so settings start with the backup
        // on.
        WalletAccount.getInstance(UserConfigStore.selectedAccount).prefs().edit().putBoolean("backup", true).commit();
        WalletHostFragment settings = openSettings();
        tapRow(settings.fragmentView, "Секретная фраза");
        // A wrong password returns to settings with an error and shows no words.
        enterPassword("поле-2024");
        assertSame(settings, LaunchActivity.getLastFragment());
        // The error text is searched in the window's root view, not only in the fragment's view.
        assertNotNull(find(settings.fragmentView.getRootView(), TextView.class, v -> v.isShown() && v.getText().toString().equals("Неверный облачный пароль")));
        tapRow(settings.fragmentView, "Секретная фраза");
        enterPassword("лес-2024");
        org.telegram.ui.ActionBar.AlertDialog words = (org.telegram.ui.ActionBar.AlertDialog) shownDialog();
        // The words are numbered one per line, starting "1. берёза".
        assertNotNull(find(words.getWindow().getDecorView(), TextView.class, v -> v.getText().toString().startsWith("1. берёза\n2. река")));
        // The positive button opens MnemonicFragment, which checks some of the words.
        words.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        MnemonicFragment check = (MnemonicFragment) LaunchActivity.getLastFragment();
        // The word offered for a first letter fills its field when tapped.
        MnemonicWordField field = check.wordFields.get(0);
        String word = check.words[check.checkIndices[0]];
        // Typing the first letter offers a suggestion popup; clicking its content fills the whole
        // word into the field.
        field.editText.setText(word.substring(0, 1));
        // getWord then returns the full suggested word.
        field.suggestionPopup.getContentView().performClick();
        assertEquals(word, field.getWord());
        for (int i = 0; i < check.checkIndices.length; i++) {
            // checkIndices picks which phrase words to ask for. All fields get their right words
            // except the first, so the check must fail.
            check.wordFields.get(i).editText.setText(i == 0 ? "не то" : check.words[check.checkIndices[i]]);
        }
        check.checkButton.performClick();
        // One wrong word leaves verified false.
        assertFalse(check.verified);
        check.wordFields.get(0).editText.setText(check.words[check.checkIndices[0]]);
        check.checkButton.performClick();
        assertTrue(check.verified);
        // A click after verification moves on from the check.
        check.checkButton.performClick();
        settle();
        // With the backup off the server has no phrase to show, and the home asks for no protection.
        tapRow(settings.fragmentView, org.telegram.messenger.LocaleController.getString(ru.koddela.telegram.demo.R.string.WalletOn, null));
        ((org.telegram.ui.ActionBar.AlertDialog) shownDialog()).getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        // The negative button on the backup row asks for the password and then turns the backup
        // off.
        enterPassword("лес-2024");
        Program.waitUntil(() -> !WalletAccount.getInstance(UserConfigStore.selectedAccount).prefs().getBoolean("backup", true));
        tapRow(settings.fragmentView, "Секретная фраза");
        enterPassword("лес-2024");
        // With the backup off, the phrase row explains that the backup is off instead of showing
        // words.
        assertNotNull(find(settings.fragmentView.getRootView(), TextView.class, v -> v.isShown() && v.getText().toString().startsWith("Резервная копия кошелька выключена")));
        settings.finishFragment();
        settle();
        // The home hides its first action row, so it asks for no protection.
        assertFalse(home.firstActionRow.isShown());
    }

    @Test
    public void backupGoesOffOnlyWithLaterAndTheCloudPasswordAndTheServerForgetsThePhrase() throws Exception {
        server().address = ADDRESS;
        server().backup = true;
        server().phrase = new String[]{"берёза", "река", "окно"};
        // The password is set here, so the backup can be turned off after it is entered.
        WalletServer.setPassword(UserConfigStore.selectedAccount, "лес-2024", null);
        WalletAccount.getInstance(UserConfigStore.selectedAccount).prefs().edit().putBoolean("backup", true).commit();
        WalletHostFragment settings = openSettings();
        String on = org.telegram.messenger.LocaleController.getString(ru.koddela.telegram.demo.R.string.WalletOn, null);
        // The first dialog's positive button keeps the backup on, and the row's label stays the
        // same.
        tapRow(settings.fragmentView, on);
        // "Back up" keeps it.
        ((org.telegram.ui.ActionBar.AlertDialog) shownDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertNotNull(text(settings.fragmentView, on));
        tapRow(settings.fragmentView, on);
        ((org.telegram.ui.ActionBar.AlertDialog) shownDialog()).getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        // The negative button plus the right password turns the backup off.
        enterPassword("лес-2024");
        Program.waitUntil(() -> !WalletAccount.getInstance(UserConfigStore.selectedAccount).prefs().getBoolean("backup", true));
        // The server drops its backup flag and forgets the phrase.
        assertFalse(server().backup);
        assertNull(server().phrase);
        settings.finishFragment();
        settle();
        // The home then says the wallet is unprotected.
        assertNotNull(text(home.fragmentView, "Кошелёк не защищён"));
    }

    private static TL_wallet.currencyRate rate(String code, double rate) {
        // Title and code are the same, so a row's text is the three-letter code.
        TL_wallet.currencyRate r = new TL_wallet.currencyRate();
        r.currency = code;
        r.title = code;
        r.rate = rate;
        return r;
    }

    @Test
    public void menuCurrencyListPutsUsdAndEurFirstAndThePickedOneShowsOnTheCard() {
        server().address = ADDRESS;
        server().balance = 2_000_000_000L;
        // The server sends GBP, EUR, USD in that order; the page must list USD and EUR first, then
        // the rest.
        server().rates.add(rate("GBP", 2.0));
        server().rates.add(rate("EUR", 2.5));
        server().rates.add(rate("USD", 3.0));
        open();
        pick(openMenu(), 2131743081);
        // The currency page shows in the popup window opened by the menu row.
        View page = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ArrayList<org.telegram.ui.ActionBar.RadioCell> rows = new ArrayList<>();
        // The page lists the currencies once the rates have come from the server.
        Program.waitUntil(() -> !all(page, org.telegram.ui.ActionBar.RadioCell.class,
                c -> c.textView.getText().toString().matches("[A-Z]{3}"), rows).isEmpty());
        // Only rows whose text is exactly three capital letters are currency codes.
        ArrayList<String> codes = new ArrayList<>();
        for (org.telegram.ui.ActionBar.RadioCell row : rows) codes.add(row.textView.getText().toString());
        assertEquals(java.util.List.of("USD", "EUR", "GBP"), codes);
        // Index 1 is EUR. With 2 on the balance and a rate of 2.5 the card shows 5 EUR, possibly
        // written 5.00.
        rows.get(1).performClick();
        settle();
        assertTrue(home.cardView.getUsdBalanceView().getDrawable().getText().toString().contains("5 EUR")
                || home.cardView.getUsdBalanceView().getDrawable().getText().toString().contains("5.00 EUR"));
    }

    @Test
    public void settingsBackupStaysOffWithoutAKeyHere() {
        server().address = ADDRESS;
        // This test uses open() rather than setUpWallet, so this device has no wallet key.
        open();
        pick(openMenu(), 2131743013);
        WalletHostFragment settings = (WalletHostFragment) LaunchActivity.getLastFragment();
        settle();
        String off = org.telegram.messenger.LocaleController.getString(ru.koddela.telegram.demo.R.string.WalletOff, null);
        // The climb reaches the RecyclerView's direct child, so the tap hits the whole row.
        View row = text(settings.fragmentView, off);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        tap(row);
        // Nothing on screen signals a refusal, so the test waits 1.5 s of wall-clock time before
        // checking.
        long asked = System.currentTimeMillis();
        Program.waitUntil(() -> System.currentTimeMillis() > asked + 1500);
        settle();
        assertNotNull(text(settings.fragmentView, off));
        // The row still reads off and the local flag stays false.
        assertFalse(WalletAccount.getInstance(UserConfigStore.selectedAccount).prefs().getBoolean("backup", false));
    }
}

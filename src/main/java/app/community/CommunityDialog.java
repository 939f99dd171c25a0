/*
 * Builds and runs a community's bottom sheet. The constructor makes the requests controller, two
 * search fields with their overlays, the search and filter lists and up to three pages in a pager,
 * then registers for chatInfoDidLoad and starts loading. Available chats arrive through
 * loadResults into results; fillItems turns them into rows ticked from selectedPeers, and
 * toggleSelection, linkSelected and onChatPicked change that state and call refresh, which updates
 * every page that exists. The search animators call b0 to fade a search field and overlay in and
 * the page's action bar out. dismiss removes the observer and runs the requests controller's
 * cancelAction.
 */
package app.community;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;

import app.media.ActionButton;
import app.telemetry.LayoutParamsFactory;
import app.ui.rows.UserItem;
import app.ui.util.ContentHolder;

import org.telegram.messenger.AccountManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationDelegate;
import org.telegram.messenger.UserOrChat;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_communities;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.DialogCell;
import org.telegram.ui.Cells.DialogCellDelegate;
import org.telegram.ui.ChatFragment;
import org.telegram.ui.Components.AlertHelper;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.SlidingViewPager;
import org.telegram.ui.Components.WalletRecyclerView;
import org.telegram.ui.Components.CommunitySearchBar;

import ru.koddela.telegram.demo.R;

/**
 * Sheet of one community. Page 0 lists its chats (with the pending requests and the folder option),
 * page 1 the member requests, page 2 the chats the user may add. With singlePage only the add page
 * is shown. Each of the first and last page has a search that opens over it.
 */
public final class CommunityDialog extends BottomSheet implements DialogCellDelegate, PendingRequest, pd.b_2, NotificationDelegate {

    /** The pages' pager; switchToPage slides to a page. */
    public static final class Pager extends SlidingViewPager {
        public Pager(Context context, org.telegram.ui.ActionBar.ThemeResourcesProvider resourcesProvider) {
            super(context, resourcesProvider);
        }

        public void switchToPage(int page) {
            scrollToPosition(page);
        }
    }

    /** Layer above a page's list while its search is open; setVisible drives the search animator. */
    public final class Overlay extends FrameLayout {
        public final pd.a_2 animator;

        public Overlay(Context context, pd.a_2 animator) {
            super(context);
            this.animator = animator;
            setVisibility(GONE);
            setBackgroundColor(Theme.getColor(Theme.a7, resourcesProvider));
        }

        public void setVisible(boolean visible, boolean animated) {
            animator.a(visible, animated);
        }
    }

    /** Root of the pages; j sets the room left for the keyboard. */
    public static final class Content extends FrameLayout {
        public int topInset;

        public Content(Context context) {
            super(context);
        }

        /**
         * Only the bottom value affects layout, as bottom padding that leaves room for the
         * keyboard; top is just kept in topInset, and animated is not used.
         */
        public void j(int top, int bottom, boolean animated) {
            topInset = top;
            setPadding(0, 0, 0, bottom);
        }
    }

    /** Search of the community's chats on page 0; the query is searchQuery. */
    public final class Search {
        /**
         * Of all the arguments only query and newSearch are used: the query is stored for
         * fillSearch and the list updated, passing true only when this is not a new search.
         */
        public void h(long fromId, long peerId, long minDate, long maxDate, Object filter, boolean messages, String query, boolean newSearch) {
            searchQuery = query;
            searchList.adapter.update(!newSearch);
        }
    }

    /** Open progress of the sheet, 0 while it slides in and 1 when it stands. */
    public static final class Transition {
        public float progress = 1f;
    }

    public final BaseFragment parentFragment;
    public final long communityId;
    public final long dialogId;
    public final TLRPC.Chat chat;
    public final boolean singlePage;
    /**
     * Always equal to singlePage.
     */
    public final boolean dismissOnBack;
    public final ResultCallback requestsController;
    public final Search searchController = new Search();
    public final Transition transition = new Transition();
    public final FrameLayout rootLayout;
    public final Content contentView;
    public final Pager pager;
    public final View backgroundView;
    public final CommunitySearchBar mainSearchField;
    public final CommunitySearchBar resultsSearchField;
    public final pd.a_2 mainSearchAnimator = new pd.a_2(0, this, null, 200, false);
    public final pd.a_2 resultsSearchAnimator = new pd.a_2(1, this, null, 200, false);
    public final Overlay folderOverlay;
    public final Overlay overlayView;
    public final WalletRecyclerView searchList;
    public final WalletRecyclerView filterList;
    public final TextView infoView;
    /**
     * Holds dialog ids, so a chat is stored negated: chat 123 is kept as -123, and linkSelected
     * reads it back with getChat(-peerId).
     */
    public final HashSet<Long> selectedPeers = new HashSet<>();
    public FolderListView firstPage;
    public ScreenPage secondPage;
    public ScreenPage thirdPage;
    public ActionButton actionButton;
    public ActionButton bottomButton;
    public i0.b_2 systemBarInsets = i0.b_2.e;
    public i0.b_2 insetsWithIme = i0.b_2.e;
    /**
     * Raw list of the chats loadResults fetched; fillItems casts each entry to a chat, and
     * onChatPicked removes the linked one.
     */
    public ArrayList results = new ArrayList();
    public String searchQuery;
    public String filterQuery;
    public boolean optionEnabled;
    /** The search is closed. */
    public boolean B0 = true;

    public CommunityDialog(BaseFragment parentFragment, long communityId, long dialogId, boolean singlePage) {
        super(parentFragment.getCurrentAccount(), parentFragment.getParentActivity(), parentFragment.getResourceProvider(), false);
        this.parentFragment = parentFragment;
        this.communityId = communityId;
        this.dialogId = dialogId;
        this.singlePage = singlePage;
        this.dismissOnBack = singlePage;
        AccountManager messages = AccountManager.getInstance(currentAccount);
        chat = messages.getChat(communityId);
        // The folder option is kept per community under the key community_folder plus its id, and
        // is off when never stored.
        optionEnabled = messages.p7.getBoolean("community_folder" + communityId, false);
        Context context = getContext();

        requestsController = new ResultCallback(parentFragment.getParentActivity(), resourcesProvider, new AlertHelper(containerView, resourcesProvider), currentAccount, communityId);
        // A change in the requests rebuilds the pages; init runs only after listener and
        // pendingRequest are set.
        requestsController.listener = this::refresh;
        requestsController.pendingRequest = this;
        requestsController.init();

        rootLayout = new FrameLayout(context);
        backgroundView = new View(context);
        backgroundView.setBackgroundColor(Theme.getColor(Theme.a7, resourcesProvider));
        mainSearchField = new CommunitySearchBar(context);
        // The two watchers differ only by kind, 0 for this field and 1 for the results field
        // below.
        mainSearchField.r.addTextChangedListener(new InputTextWatcher(this, 0));
        mainSearchField.setVisibility(View.GONE);
        resultsSearchField = new CommunitySearchBar(context);
        resultsSearchField.r.addTextChangedListener(new InputTextWatcher(this, 1));
        resultsSearchField.setVisibility(View.GONE);
        folderOverlay = new Overlay(context, mainSearchAnimator);
        overlayView = new Overlay(context, resultsSearchAnimator);
        // Its rows come from fillSearch, which gives only a top spacer until searchQuery holds
        // text.
        searchList = new WalletRecyclerView(context, currentAccount, 0, false, (items, adapter) -> fillSearch((ArrayList<ListItem>) items),
                new CommunityRowClickListener(this, 3), new CommunityRowClickListener(this, 4), resourcesProvider);
        searchList.refresh();
        folderOverlay.addView(searchList, LayoutParamsFactory.matchParent());
        filterList = new WalletRecyclerView(context, currentAccount, 0, false, new CommunityRowsBuilder(this, 0),
                new CommunityRowClickListener(this, 0), null, resourcesProvider);
        filterList.refresh();
        // Starts hidden; fillItems in filter mode shows it only while filterQuery has text.
        filterList.setVisibility(View.GONE);
        infoView = new TextView(context);
        infoView.setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(8), AndroidUtilities.dp(21), AndroidUtilities.dp(8));
        infoView.setTextColor(Theme.getColor(Theme.key_secondaryText, resourcesProvider));
        infoView.setText(LocaleController.getString(R.string.MemberRequests, null));

        // In single-page mode firstPage and secondPage stay null, which refresh and b0 check for.
        if (!singlePage) {
            firstPage = new FolderListView(this, context);
            firstPage.recycler.addOnScrollListener(new app.dispatch.ScrollDispatcher(this, 9));
            secondPage = new ScreenPage(this, context, 1);
        }
        thirdPage = new ScreenPage(this, context, 0);
        contentView = new Content(context);
        pager = new Pager(context, resourcesProvider);
        pager.setAdapter(new PageAdapter(this, 0));
        contentView.addView(pager, LayoutParamsFactory.matchParent());
        rootLayout.addView(contentView, LayoutParamsFactory.matchParent());
        r0.a0_2.i(rootLayout, new CommunityRowClickListener(this, 3));
        containerView.addView(rootLayout, LayoutParamsFactory.matchParent());
        // The observer added here is removed in dismiss; a matching chatInfoDidLoad refreshes the
        // pages.
        NotificationCenter.getInstance(currentAccount).addObserver(this, NotificationCenter.chatInfoDidLoad);
        messages.loadFullChat(communityId);
        // A full sheet starts with the member requests; a single-page sheet, which only shows the
        // add page, fetches the available chats at once.
        if (!singlePage) {
            requestsController.load();
        } else {
            loadResults();
        }
    }

    // A fresh full chat of the community rebuilds the pages.
    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        // args[0] is taken as the loaded full chat; notifications for other chats are ignored.
        if (id == NotificationCenter.chatInfoDidLoad && ((TLRPC.ChatFull) args[0]).id == communityId) {
            refresh();
        }
    }

    @Override
    public void dismiss() {
        // Unregistering first means no later chatInfoDidLoad reaches the closed sheet;
        // cancelAction runs before the sheet itself closes.
        NotificationCenter.getInstance(currentAccount).removeObserver(this, NotificationCenter.chatInfoDidLoad);
        requestsController.cancelAction.run();
        super.dismiss();
    }

    /**
     * Builds a new helper on each call, bound to the sheet's container view.
     */
    public AlertHelper alertHelper() {
        return new AlertHelper(containerView, resourcesProvider);
    }

    // Rows of the add page (filter false) or of its search (filter true): the chats the user may add.
    public void fillItems(ArrayList<ListItem> items, boolean filter) {
        // Filter mode shows filterList only while filterQuery has text; with an empty query it
        // adds no rows at all.
        if (filter) {
            if (filterList != null) {
                filterList.setVisibility(TextUtils.isEmpty(filterQuery) ? View.GONE : View.VISIBLE);
            }
            if (TextUtils.isEmpty(filterQuery)) {
                return;
            }
            items.add(ListItem.asShadow(99, AndroidUtilities.statusBarHeight + AndroidUtilities.dp(56)));
        } else {
            // The add page opens with a spacer of 35% of the screen height, e.g. 700 px on a 2000
            // px display, then a 56dp shadow row.
            items.add(ListItem.asShadow(99, (int) (AndroidUtilities.displaySize.y * 0.35f)));
            items.add(ListItem.asShadow(0, AndroidUtilities.dp(56)));
        }
        for (Object o : results) {
            TLRPC.Chat peer = (TLRPC.Chat) o;
            // The filter is a case-insensitive substring match on the title; untitled chats never
            // pass it, but without a filter every chat is listed.
            if (filter && (peer.title == null || !peer.title.toLowerCase().contains(filterQuery.toLowerCase()))) {
                continue;
            }
            ListItem item = ListItem.asPeer(peer);
            // A row is ticked when the chat's negated id is in selectedPeers.
            item.checked = selectedPeers.contains(-peer.id);
            items.add(item);
        }
    }

    // Chats of the community whose title holds the search query.
    private void fillSearch(ArrayList<ListItem> items) {
        // The spacer row is always added, even when the query is empty and nothing else follows.
        items.add(ListItem.asShadow(99, AndroidUtilities.statusBarHeight + AndroidUtilities.dp(56)));
        if (TextUtils.isEmpty(searchQuery)) {
            return;
        }
        ContentHolder holder = AccountManager.getInstance(currentAccount).x(communityId);
        String query = searchQuery.toLowerCase();
        // The holder's four lists are searched in this order; users match by display name, chats
        // by title, and entries with neither are skipped.
        for (Object list : new Object[]{holder.primary, holder.secondary, holder.items, holder.extra}) {
            for (Object o : (ArrayList) list) {
                UserOrChat peer = (UserOrChat) o;
                String title = peer.user != null ? org.telegram.messenger.UserObject.getUserName(peer.user) : peer.chat != null ? peer.chat.title : null;
                if (title != null && title.toLowerCase().contains(query)) {
                    items.add(DialogListItemType.create(peer, this));
                }
            }
        }
    }

    public void toggleSelection(ListItem item) {
        // Rows without a dialog id cannot be selected.
        if (item.dialogId == 0) {
            return;
        }
        // remove returns false for an id not yet selected, so one click adds it and the next
        // removes it.
        if (!selectedPeers.remove(item.dialogId)) {
            selectedPeers.add(item.dialogId);
        }
        // Both the add page and its filter list show the ticks, so both are updated.
        thirdPage.recycler.adapter.update(true);
        filterList.adapter.update(true);
    }

    // A request row toggles its selection; other rows are left to the caller.
    public boolean handleSelectionClick(ListItem item) {
        // Only UserItem rows are handled: that user's id is toggled in the requests controller and
        // the pages rebuilt; true tells the caller the click was consumed.
        if (!(item.object instanceof UserItem)) {
            return false;
        }
        requestsController.toggle(((UserItem) item.object).id);
        refresh();
        return true;
    }

    // Fetches the chats the user may add to the community and shows them on page 2.
    public void loadResults() {
        if (actionButton != null) {
            actionButton.setLoading(true);
        }
        TL_communities.getAvailablePeers req = new TL_communities.getAvailablePeers();
        req.community = AccountManager.getInstance(currentAccount).getInputPeer(-communityId);
        CommunityRowsBuilder callback = new CommunityRowsBuilder(this, 2);
        // The answer is handled on the UI thread; a chats response is also passed to putChats.
        ConnectionsManager.getInstance(currentAccount).sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            ArrayList<TLRPC.Chat> chats = null;
            if (response instanceof TLRPC.messages_Chats) {
                chats = ((TLRPC.messages_Chats) response).chats;
                AccountManager.getInstance(currentAccount).putChats(chats, false);
            }
            // Without an action button the fetched chats replace results (an empty list on error
            // or any other response) and page 2 is redrawn; with one, chats and error go to the
            // kind 2 builder.
            if (actionButton == null) {
                results = chats != null ? chats : new ArrayList();
                thirdPage.recycler.adapter.update(false);
                return;
            }
            callback.a(chats, error);
        }));
    }

    // Links the selected chats; a basic group is made a supergroup first and continues in onChatPicked.
    public void linkSelected() {
        // An empty selection only shows a bulletin.
        if (selectedPeers.isEmpty()) {
            alertHelper().createSimpleBulletin(R.raw.info, 36, LocaleController.getString(R.string.NoMembersRequestsSelected, null)).show();
            return;
        }
        AccountManager messages = AccountManager.getInstance(currentAccount);
        // Iterates a copy of the selection, which is cleared once every chat has been started.
        for (Long peerId : new ArrayList<>(selectedPeers)) {
            TLRPC.Chat peer = messages.getChat(-peerId);
            // A basic group, neither megagroup nor broadcast, must become a supergroup first; its
            // progress dialog appears only if the conversion takes over 250 ms, and
            // PeerSelectCallback continues the link.
            if (peer != null && !peer.megagroup && !peer.broadcast) {
                AlertDialog progress = new AlertDialog(3, getContext(), resourcesProvider);
                progress.showDelayed(250);
                messages.convertToMegaGroup(getContext(), peer.id, parentFragment, new PeerSelectCallback(this, progress, communityId, false, 1), null);
            } else {
                // A chat getChat cannot find arrives here as null, and onChatPicked ignores it.
                onChatPicked(peer, communityId, false);
            }
        }
        selectedPeers.clear();
    }

    public void onChatPicked(TLRPC.Chat peer, long communityId, boolean hidden) {
        if (peer == null) {
            return;
        }
        AccountManager.getInstance(currentAccount).linkCommunityPeer(-peer.id, communityId, false, hidden, (response, error) -> {
            // COMMUNITY_REQUEST_CREATED is not a failure: it means a request was sent, shown as
            // outcome 2, while no error shows outcome 1. Either way the chat leaves results and
            // the pages refresh; any other error is only shown.
            if (error != null && !"COMMUNITY_REQUEST_CREATED".equals(((TLRPC.TL_error) error).text)) {
                alertHelper().showError((TLRPC.TL_error) error, false);
                return;
            }
            EngineSession.showResult(alertHelper(), error != null ? 2 : 1, false);
            results.remove(peer);
            refresh();
        });
    }

    public void setSearchMode(boolean closed) {
        // true marks the search closed; J only ever sets B0 to false.
        B0 = closed;
    }

    public void refresh() {
        if (firstPage != null) {
            firstPage.recycler.adapter.update(true);
            secondPage.recycler.adapter.update(true);
        }
        thirdPage.recycler.adapter.update(true);
    }

    @Override
    public void b0(int id, float state, float interpolated, pd.c_2 animator) {
        // id 0 works on page 0's search, any other id on the add page's. state fades field and
        // overlay in and the action bar out: at 0.25 the field shows at 0.25 and the bar at 0.75,
        // and at 0 field and overlay are gone.
        BaseFolderLayout page = id == 0 ? firstPage : thirdPage;
        View field = id == 0 ? mainSearchField : resultsSearchField;
        View overlay = id == 0 ? folderOverlay : overlayView;
        field.setAlpha(state);
        field.setVisibility(state > 0 ? View.VISIBLE : View.GONE);
        overlay.setAlpha(state);
        overlay.setVisibility(state > 0 ? View.VISIBLE : View.GONE);
        // firstPage is null in single-page mode, and a page may have no action bar.
        if (page != null && page.actionBar != null) {
            page.actionBar.setAlpha(1f - state);
        }
    }

    @Override
    public void J(float value, int id) {
        // Any positive value marks the search open; only setSearchMode marks it closed again.
        if (value > 0) {
            B0 = false;
        }
    }

    // The button of a chat row opens that chat.
    @Override
    public void onButtonClicked(DialogCell cell) {
        // Opens the tapped row's dialog in a chat screen and closes the sheet.
        parentFragment.presentFragment(ChatFragment.forDialog(cell.getDialogId()));
        dismiss();
    }

    @Override
    public void close() {
        // Slides back to the first page and rebuilds the lists.
        pager.switchToPage(0);
        refresh();
    }

    @Override
    public void onUserSelected(long userId) {
        // Opens the chat with the chosen user and closes the sheet.
        parentFragment.presentFragment(ChatFragment.forDialog(userId));
        dismiss();
    }
}

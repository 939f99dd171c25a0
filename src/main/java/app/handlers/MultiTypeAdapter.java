/*
 * A view pager adapter whose behaviour is fixed by the integer kind chosen at construction; every
 * callback switches on kind and casts source and data to whatever that kind's constructor stored.
 * Kinds 2 and 6 keep an ArrayList of page descriptors in data, and that list drives the page
 * count, titles and view types, while the other kinds take their page count from a constant or
 * from the host object. createItemView builds or fetches a page view, and bindView then refreshes
 * it against host state. Any kind above 9 is treated as a gift detail sheet with optional previous
 * and next pages around the current one.
 */
package app.handlers;

import app.dispatch.SearchResultItem;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import app.telemetry.LayoutParamsFactory;

import app.stickers.StringResource;
import app.stickers.SessionHost;

import java.util.ArrayList;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeUtils;
import org.telegram.ui.Components.MessageListLayout;
import org.telegram.ui.Components.ScrollListener;
import org.telegram.ui.Components.MediaItem;
import org.telegram.ui.Components.MediaTabsHost;
import org.telegram.ui.Components.WalletScrollListener;
import org.telegram.ui.Components.SearchClickListener;
import org.telegram.ui.Components.NameFormatter;
import org.telegram.ui.Components.PagerBaseAdapter;
import org.telegram.ui.Components.SearchSection;
import org.telegram.ui.Components.WalletRecyclerView;
import org.telegram.ui.Components.PageCallback;
import org.telegram.ui.Wallet.WalletHomeFragment;
import org.telegram.ui.Wallet.AppSettingsHandler;
import org.telegram.ui.ChatSearchEmptyView;
import org.telegram.ui.TransactionListView;
import org.telegram.ui.ChatHost;
import org.telegram.ui.FooterClickListener;
import org.telegram.ui.ProgressRow;
import org.telegram.ui.ProgressRowModel;
import org.telegram.ui.ChatFragment;
import org.telegram.ui.ChatContext;
import org.telegram.ui.ChatCell;
import org.telegram.ui.ChatPreviewView;
import org.telegram.ui.CardContainer;
import org.telegram.ui.ChatRestrictions;
import org.telegram.ui.GiftDetailView;
import org.telegram.ui.FragmentHolder;
import org.telegram.ui.HeaderClickListener;
import org.telegram.ui.FragmentPagerHost;
import org.telegram.ui.ChatSectionItem;
import org.telegram.ui.MediaFragment;
import org.telegram.ui.SpacingDecoration;
import org.telegram.ui.BaseChatSection;
import org.telegram.ui.ChatSearchPage;

import app.ui3.PlayerFragment;
import app.ui3.ChatListFragment;

import app.gifts.sheets.GiftDetailSheet;

import ui.blur.ViewStateBinder;

/**
 * Pager adapter shared by several screens; {@link #kind} selects which screen it serves.
 */
public final class MultiTypeAdapter extends PagerBaseAdapter {
    /**
     * Selects the screen served: 0 search sections, 1 chat search, 2 media tabs, 3 and 5 clickable
     * frames, 4 progress rows, 6 chat sections, 7 fragment pages, 8 wallet lists, 9 player and
     * chat list, anything else gift sheets. The per-kind casts below depend on it matching the
     * constructor that was used.
     */
    public final int kind;
    /**
     * Host object for the kind, cast afresh in each callback; for kind 9 it holds the chat list
     * fragment.
     */
    public final Object source;
    /**
     * Context for the generic constructor, the descriptor list for kinds 2 and 6, and the player
     * fragment for kind 9, so its type depends entirely on kind.
     */
    public final Object data;

    /**
     * Generic constructor, used by every kind that has no dedicated constructor below; data must
     * be a Context because createItemView and bindView cast it to Context to inflate views.
     */
    public MultiTypeAdapter(int kind, Context context, Object source) {
        this.kind = kind;
        this.source = source;
        this.data = context;
    }

    /**
     * Fills the descriptor list at once, so getItemCount, getPageTitle and getItemViewType are
     * usable before the first layout pass.
     */
    public MultiTypeAdapter(final MediaFragment mediaFragment) {
        this.kind = 2;
        this.source = mediaFragment;
        this.data = new ArrayList();
        rebuildItems();
    }

    /**
     * Builds a fixed list of one item of kind 0 followed by five items of kind 2 with data 0 to 4;
     * getPageTitle uses that data as an index into SessionHost.stringResources.
     */
    public MultiTypeAdapter(final BaseChatSection baseChatSection) {
        this.kind = 6;
        this.source = baseChatSection;
        ArrayList arrayList = new ArrayList();
        this.data = arrayList;
        // First page; getItemViewType maps item kind 0 to view type 1, which createItemView
        // answers with baseChatSection.firstView.
        arrayList.add(new ChatSectionItem(0));
        // Items of kind 2 fall through to view type kind plus position, so these five pages at
        // positions 1 to 5 get types 3 to 7, each answered with its own ChatPreviewView.
        ChatSectionItem w10 = new ChatSectionItem(2);
        w10.data = 0;
        arrayList.add(w10);
        ChatSectionItem w11 = new ChatSectionItem(2);
        w11.data = 1;
        arrayList.add(w11);
        ChatSectionItem w12 = new ChatSectionItem(2);
        w12.data = 2;
        arrayList.add(w12);
        ChatSectionItem w13 = new ChatSectionItem(2);
        w13.data = 3;
        arrayList.add(w13);
        ChatSectionItem w14 = new ChatSectionItem(2);
        w14.data = 4;
        arrayList.add(w14);
    }

    /**
     * The fields are filled the other way round here, with the player in data and the chat list in
     * source; createItemView relies on this, returning data's content for page 0 and source's
     * content for page 1.
     */
    public MultiTypeAdapter(PlayerFragment playerFragment, ChatListFragment chatListFragment) {
        this.kind = 9;
        this.data = playerFragment;
        this.source = chatListFragment;
    }

    private final void applyEmptyState(View view, int i10, int i11) {
    }

    private final void applyErrorState(View view, int i10, int i11) {
    }

    private final void applyLoadingState(View view, int i10, int i11) {
    }

    /**
     * Refreshes a page view for a position (i10) and a further integer (i11). Kind 4 uses i11 as
     * the row state, and the gift sheet branch compares it with 0 and 2, the same values
     * createItemView uses for the previous and next sheets.
     */
    @Override
    public final void bindView(View view, int i10, int i11) {
        SearchResultItem searchResultItem;
        int i12 = this.kind;
        Object obj = this.source;
        switch (i12) {
            case 0:
                SearchSection searchSection = (SearchSection) obj;
                SearchResultView searchResultView = (SearchResultView) view;
                // Position 0 is the section header, so later positions are shifted by one into
                // items; getItemCount adds the matching 1.
                if (i10 == 0) {
                    searchResultItem = searchSection.header;
                } else {
                    searchResultItem = (SearchResultItem) searchSection.items.get(i10 - 1);
                }
                // The callback is cleared before the item is handed to the view.
                searchResultItem.setCallback(null);
                searchResultView.setList(searchResultItem);
                searchResultView.setVisibleHeight(searchSection.visibleHeight);
                return;
            case 1:
                // Only ChatCell pages carry a search fragment, so the hashtag is copied only for
                // them; the empty view at position 0 has nothing to update.
                if (view instanceof ChatCell) {
                    ((ChatCell) view).fragment.setSearchHashtag(((ChatFragment) obj).searchHashtag);
                }
                // Insets are requested again so a reused page picks up the current system bar
                // padding.
                ViewCompat.requestApplyInsets(view);
                return;
            case 2:
                MediaTabsHost mediaTabsHost = (MediaFragment) obj;
                mediaTabsHost.bindSection(view, i10, mediaTabsHost.flags, true);
                return;
            case 3:
                return;
            case 4:
                ((ProgressRow) view).setState(i11);
                return;
            case 5:
                return;
            case 6:
                BaseChatSection baseChatSection = (BaseChatSection) obj;
                baseChatSection.configureRow(view, i10, baseChatSection.rowFlags, true);
                return;
            case 7:
                // Fragments are cached per position in the host's SparseArray, so switching back
                // to a page reuses the same fragment instead of creating a new one.
                FragmentPagerHost fragmentHost = (FragmentPagerHost) obj;
                SparseArray<FragmentHolder> sparseArray = fragmentHost.fragments;
                FragmentHolder fragmentHolder = sparseArray.get(i10);
                BaseFragment fragment;
                // On a cache miss the host creates the fragment and it is stored at once, so the
                // next bind of this position takes the other branch.
                if (fragmentHolder != null) {
                    fragment = fragmentHolder.fragment;
                } else {
                    fragment = fragmentHost.createFragment(i10);
                    fragmentHolder = new FragmentHolder(fragment);
                    sparseArray.put(i10, fragmentHolder);
                }
                // The started flag makes sure onFragmentCreate runs only once per holder, however
                // often the page is bound.
                if (!fragmentHolder.started) {
                    fragment.onFragmentCreate();
                    fragmentHolder.started = true;
                }
                fragment.setParentLayout(fragmentHost.getParentLayout());
                fragment.setSimpleMenuOverlayHost(fragmentHost);
                // The fragment view is built only while it is absent, using data as the Context;
                // kind 7 therefore depends on the generic constructor. The title overlay is
                // applied once, together with that first creation.
                if (fragment.getFragmentView() == null) {
                    fragment.performCreateView((Context) this.data);
                    fragment.setTitleOverlayText(fragmentHost.titleText, fragmentHost.leftOverlay, fragmentHost.rightOverlay);
                }
                FrameLayout frameLayout = (FrameLayout) view;
                // The page frame is cleared first so a rebound frame holds only this fragment's
                // views.
                frameLayout.removeAllViews();
                View fragmentView = fragment.getFragmentView();
                // Android allows a view only one parent, so the fragment view is detached from any
                // earlier page frame before it is added here.
                AndroidUtilities.removeFromParent(fragmentView);
                // The theme background is applied only when the fragment neither draws its own
                // background nor has one set, so custom backgrounds are kept.
                if (!fragment.hasOwnBackground() && fragmentView.getBackground() == null) {
                    ThemeUtils.applyBackgroundColor(Theme.backgroundKey, fragmentView, null);
                }
                frameLayout.addView(fragmentView, LayoutParamsFactory.create(-1.0f, -1));
                // The action bar is added after the content so it draws above it, and only while
                // it is marked visible.
                if (fragment.getActionBar() != null && fragment.getActionBar().visible) {
                    AndroidUtilities.removeFromParent(fragment.getActionBar());
                    frameLayout.addView(fragment.getActionBar());
                }
                // Once the page content has changed, insets, system bar colours and tabs are
                // refreshed on the host.
                ViewCompat.requestApplyInsets(frameLayout);
                fragmentHost.checkSystemBarColors();
                fragmentHost.updateTabs();
                return;
            case 8:
                WalletHomeFragment.resetListScroll((WalletRecyclerView) view, false);
                return;
            case 9:
                return;
            default:
                // Any kind above 9 lands here, so source must be a GiftDetailSheet for those
                // kinds.
                GiftDetailSheet giftDetailSheet = (GiftDetailSheet) obj;
                GiftDetailView giftDetailView = null;
                // Value 0 expands the sheet and shows the previous sheet's content, and value 2
                // collapses it and shows the next sheet's content. Any other value leaves
                // giftDetailView null, so the frame is left as it is.
                if (i11 == 0) {
                    giftDetailSheet.setCollapsed(false);
                    GiftDetailSheet giftDetailSheet2 = giftDetailSheet.prevSheet;
                    if (giftDetailSheet2 != null) {
                        giftDetailView = giftDetailSheet2.contentView;
                    }
                } else if (i11 == 2) {
                    giftDetailSheet.setCollapsed(true);
                    GiftDetailSheet giftDetailSheet3 = giftDetailSheet.nextSheet;
                    if (giftDetailSheet3 != null) {
                        giftDetailView = giftDetailSheet3.contentView;
                    }
                }
                // The neighbour content is detached from its old parent before being moved in,
                // since a view can belong to only one parent.
                if (giftDetailView != null) {
                    FrameLayout frameLayout2 = (FrameLayout) view;
                    frameLayout2.removeAllViews();
                    AndroidUtilities.removeFromParent(giftDetailView);
                    frameLayout2.addView(giftDetailView);
                    return;
                }
                return;
        }
    }

    @Override
    public final View createItemView(final int i10) {
        switch (this.kind) {
            case 0:
                return new SearchResultView((SearchSection) this.source, (Context) this.data);
            case 1:
                Context context = (Context) this.data;
                final ChatFragment chatFragment = (ChatFragment) this.source;
                // Type 0 is the empty-results page; types 1 and 2 become search pages with that
                // type as searchType.
                if (i10 == 0) {
                    return new ChatSearchEmptyView(chatFragment, context);
                }
                // The bundle opens the nested chat in search mode (chatMode 7) with the parent's
                // current hashtag, so each page starts on the same query.
                Bundle bundle = new Bundle();
                bundle.putInt("chatMode", 7);
                bundle.putInt("searchType", i10);
                bundle.putString("searchHashtag", chatFragment.searchHashtag);
                ChatSearchPage chatSearchPage = new ChatSearchPage(context, chatFragment.getParentLayout(), bundle, 0);
                chatSearchPage.animate = false;
                // The nested fragment shares the parent's context state and records the parent as
                // its owner, so results can be reported back through the search callback.
                chatSearchPage.chatFragment.contextState.state = chatFragment.contextState;
                chatSearchPage.chatFragment.parentMode = chatFragment.mode;
                chatSearchPage.chatFragment.parentFragment = chatFragment;
                chatSearchPage.chatFragment.searchCallback = new org.telegram.ui.SearchCallback(this, 11);
                return chatSearchPage;
            case 2:
                MediaFragment mediaFragment = (MediaFragment) this.source;
                ChatContext chatContext = mediaFragment.chatContext;
                // View types 1, 3, 4, 5 and 6 return sections the media fragment already holds, so
                // these pages are never rebuilt here.
                if (i10 == 1) {
                    return mediaFragment.sectionOne;
                }
                if (i10 == 3) {
                    return mediaFragment.sectionThree;
                }
                if (i10 == 4) {
                    return mediaFragment.sectionFour;
                }
                if (i10 == 5) {
                    return mediaFragment.sectionFive;
                }
                // Type 2 builds a message list and stores it in pagerView, giving the fragment a
                // handle on the live page; building it again replaces that handle.
                if (i10 == 2) {
                    mediaFragment.pagerView = new MessageListLayout(mediaFragment.pagerLayout, chatContext);
                    MessageListLayout messageListLayout = mediaFragment.pagerView;
                    messageListLayout.layout(mediaFragment.insetTop, mediaFragment.insetBottom, false);
                    mediaFragment.pagerView.recycler.setClipToPadding(false);
                    MessageListLayout messageListLayout2 = mediaFragment.pagerView;
                    messageListLayout2.recycler.addOnScrollListener(new ScrollListener(this, 0));
                    mediaFragment.pagerView.recycler.setOnItemClickListener(new SearchClickListener(mediaFragment, 19));
                    mediaFragment.pagerView.setUiCallback(mediaFragment);
                    return mediaFragment.pagerView;
                }
                if (i10 == 6) {
                    return mediaFragment.sectionSix;
                }
                // Every other type, which comes from group items (kind plus position), gets a new
                // preview list. For example a group item at position 4 has type 7.
                ChatPreviewView chatPreviewView = new ChatPreviewView(chatContext);
                chatPreviewView.setChatPreviewDelegate(mediaFragment.previewDelegate);
                chatPreviewView.setUiCallback(mediaFragment);
                chatPreviewView.layout(mediaFragment.insetTop, mediaFragment.insetBottom, false);
                ViewStateBinder viewStateBinder = mediaFragment.blurFactory;
                if (viewStateBinder != null) {
                    chatPreviewView.setBlurredBackgroundDrawableFactory(viewStateBinder);
                }
                chatPreviewView.recycler.setClipToPadding(false);
                chatPreviewView.recycler.addOnScrollListener(new ScrollListener(this, 1));
                chatPreviewView.recycler.setOnItemClickListener(new SearchClickListener(mediaFragment, 19));
                return chatPreviewView;
            case 3:
                // Kinds 3 and 5 produce empty clickable frames; bindView leaves them untouched.
                FrameLayout frameLayout = new FrameLayout((Context) this.data);
                frameLayout.setOnClickListener(new HeaderClickListener(this, 25));
                return frameLayout;
            case 4:
                Object obj = this.source;
                return new ProgressRow((ProgressRowModel) obj, (Context) this.data);
            case 5:
                FrameLayout frameLayout2 = new FrameLayout((Context) this.data);
                frameLayout2.setOnClickListener(new FooterClickListener(this, 11));
                return frameLayout2;
            case 6:
                // For the constructor's list the types are 1 and 3 to 7, so position 0 gets
                // firstView and the rest get preview lists.
                final BaseChatSection baseChatSection = (BaseChatSection) this.source;
                ChatHost chatHost = baseChatSection.chatDelegate;
                if (i10 == 1) {
                    return baseChatSection.firstView;
                }
                // Type 2 would come from an item of kind 1, which the constructor does not add,
                // but the branch still builds a message list for it.
                if (i10 == 2) {
                    MessageListLayout messageListLayout3 = new MessageListLayout(ChatHost.contextOf(chatHost), chatHost);
                    messageListLayout3.recycler.addOnScrollListener(new SpacingDecoration(0));
                    messageListLayout3.setUiCallback(baseChatSection);
                    return messageListLayout3;
                }
                ChatPreviewView chatPreviewView2 = new ChatPreviewView(chatHost);
                chatPreviewView2.setChatPreviewDelegate(baseChatSection.previewDelegate);
                chatPreviewView2.setUiCallback(baseChatSection);
                chatPreviewView2.recycler.addOnScrollListener(new SpacingDecoration(1));
                return chatPreviewView2;
            case 7:
                return new CardContainer((Context) this.data, 14);
            case 8:
                // Lists are cached in walletHomeFragment.pageLists by index, so a page built once
                // is returned as it is on later calls.
                WalletHomeFragment walletHomeFragment = (WalletHomeFragment) this.source;
                WalletRecyclerView[] walletRecyclerViewArr = walletHomeFragment.pageLists;
                WalletRecyclerView walletRecyclerView = walletRecyclerViewArr[i10];
                if (walletRecyclerView != null) {
                    return walletRecyclerView;
                }
                // Page 1 is built with 3 where page 0 gets -1, and it gets its own padding; the
                // scroll listener carries the page index so scroll events can be told apart.
                TransactionListView transactionListView = new TransactionListView((Context) this.data, WalletHomeFragment.accountIdOf(walletHomeFragment), WalletHomeFragment.classGuidOf(walletHomeFragment), false, new PageCallback(this, i10, 2), new AppSettingsHandler(walletHomeFragment), new AppSettingsHandler(walletHomeFragment), WalletHomeFragment.resourceProviderOf(walletHomeFragment), i10 == 1 ? 3 : -1, 1);
                if (i10 == 1) {
                    transactionListView.setPadding(AndroidUtilities.dp(9.0f), AndroidUtilities.dp(4.0f), AndroidUtilities.dp(9.0f), AndroidUtilities.dp(12.0f));
                }
                transactionListView.setFocusableInTouchMode(false);
                transactionListView.setClipChildren(false);
                transactionListView.setClipToPadding(false);
                // Page 0 keeps the default selector, while other pages use selector type 9 with a
                // colour of 0; the selector state is then disabled on both.
                if (i10 != 0) {
                    transactionListView.setSelectorType(9);
                    transactionListView.setSelectorDrawableColor(0);
                } else {
                    transactionListView.resetSelector();
                }
                transactionListView.selectorState.enabled = false;
                transactionListView.addOnScrollListener(new WalletScrollListener(this, i10));
                // The new list is saved into the host array so later calls and the host itself see
                // the same instance.
                walletRecyclerViewArr[i10] = transactionListView;
                return transactionListView;
            case 9:
                // Two fixed pages: 0 is the player content from data and 1 is the chat list
                // content from source.
                return i10 == 0 ? ((PlayerFragment) this.data).content : ((ChatListFragment) this.source).content;
            default:
                // Type 0 is the previous sheet, 1 the current sheet and 2 the next sheet; a
                // missing neighbour gives null.
                GiftDetailSheet giftDetailSheet = (GiftDetailSheet) this.source;
                GiftDetailView giftDetailView = null;
                if (i10 == 0) {
                    giftDetailSheet.setCollapsed(false);
                    GiftDetailSheet giftDetailSheet2 = giftDetailSheet.prevSheet;
                    if (giftDetailSheet2 != null) {
                        giftDetailView = giftDetailSheet2.contentView;
                    }
                } else if (i10 == 1) {
                    giftDetailView = giftDetailSheet.contentView;
                } else if (i10 == 2) {
                    giftDetailSheet.setCollapsed(true);
                    GiftDetailSheet giftDetailSheet3 = giftDetailSheet.nextSheet;
                    if (giftDetailSheet3 != null) {
                        giftDetailView = giftDetailSheet3.contentView;
                    }
                }
                if (giftDetailView != null) {
                    AndroidUtilities.removeFromParent(giftDetailView);
                    FrameLayout frameLayout3 = new FrameLayout((Context) this.data);
                    // Gravity 119 is Gravity.FILL, so the content fills the wrapper frame both
                    // ways.
                    frameLayout3.addView(giftDetailView, LayoutParamsFactory.createGravity(-1, -1, 119));
                    return frameLayout3;
                }
                return null;
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.kind) {
            case 0:
                // One extra page for the header at position 0; for example 4 items give 5 pages.
                return ((SearchSection) this.source).items.size() + 1;
            case 1:
                return 3;
            case 2:
                return ((ArrayList) this.data).size();
            case 3:
                return 2;
            case 4:
                return 5;
            case 5:
                return 2;
            case 6:
                return ((ArrayList) this.data).size();
            case 7:
                return 4;
            case 8:
                // The second wallet page exists only while the host is expanded.
                return ((WalletHomeFragment) this.source).expanded ? 2 : 1;
            case 9:
                return 2;
            default:
                GiftDetailSheet giftDetailSheet = (GiftDetailSheet) this.source;
                // The current sheet always counts, plus one page for each neighbour that has
                // content; for example both neighbours present give 3, and neither gives 1.
                return (giftDetailSheet.hasContent(false) ? 1 : 0) + 1 + (giftDetailSheet.hasContent(true) ? 1 : 0);
        }
    }

    @Override
    public int getItemId(int i10) {
        if (this.kind != 0) {
            return i10;
        }
        // Search pages take their id from the query's hash, so an id follows its query even when
        // items move; the header keeps id 0.
        return i10 == 0 ? 0 : ((SearchResultItem) ((SearchSection) this.source).items.get(i10 - 1)).query.hashCode();
    }

    @Override
    public CharSequence getPageTitle(int i10) {
        int i11 = this.kind;
        Object obj = this.data;
        String str = null;
        switch (i11) {
            case 0:
                if (i10 == 0) {
                    return LocaleController.getString(2131746710, null);
                }
                String titleOf = NameFormatter.formatTitle(((SearchResultItem) ((SearchSection) this.source).items.get(i10 - 1)).query, null, null);
                if (titleOf != null) {
                    // Only the first character is upper-cased, so a formatted title of "music"
                    // becomes "Music".
                    str = titleOf.substring(0, 1).toUpperCase() + titleOf.substring(1);
                }
                return str;
            case 1:
                if (i10 == 1) {
                    return LocaleController.getString(2131745738, null);
                }
                if (i10 != 2) {
                    return LocaleController.getString(2131745709, null);
                }
                return LocaleController.getString(2131745712, null);
            case 2:
                ArrayList arrayList = (ArrayList) obj;
                // Fixed item kinds map to fixed localized strings; kind 3 items fall through to
                // the string resource table.
                if (((MediaItem) arrayList.get(i10)).kind == 0) {
                    return LocaleController.getString(2131745823, null);
                }
                if (((MediaItem) arrayList.get(i10)).kind == 1) {
                    return LocaleController.getString(2131752258, null);
                }
                if (((MediaItem) arrayList.get(i10)).kind == 4) {
                    return LocaleController.getString(2131754178, null);
                }
                if (((MediaItem) arrayList.get(i10)).kind == 6) {
                    return LocaleController.getString(2131745733, null);
                }
                if (((MediaItem) arrayList.get(i10)).kind == 2) {
                    return LocaleController.getString(2131751343, null);
                }
                if (((MediaItem) arrayList.get(i10)).kind == 5) {
                    return LocaleController.getString(2131746584, null);
                }
                // Group items index SessionHost.stringResources by their data; an explicit label
                // wins, otherwise its resource id is looked up.
                StringResource stringResource = SessionHost.stringResources[((MediaItem) arrayList.get(i10)).data];
                String str2 = stringResource.label;
                return str2 != null ? str2 : LocaleController.getString(stringResource.labelRes, null);
            case 3:
                return super.getPageTitle(i10);
            case 4:
                return super.getPageTitle(i10);
            case 5:
                return super.getPageTitle(i10);
            case 6:
                // Same pattern as kind 2: item kinds 0 and 1 have fixed titles, others read the
                // string resource table by data.
                ArrayList arrayList2 = (ArrayList) obj;
                if (((ChatSectionItem) arrayList2.get(i10)).kind == 0) {
                    return LocaleController.getString(2131745756, null);
                }
                if (((ChatSectionItem) arrayList2.get(i10)).kind == 1) {
                    return LocaleController.getString(2131751343, null);
                }
                StringResource stringResource2 = SessionHost.stringResources[((ChatSectionItem) arrayList2.get(i10)).data];
                String str3 = stringResource2.label;
                return str3 != null ? str3 : LocaleController.getString(stringResource2.labelRes, null);
            case 7:
                return super.getPageTitle(i10);
            case 8:
                // The two wallet pages take one of two fixed strings.
                return LocaleController.getString(i10 == 0 ? 2131742915 : 2131743103, null);
            case 9:
                return super.getPageTitle(i10);
            default:
                return super.getPageTitle(i10);
        }
    }

    @Override
    public int getItemViewType(int i10) {
        int i11 = this.kind;
        if (i11 == 1) {
            return i10;
        }
        // Fixed item kinds map to fixed types. With the full list from rebuildItems (showOptional
        // false, no restrictions), positions 0 to 9 give types 1, 3, 4, 6, 7, 2, 9, 10, 11 and 12,
        // so each group page gets its own type.
        if (i11 == 2) {
            ArrayList arrayList = (ArrayList) this.data;
            if (((MediaItem) arrayList.get(i10)).kind == 0) {
                return 1;
            }
            if (((MediaItem) arrayList.get(i10)).kind == 1) {
                return 3;
            }
            if (((MediaItem) arrayList.get(i10)).kind == 4) {
                return 4;
            }
            if (((MediaItem) arrayList.get(i10)).kind == 2) {
                return 2;
            }
            if (((MediaItem) arrayList.get(i10)).kind == 5) {
                return 5;
            }
            if (((MediaItem) arrayList.get(i10)).kind == 6) {
                return 6;
            }
            // Group items add their position to kind 3, which keeps their types apart from each
            // other in a rebuilt list.
            return ((MediaItem) arrayList.get(i10)).kind + i10;
        } else if (i11 == 4) {
            // Progress rows use type 0 for the first row and 1 for the others.
            return i10 == 0 ? 0 : 1;
        } else if (i11 == 6) {
            ArrayList arrayList2 = (ArrayList) this.data;
            if (((ChatSectionItem) arrayList2.get(i10)).kind == 0) {
                return 1;
            }
            if (((ChatSectionItem) arrayList2.get(i10)).kind == 1) {
                return 2;
            }
            // Items other than kinds 0 and 1 add their position to their kind; in the
            // constructor's list this gives types 3 to 7.
            return ((ChatSectionItem) arrayList2.get(i10)).kind + i10;
        } else if (i11 != 8) {
            if (i11 != 9) {
                if (i11 != 10) {
                    return super.getItemViewType(i10);
                }
                // The gift sheet types are 0 for the previous page, 1 for the current and 2 for
                // the next. When hasContent(false) is true, positions 0, 1 and 2 map to types 0, 1
                // and 2; when it is false, position 0 maps to 1 and position 1 to 2.
                GiftDetailSheet giftDetailSheet = (GiftDetailSheet) this.source;
                if (giftDetailSheet.hasContent(false)) {
                    i10--;
                }
                return i10 + 1;
            }
            return i10;
        } else {
            return i10;
        }
    }

    /**
     * Rebuilds the kind 2 descriptor list from the media fragment's current flags; the constructor
     * calls it, and after a later call count, titles and view types follow the new list.
     */
    public void rebuildItems() {
        ArrayList arrayList = (ArrayList) this.data;
        // The list is cleared first, so repeated calls replace the pages rather than appending to
        // them.
        arrayList.clear();
        arrayList.add(new MediaItem(0));
        MediaFragment mediaFragment = (MediaFragment) this.source;
        // The kind 0 item is always present; the rest are added only when chatId is 0, so
        // otherwise the list holds a single page.
        if (mediaFragment.chatId == 0) {
            if (mediaFragment.showOptional) {
                arrayList.add(new MediaItem(5));
            }
            arrayList.add(new MediaItem(1));
            arrayList.add(new MediaItem(4));
            arrayList.add(new MediaItem(6));
            // Five group items with data 0 to 4 are added unless sections are hidden, and the kind
            // 2 item sits between the first and second of them.
            if (!mediaFragment.hideSections) {
                MediaItem mediaItem = new MediaItem(3);
                mediaItem.data = 0;
                arrayList.add(mediaItem);
                ChatRestrictions chatRestrictions = mediaFragment.chatInfo.restrictions;
                // The kind 2 page is included when there are no restrictions or they are not
                // limited. For example, with showOptional false and no restrictions the list has
                // ten items; with restrictions limited it has nine.
                if (chatRestrictions == null || !chatRestrictions.isLimited()) {
                    arrayList.add(new MediaItem(2));
                }
                MediaItem mediaItem2 = new MediaItem(3);
                mediaItem2.data = 1;
                arrayList.add(mediaItem2);
                MediaItem mediaItem3 = new MediaItem(3);
                mediaItem3.data = 2;
                arrayList.add(mediaItem3);
                MediaItem mediaItem4 = new MediaItem(3);
                mediaItem4.data = 3;
                arrayList.add(mediaItem4);
                MediaItem mediaItem5 = new MediaItem(3);
                mediaItem5.data = 4;
                arrayList.add(mediaItem5);
            }
        }
    }
}

/*
 * Reacts to list scroll events for many screens. It picks the behavior by type and casts target to
 * the host that type expects. Method b receives the scroll deltas and mostly invalidates views,
 * moves headers and panels, closes previews or loads more rows near the list end. Method a
 * receives the new scroll state, of which it tests 0 and 1, and handles settling snaps, keyboard
 * hiding and flag resets. A type missing from a switch does nothing in that method: type 14 acts
 * only in a, and type 15 only in b. One instance serves both methods, so fields such as ratio and
 * scrollPending that a writes are read again by b.
 */
package app.dispatch;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import app.media.CategoryAdapter;
import app.media.CategoryRecyclerView;
import app.media.ChatConstants;
import app.media.ChooserPanelView;
import app.media.ContactResolveHost;
import app.media.ContactResolveState;
import app.media.MessageListHost;
import app.telemetry.AnimatorHolder;
import app.ui.BusinessChatFragment;
import app.ui.BusinessGreetingFragment;
import app.ui.BusinessSettingsFragment;
import app.ui2.SecretChatFragment;
import app.community.BaseFolderLayout;
import app.community.CommunityDialog;
import app.community.CommunityFragment;
import app.community.ScreenPage;
import app.counter.PageCounter;
import app.util.DeferredTask;
import app.anim.ViewAnimations;
import app.misc.ItemAnimatorHost;
import app.lists.ListScreen;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.DialogState;
import org.telegram.messenger.MediaController;
import org.telegram.ui.Components.ChatListPanel;
import org.telegram.ui.Components.ChatRecyclerView;
import org.telegram.ui.Components.HeightTracker;
import org.telegram.ui.Components.HeaderSection;
import org.telegram.ui.Components.InvalidatingView;
import org.telegram.ui.Components.ItemViewHolder;
import org.telegram.ui.Components.ListPanel;
import org.telegram.ui.Components.ListSection;
import org.telegram.ui.Components.LoadMoreHost;
import org.telegram.ui.Components.LoadingCell;
import org.telegram.ui.Components.PanelDelegate;
import org.telegram.ui.Components.ReactionPanel;
import org.telegram.ui.Components.RefreshView;
import org.telegram.ui.Components.ScrollSection;
import org.telegram.ui.Components.SectionHeaderHost;
import org.telegram.ui.Components.SectionPanel;
import org.telegram.ui.Components.StickerAdapter;
import org.telegram.ui.Components.TopItemSection;
import org.telegram.ui.Components.ZoomPanel;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.Cells.ContactCell;
import org.telegram.ui.PendingMessage;

/** Scroll listener that forwards scroll events to the handler selected by type. */
public final class ScrollDispatcher extends RecyclerView.OnScrollListener {
	/**
	 * Selects the case in both methods. A type absent from a switch makes that method a no-op.
	 */
	public final int type;
	/**
	 * Untyped host whose class depends on type. If type and target disagree, the cast fails at the
	 * first scroll event.
	 */
	public final Object target;

	public ScrollDispatcher(final Object target, final int type) {
		this.type = type;
		this.target = target;
	}

	/**
	 * Runs on each scroll step with the horizontal and vertical deltas. Most cases ignore both and
	 * read list state instead. Types 13, 16 and 21 through 27 pass dy, or both deltas, to their
	 * handlers, and type 26 also uses dy to hide its tooltip.
	 */
	@Override
	public void b(final RecyclerView recyclerView, final int dx, final int dy) {
		switch (type) {
			case 0: {
				final PendingMessage pendingMessage = (PendingMessage) target;
				pendingMessage.invalidate();
				pendingMessage.updateScroll();
				// The header update runs after invalidate and updateScroll, and is skipped when
				// there is no header.
				if (pendingMessage.headerView != null) {
					pendingMessage.headerView.update(true);
				}
				break;
			}
			case 1: {
				final ScrollingView scrollingView = (ScrollingView) target;
				scrollingView.updateScroll();
				scrollingView.invalidate();
				break;
			}
			case 2: {
				final ContactResolveState state = (ContactResolveState) target;
				final ContactResolveHost adapter = state.adapter;
				final ChatConstants parent = state.parent;
				parent.containerView.invalidate();
				// The preview closes only during user-driven scrolling with a selection target
				// set, so programmatic scrolls leave it open.
				if (parent.previewActive && state.listView.scrollingByUser && state.selection != null && state.selection.target != null) {
					parent.closePreview();
				}
				// Loads more once M0 plus 7 reaches the last index. If adapter.b() returns 100, an
				// M0 of 92 gives 99 >= 99 and loads, while 91 gives 98 and does not.
				if (state.layoutManager.M0() + 7 >= adapter.b() - 1) {
					adapter.loadMore();
				}
				break;
			}
			case 3: {
				final ChooserPanelView panelView = (ChooserPanelView) target;
				final CategoryAdapter adapter = panelView.adapter;
				final CategoryRecyclerView list = panelView.list;
				final ChatConstants parent = panelView.owner;
				parent.containerView.invalidate();
				int position = -1;
				// A negative ratio means no line is set, so the position comes from I0. Otherwise
				// the attached children are scanned.
				if (panelView.ratio < 0.0f) {
					position = panelView.layoutManager.I0();
				} else {
					// first child whose bottom edge lies below the ratio line
					for (int index = 0; index < list.getChildCount(); ++index) {
						final View child = list.getChildAt(index);
						// The top padding is added to ratio before comparing against child
						// bottoms. With ratio 40 and padding 10, the first child whose bottom
						// passes 50 gives the position.
						if (child.getY() + child.getHeight() > panelView.ratio + list.getPaddingTop()) {
							position = RecyclerView.R(child);
							break;
						}
					}
					// If no child crosses the line, the case ends here: the tab stays unchanged
					// and the preview check is skipped.
					if (position == -1) {
						break;
					}
				}
				int tab = -1;
				// Scans section starts from the end and takes the first key not above position.
				// With keys 0, 12 and 30 in that order and position 15, the tab is the value
				// stored under 12.
				for (int i = adapter.sectionStarts.size() - 1; i >= 0; --i) {
					final int key = adapter.sectionStarts.keyAt(i);
					final int value = adapter.sectionStarts.valueAt(i);
					if (position >= key) {
						tab = value;
						break;
					}
				}
				// tab stays -1 when position lies before every key, and then no tab is selected.
				if (tab >= 0) {
					panelView.header.selectTab(tab, true);
				}
				if (parent.previewActive && list.scrollingByUser && panelView.selection != null && panelView.selection.target != null) {
					parent.closePreview();
					break;
				}
				break;
			}
			case 4: {
				final MessageListHost host = (MessageListHost) target;
				host.onListScrolled();
				// The keyboard hides only for user-driven scrolls while scrollPending is clear.
				// Method a clears that flag once scrolling stops.
				if (host.listView.scrollingByUser && !host.scrollPending) {
					AndroidUtilities.hideKeyboard(host.fragmentView);
					break;
				}
				break;
			}
			case 5: {
				final ListScreen screen = (ListScreen) target;
				// The shadow shows while the list can still scroll up or the header is expanded.
				screen.shadow.setVisible(screen.listView.canScrollVertically(-1) || ListScreen.getHeader(screen).isExpanded(), true);
				break;
			}
			case 6: {
				final HeightTracker tracker = (HeightTracker) target;
				// When m(0) returns null the offset is 0, and a negative y is clamped to 0, so
				// topOffset is never negative.
				final View child = tracker.listView.getLayoutManager().m(0);
				final float y = (child != null) ? child.getY() : 0.0f;
				tracker.topOffset = ((y < 0.0f) ? 0.0f : y);
				tracker.updateOffset();
				break;
			}
			case 7: {
				final ItemAnimatorHost host = (ItemAnimatorHost) target;
				final long itemId = host.itemId;
				boolean loadingVisible = false;
				int n = 0;
				// Looks for a LoadingCell among the attached children. The animation ids are
				// applied when one is visible or when the list cannot scroll further down.
				while (n < host.listView.getChildCount()) {
					if (host.listView.getChildAt(n) instanceof LoadingCell) {
						loadingVisible = true;
						break;
					}
					++n;
				}
				if (!loadingVisible && recyclerView.canScrollVertically(1)) {
					break;
				}
				ViewAnimations.of(ItemAnimatorHost.getFirstTarget(host)).setStartId(itemId).apply();
				ViewAnimations.of(ItemAnimatorHost.getSecondTarget(host)).setEndId(itemId).apply();
				break;
			}
			case 8: {
				final CommunityFragment fragment = (CommunityFragment) target;
				fragment.adapter.onScroll(fragment.recycler);
				break;
			}
			case 9: {
				final CommunityDialog dialog = (CommunityDialog) target;
				// Only user-driven scrolling of the first page hides the keyboard of the main
				// search field.
				if (dialog.firstPage.recycler.scrollingByUser) {
					AndroidUtilities.hideKeyboard(dialog.mainSearchField.r);
					break;
				}
				break;
			}
			case 10: {
				((BaseFolderLayout) target).host.containerView.invalidate();
				break;
			}
			case 11: {
				final ScreenPage page = (ScreenPage) target;
				page.screen.requestsController.onScroll(page.recycler);
				break;
			}
			case 12: {
				BusinessGreetingFragment.onListScrolled((BusinessGreetingFragment) target);
				break;
			}
			case 13: {
				((BusinessSettingsFragment) target).panel.onPageScrolled((BusinessSettingsFragment) target, dy);
				((BusinessSettingsFragment) target).updateLayout();
				break;
			}
			// There is no case 14 in this method, because type 14 reacts only to state changes in
			// a.
			case 15: {
				((SecretChatFragment) target).markMessagesRead();
				break;
			}
			case 16: {
				((PageCounter) target).onScrolled(dx, dy);
				break;
			}
			case 17: {
				((DeferredTask) target).run();
				break;
			}
			case 18: {
				((RefreshView) target).updatePosition();
				break;
			}
			case 19: {
				final ChatListPanel panel = (ChatListPanel) target;
				final LinearLayoutManager layoutManager = panel.layoutManager;
				ChatListPanel.updateOnScroll(panel);
				panel.updateLayout();
				// Nothing loads while searching. Otherwise the position from L0 drops by one when
				// hasHeader is set, but never below 0.
				if (!panel.searching) {
					int first = layoutManager.L0();
					if (panel.hasHeader) {
						first = Math.max(0, first - 1);
					}
					// visibleCount spans first to N0 inclusive, so a first of 4 and an N0 of 9
					// give 6. first can be -1 only without a header, and then the count is 0.
					final int visibleCount = (first == -1) ? 0 : (Math.abs(layoutManager.N0() - first) + 1);
					final int itemCount = recyclerView.getAdapter().b();
					MediaController.getInstance();
					// With reverseOrder, more items load when first is under 10. Otherwise they
					// load when the visible window ends within 10 of itemCount: 100 items with
					// first 85 and 6 visible gives 91 > 90, which loads.
					if (DialogState.reverseOrder) {
						if (first < 10) {
							MediaController.getInstance().loadMoreItems();
							break;
						}
						break;
					} else {
						if (first + visibleCount > itemCount - 10) {
							MediaController.getInstance().loadMoreItems();
							break;
						}
						break;
					}
				}
				break;
			}
			case 20: {
				((InvalidatingView) target).invalidate();
				break;
			}
			case 21: {
				((ListPanel) target).panel.onPageScrolled((ListPanel) target, dy);
				break;
			}
			case 22: {
				final HeaderSection headerSection = (HeaderSection) target;
				// The panel update is skipped while the list has no children.
				if (headerSection.listView.getChildCount() <= 0) {
					break;
				}
				final SectionPanel sectionPanel = headerSection.panel;
				sectionPanel.onPageScrolled((HeaderSection) target, dy);
				break;
			}
			case 23: {
				final ListSection listSection = (ListSection) target;
				listSection.panel.onPageScrolled((ListSection) target, dy);
				listSection.updateLayout();
				break;
			}
			case 24: {
				final ScrollSection scrollSection = (ScrollSection) target;
				final LinearLayoutManager layoutManager = scrollSection.layoutManager;
				scrollSection.panel.onPageScrolled(scrollSection, dy);
				scrollSection.updateLayout();
				// Paging applies only while the search adapter is attached. With any other adapter
				// the case ends after the layout update.
				if (scrollSection.listView.getAdapter() != scrollSection.searchAdapter) {
					break;
				}
				final int first = layoutManager.L0();
				final int last = layoutManager.N0();
				final int visibleCount = Math.abs(last - first) + 1;
				if (visibleCount <= 0) {
					break;
				}
				final int itemCount = recyclerView.getAdapter().b();
				// Continues only when last is within the final 10 positions. With 50 items, last
				// 40 goes on and last 39 stops.
				if (last < itemCount - 10) {
					break;
				}
				final StickerAdapter adapter = scrollSection.searchAdapter;
				final StickerAdapter sectionAdapter = adapter.section.searchAdapter;
				// No new search runs while the section's adapter is busy or fully loaded, or
				// before any search has recorded a lastTarget. The repeat reuses the saved query
				// and options, with false as the final argument.
				if (sectionAdapter.searching || sectionAdapter.allLoaded || adapter.lastTarget == null) {
					break;
				}
				adapter.search(adapter.lastQuery, adapter.lastParam, adapter.lastExtra, adapter.lastTarget, adapter.lastOption, false);
				break;
			}
			case 25: {
				final TopItemSection topItemSection = (TopItemSection) target;
				topItemSection.panel.onPageScrolled(topItemSection, dy);
				final int currentItemTop = topItemSection.getCurrentItemTop();
				// The top view follows the current item top but never moves above 0.
				topItemSection.topView.setTranslationY((float) Math.max(0, currentItemTop));
				break;
			}
			case 26: {
				final SectionHeaderHost sectionHeaderHost = (SectionHeaderHost) target;
				final LinearLayoutManager layoutManager = sectionHeaderHost.layoutManager;
				sectionHeaderHost.panel.onPageScrolled((SectionHeaderHost) target, dy);
				// An open menu stays tied to its ContactCell row. Any other delegate, or a row no
				// longer attached to the list, dismisses it.
				if (sectionHeaderHost.menuView != null && sectionHeaderHost.menuView.showing) {
					final PanelDelegate delegate = sectionHeaderHost.menuView.getDelegate();
					if (!(delegate instanceof ContactCell)) {
						sectionHeaderHost.menuView.dismiss();
					} else {
						final ContactCell contactCell = (ContactCell) delegate;
						final RecyclerView listView = sectionHeaderHost.listView;
						final View containingView = listView.F(contactCell);
						final RecyclerView.ViewHolder holder = (containingView == null) ? null : listView.T(containingView);
						if (holder == null) {
							sectionHeaderHost.menuView.dismiss();
						} else {
							final int position = holder.getAdapterPosition();
							final View itemView = holder.a;
							// Direction 0 places the menu 166 dp above the row's bottom edge.
							// Other directions align it with the row's top.
							if (sectionHeaderHost.menuView.getDirection() == 0) {
								sectionHeaderHost.menuView.setTranslationY(itemView.getY() - AndroidUtilities.dp(166.0f) + itemView.getMeasuredHeight());
							} else {
								sectionHeaderHost.menuView.setTranslationY(itemView.getY());
							}
							// The menu also closes once the row's adapter position falls outside
							// the range from L0 to N0.
							if (position < layoutManager.L0() || position > layoutManager.N0()) {
								sectionHeaderHost.menuView.dismiss();
							}
						}
					}
				}
				// Any nonzero vertical movement hides the tooltip.
				if (dy != 0 && sectionHeaderHost.tooltip != null) {
					sectionHeaderHost.tooltip.hide();
					break;
				}
				break;
			}
			case 27: {
				((ZoomPanel) target).panel.onPageScrolled((ZoomPanel) target, dy);
				break;
			}
			case 28: {
				final LoadMoreHost loadMoreHost = (LoadMoreHost) target;
				// Loads more when M0 plus 10 reaches adapter.b(). With b() at 40, an M0 of 30
				// loads and 29 does not.
				if (loadMoreHost.layoutManager.M0() + 10 >= loadMoreHost.adapter.b()) {
					loadMoreHost.loadMore();
					break;
				}
				break;
			}
			case 29: {
				final ReactionPanel reactionPanel = (ReactionPanel) target;
				// The highlight clears on the first user-driven scroll, and nothing here sets it
				// again.
				if (reactionPanel.headerView != null && reactionPanel.listView.scrollingByUser && reactionPanel.headerView.highlighted) {
					reactionPanel.headerView.highlighted = false;
					reactionPanel.headerView.invalidate();
					break;
				}
				break;
			}
		}
	}

	/**
	 * Runs on each scroll state change. Case 1 shows the meaning of the values: 0 ends scrolling
	 * and 1 begins it. Most cases act only on those two values.
	 */
	@Override
	public void a(final RecyclerView recyclerView, final int newState) {
		switch (type) {
			case 1: {
				final ScrollingView scrollingView = (ScrollingView) target;
				if (newState == 0) {
					scrollingView.isScrolling = false;
					scrollingView.invalidate();
				}
				if (newState == 1) {
					scrollingView.isScrolling = true;
					// Starting a scroll cancels any running animation. Listeners are removed
					// before cancel so no end callback fires, and the holder is cleared so the
					// same animator is not cancelled twice.
					final AnimatorHolder holder = scrollingView.animatorHolder;
					final Animator animator = (ValueAnimator) holder.animator;
					if (animator != null) {
						animator.removeAllListeners();
						((ValueAnimator) holder.animator).cancel();
						holder.animator = null;
					}
					AndroidUtilities.hideKeyboard(scrollingView);
					break;
				}
				break;
			}
			case 3: {
				final ChooserPanelView chooserPanelView = (ChooserPanelView) target;
				// Once scrolling stops at the very top, the ratio line is dropped so b goes back
				// to using I0.
				if (newState == 0 && chooserPanelView.ratio >= 0.0f && !chooserPanelView.list.canScrollVertically(-1)) {
					chooserPanelView.ratio = -1.0f;
				}
				break;
			}
			case 4: {
				// Clearing scrollPending when scrolling stops lets b hide the keyboard again on
				// later user scrolls.
				if (newState == 0 && ((MessageListHost) target).scrollPending) {
					((MessageListHost) target).scrollPending = false;
					break;
				}
				break;
			}
			case 10: {
				if (newState == 0) {
					final BaseFolderLayout baseFolderLayout = (BaseFolderLayout) target;
					// needsRefresh is true only when the list rests at its top.
					baseFolderLayout.needsRefresh = !baseFolderLayout.recycler.canScrollVertically(-1);
					baseFolderLayout.recycler.canScrollVertically(1);
					break;
				}
				break;
			}
			case 14: {
				if (newState == 1) {
					AndroidUtilities.hideKeyboard(((BusinessChatFragment) target).getParentActivity().getCurrentFocus());
					break;
				}
				break;
			}
			case 16: {
				// Counts every state change, whatever newState is, while b forwards the deltas.
				final PageCounter pageCounter = (PageCounter) target;
				++pageCounter.scrollEvents;
				break;
			}
			case 19: {
				final ChatListPanel chatListPanel = (ChatListPanel) target;
				final ChatRecyclerView listView = chatListPanel.listView;
				if (newState == 0) {
					// The backgroundPaddingTop terms cancel, so the test is scrollOffset minus 13
					// dp against the action bar height. At 1 px per dp, a scrollOffset of 60 and a
					// bar of 56 give 47 < 56, which snaps. The snap uses the K holder at index 1
					// with a header and 0 without, and scrolls by its a top minus 7 dp when that
					// top exceeds 7 dp.
					if (chatListPanel.scrollOffset - chatListPanel.backgroundPaddingTop - AndroidUtilities.dp(13.0f) + chatListPanel.backgroundPaddingTop < ActionBar.getCurrentActionBarHeight() && listView.canScrollVertically(1)) {
						final ItemViewHolder itemViewHolder = (ItemViewHolder) listView.K(chatListPanel.hasHeader ? 1 : 0);
						if (itemViewHolder != null && itemViewHolder.a.getTop() > AndroidUtilities.dp(7.0f)) {
							listView.smoothScrollBy(0, itemViewHolder.a.getTop() - AndroidUtilities.dp(7.0f), null);
						}
					}
				} else if (newState == 1) {
					AndroidUtilities.hideKeyboard(chatListPanel.getCurrentFocus());
				}
				break;
			}
			case 22: {
				final HeaderSection headerSection = (HeaderSection) target;
				final RecyclerView listView = headerSection.listView;
				final SectionPanel sectionPanel = headerSection.panel;
				// Same snap as type 19, without the scroll-down check. The 13 dp allowance also
				// grows by the action view's alpha times 26 dp: alpha 0.5 adds 13 dp, for 26 dp in
				// all.
				if (newState == 0 && sectionPanel.scrollOffsets[0] - sectionPanel.backgroundPaddingTop - (AndroidUtilities.dp(13.0f) + (sectionPanel.actionView != null ? AndroidUtilities.dp(sectionPanel.actionView.getAlpha() * 26.0f) : 0)) + sectionPanel.backgroundPaddingTop < ActionBar.getCurrentActionBarHeight()) {
					final ItemViewHolder itemViewHolder2 = (ItemViewHolder) listView.K(0);
					if (itemViewHolder2 != null && itemViewHolder2.a.getTop() > AndroidUtilities.dp(7.0f)) {
						listView.smoothScrollBy(0, itemViewHolder2.a.getTop() - AndroidUtilities.dp(7.0f), null);
					}
					break;
				}
				break;
			}
			case 24: {
				final ScrollSection scrollSection = (ScrollSection) target;
				final SectionPanel sectionPanel = scrollSection.panel;
				final RecyclerView listView = scrollSection.listView;
				boolean scrolling = false;
				// Snaps by how far the K(0) holder's top lies below the status bar plus 56 dp, and
				// scrolls only when that amount is positive.
				if (newState == 0 && sectionPanel.scrollOffsets[0] - sectionPanel.backgroundPaddingTop - AndroidUtilities.dp(13.0f) + sectionPanel.backgroundPaddingTop < ActionBar.getCurrentActionBarHeight()) {
					final ItemViewHolder itemViewHolder3 = (ItemViewHolder) listView.K(0);
					int top;
					if (itemViewHolder3 != null && (top = itemViewHolder3.a.getTop() - AndroidUtilities.statusBarHeight - AndroidUtilities.dp(56.0f)) > 0) {
						listView.smoothScrollBy(0, top, null);
					}
				}
				// The keyboard hides when scrolling starts in search mode with the search adapter
				// attached.
				if (newState == 1 && scrollSection.searchMode && scrollSection.listView.getAdapter() == scrollSection.searchAdapter) {
					AndroidUtilities.hideKeyboard(sectionPanel.getCurrentFocus());
				}
				// scrolling is true for any state other than 0 and is written on every state
				// change.
				if (newState != 0) {
					scrolling = true;
				}
				scrollSection.scrolling = scrolling;
				break;
			}
			case 25: {
				final TopItemSection topItemSection = (TopItemSection) target;
				final RecyclerView listView = topItemSection.listView;
				final SectionPanel sectionPanel = topItemSection.panel;
				// Same snap rule as type 22, including the alpha-scaled allowance.
				if (newState == 0 && sectionPanel.scrollOffsets[0] - sectionPanel.backgroundPaddingTop - (AndroidUtilities.dp(13.0f) + (sectionPanel.actionView != null ? AndroidUtilities.dp(sectionPanel.actionView.getAlpha() * 26.0f) : 0)) + sectionPanel.backgroundPaddingTop < ActionBar.getCurrentActionBarHeight()) {
					final ItemViewHolder itemViewHolder4 = (ItemViewHolder) listView.K(0);
					if (itemViewHolder4 != null && itemViewHolder4.a.getTop() > AndroidUtilities.dp(7.0f)) {
						listView.smoothScrollBy(0, itemViewHolder4.a.getTop() - AndroidUtilities.dp(7.0f), null);
					}
					break;
				}
				break;
			}
			case 26: {
				// Acts only when scrolling stops. It first snaps using the K(1) holder with a 65
				// dp margin below the status bar, then opens any pending position.
				if (newState != 0) {
					break;
				}
				final SectionHeaderHost sectionHeaderHost = (SectionHeaderHost) target;
				final RecyclerView listView = sectionHeaderHost.listView;
				final SectionPanel sectionPanel = sectionHeaderHost.panel;
				if (sectionPanel.scrollOffsets[0] - sectionPanel.backgroundPaddingTop - AndroidUtilities.dp(13.0f) + sectionPanel.backgroundPaddingTop < ActionBar.getCurrentActionBarHeight()) {
					final ItemViewHolder itemViewHolder5 = (ItemViewHolder) listView.K(1);
					if (itemViewHolder5 != null) {
						final int top2 = itemViewHolder5.a.getTop() - AndroidUtilities.statusBarHeight - AndroidUtilities.dp(65.0f);
						if (top2 > 0) {
							listView.smoothScrollBy(0, top2, null);
						}
					}
				}
				// A negative pendingPosition means nothing is waiting. After opening, it is reset
				// to -1 so each pending position opens only once.
				if (sectionHeaderHost.pendingPosition < 0) {
					break;
				}
				SectionHeaderHost.openPosition(sectionHeaderHost, sectionHeaderHost.pendingPosition);
				sectionHeaderHost.pendingPosition = -1;
				break;
			}
		}
	}
}

/*
 * Supplies pages to a pager for one of several hosts, chosen by mode. Mode 0 takes a
 * CommunityDialog's three prebuilt pages, mode 1 creates a new CommunityChatsPage per call, mode 2
 * takes a TwoPageLayout's two views, mode 3 takes a WalletBottomSheet's page list, and other modes
 * take a PagerHolder's three pages. The page count, view type and title methods switch on the same
 * mode, so they must agree with createItemView. The host is cast per mode, so a host of the wrong
 * class fails with a ClassCastException.
 */
package app.community;

import app.dispatch.PagerHolder;

import android.view.View;

import app.pages.PageViewA;
import app.pages.PageViewB;
import app.pages.PageViewC;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.Components.PagerBaseAdapter;
import org.telegram.ui.Wallet.WalletBottomSheet;
import org.telegram.ui.Wallet.WalletPage;
import org.telegram.ui.CommunityChatsFragment;
import org.telegram.ui.TwoPageLayout;
import org.telegram.ui.CommunityChatsPage;

public final class PageAdapter extends PagerBaseAdapter {

	// selects which pager this adapter serves
	public final int mode;

	/**
	 * Held as Object because its class depends on mode and is cast in each branch.
	 */
	public final Object host;

	public PageAdapter(Object host, int mode) {
		this.mode = mode;
		this.host = host;
	}

	@Override
	public final void bindView(final View view, final int position, final int last) {
		switch (mode) {

			case 0:
				break;

			case 1: {
				CommunityChatsPage type = (CommunityChatsPage) view;
				// Only mode 1 rebinds anything: the page takes the new position and its x3 is
				// emptied before the refresh calls below.
				type.q3 = position;
				type.x3.clear();
				long size = type.B1(6);
				// E3 is true only when B1(6) plus z1(6) is zero or less: 0 + 0 gives true, 2 + 0
				// gives false.
				type.E3 = size + type.z1(6) <= 0L;
				type.C1();
				type.D1(false);
				type.v0(0);
				break;
			}

			case 2:
				break;

			case 3: {
				if (view instanceof WalletPage) {
					// nothing to rebind for this page type
				}
				break;
			}

		}
	}

	private void bindPage(View view, int position, int last) {
		switch (mode) {
			default:
				break;
		}
	}

	private final void unbindPage(View view, int position, int last) {
		switch (mode) {
			default:
				break;
		}
	}

	@Override
	public final View createItemView(int position) {
		switch (mode) {

			case 0: {
				CommunityDialog screen = (CommunityDialog) host;
				// 2 maps to thirdPage, 0 to firstPage and any other value, such as 1, to
				// secondPage. In single-page mode getItemViewType reports type 2, the same value
				// this method maps to thirdPage.
				return position == 2 ? screen.thirdPage : (position == 0 ? screen.firstPage : screen.secondPage);
			}

			case 1: {
				CommunityChatsFragment type = (CommunityChatsFragment) host;
				// Each call builds a new page and appends it to the fragment's e before returning
				// it.
				CommunityChatsPage factory = new CommunityChatsPage(type, type.getParentActivity());
				type.e.add(factory);
				return factory;
			}

			case 2: {
				TwoPageLayout layout = (TwoPageLayout) host;
				// Any value other than 0 or 1 yields null.
				return position == 1 ? layout.h : (position == 0 ? layout.n : null);
			}

			case 3: {
				WalletBottomSheet layout = (WalletBottomSheet) host;
				// The position must lie within pages, whose size is what getItemCount reports for
				// this mode.
				return (View) layout.pages.get(position);
			}

			default: {
				PagerHolder layout = (PagerHolder) host;
				// Each cast fails if the holder's field holds a view of another class.
				if (position == 1) return (PageViewC) layout.secondPage;
				else if (position == 2) return (PageViewB) layout.thirdPage;
				return (PageViewA) layout.firstPage;
			}

		}

	}

	@Override
	public final int getItemCount() {
		switch (mode) {

			case 0: {
				CommunityDialog screen = (CommunityDialog) host;
				return screen.singlePage ? 1 : 3;
			}

			case 1:
				// Fixed at four, matching the four titles given for positions 0 to 3 in
				// getPageTitle.
				return 4;

			case 2:
				return 2;

			case 3: {
				WalletBottomSheet layout = (WalletBottomSheet) host;
				return layout.pages.size();
			}

			default:
				return 3;
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		switch (mode) {

			case 1: {
				String title;
				if (position == 0) title = LocaleController.getString(2131748297, null);
				else if (position == 1) title = LocaleController.getString(2131748296, null);
				else if (position == 2) title = LocaleController.getString(2131748293, null);
				else if (position == 3) title = LocaleController.getString(2131748295, null);
				else title = "";
				return title;
			}

			case 4: {
				String label;
				if (position == 1) label = LocaleController.getString(2131747663, null).toUpperCase();
				else if (position == 2) label = LocaleController.getString(2131747668, null).toUpperCase();
				else label = LocaleController.getString(2131747669, null).toUpperCase();
				return label;
			}

			default:
				return super.getPageTitle(position);
		}
	}

	@Override
	public int getItemViewType(int position) {
		switch (mode) {

			case 0: {
				CommunityDialog screen = (CommunityDialog) host;
				// Without singlePage, position 0 gives 0, 1 gives 1 and 2 gives 2. With singlePage
				// every position gives 2.
				return screen.singlePage || position == 2 ? 2 : (position == 0 ? 0 : 1);
			}

			case 2:
			case 3:
			case 4:
				// These modes use the position itself as the view type, so in mode 3 page 5 is
				// type 5 and each page has its own type.
				break;

			default:
				return super.getItemViewType(position);
		}

		return position;
	}

}

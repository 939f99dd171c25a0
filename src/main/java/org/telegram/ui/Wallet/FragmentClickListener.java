package org.telegram.ui.Wallet;

import android.view.View;

public final class FragmentClickListener implements View.OnClickListener {
	public final int action;
	public final WalletHomeFragment fragment;
	public FragmentClickListener(WalletHomeFragment fragment, int action) {
		this.action = action;
		this.fragment = fragment;
	}
	@Override
	public final void onClick(View v)
	{
		// 0 protect card, 1 card, 2 send, 3 scan, 4 receive.
		switch (action) {
			case 0:
				fragment.presentFragment(new WalletHostFragment());
				break;
			case 1:
				WalletHomeFragment.copyWalletAddress(fragment);
				break;
			case 2:
				WalletHomeFragment.startReceive(fragment);
				break;
			case 3:
				fragment.openQrScanner();
				break;
			default:
				WalletHomeFragment.showReceive(fragment);
				break;
		}
	}
}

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
		// The wallet home's buttons: 0 the protect card opens the wallet settings, 1 the card copies
		// the address, 2 Send starts a transfer (startReceive: the set-up screen while this device has
		// no key, else the recipient search), 3 the scan item opens the QR scanner, 4 Receive shows the
		// receive sheet.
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

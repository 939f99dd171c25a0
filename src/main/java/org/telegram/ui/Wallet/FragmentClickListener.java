package org.telegram.ui.Wallet;

import android.view.View;

public final class FragmentClickListener implements View.OnClickListener {
	public final int action;
	public final WalletSubpageFragment fragment;
	public FragmentClickListener(WalletSubpageFragment fragment, int action) {
		this.action = action;
		this.fragment = fragment;
	}
	@Override
	public final void onClick(View v)
	{
		// 0 closes the fragment. Any other value goes to onActionClick.
		switch (action) {
			case 0:
				fragment.finishFragment();
				break;
			default:
				WalletSubpageFragment.onActionClick(fragment);
				break;
		}
	}
}

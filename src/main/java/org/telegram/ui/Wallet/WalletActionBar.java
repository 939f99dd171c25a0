/*
 * Bottom sheet whose applyTheme, after the base theming, sets the sheet background to the theme's
 * sheet background color. It updates the header only when its color differs. Any exception raised
 * there is logged rather than thrown.
 */
package org.telegram.ui.Wallet;

import android.content.Context;

import org.telegram.messenger.FileLog;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

public final class WalletActionBar extends BottomSheet
{
	@Override
	public final void applyTheme()
	{
		super.applyTheme();
		try {
			int theme = Theme.getColor(Theme.key_sheetBackground, resourcesProvider);
			setSheetBackgroundColor(theme);
			if (headerBackgroundColor != theme) {
				setHeaderBackgroundColor(theme);
			}
		}
		catch (Exception e) {
			FileLog.error(e);
		}
	}

	public WalletActionBar(int currentAccount, Context context, ThemeResourcesProvider resourcesProvider, boolean aboveApps) {
		super(currentAccount, context, resourcesProvider, aboveApps);
	}
}

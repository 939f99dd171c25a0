/*
 * A page of a CommunityDialog built on BaseFolderLayout, whose whole layout is assembled in the
 * constructor according to mode. Mode 1 builds a list with a scroll listener, an action bar and a
 * bottom row of two equal buttons. Any other mode builds a list page that also hosts the dialog's
 * shared filter list, overlay, search field and bottom button, and stores that button in the
 * dialog. Both branches call setupList last, after every child is added. Only mode 0 scales the
 * top inset by the dialog's transition progress and keeps the search field below the header.
 */
package app.community;

import app.dispatch.ActionListener;
import app.dispatch.ScrollDispatcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import app.telemetry.LayoutParamsFactory;

import app.graphics.ColorMixer;
import app.media.ActionButton;
import app.media.DialogResultHandler;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.ContextUtils;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ColorPair;
import org.telegram.ui.ActionBar.ThemedViewState;
import org.telegram.ui.ActionBar.ThemeUtils;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.Components.WalletRecyclerView;

import ru.koddela.telegram.demo.R;

import app.math.ScaleMath;

public final class ScreenPage extends BaseFolderLayout {

	// 1 builds the page with two bottom buttons, any other value the list page with the search bar
	public final int mode;

	public final CommunityDialog screen;

	public ScreenPage(final CommunityDialog screen, Context context, int mode) {
		super(screen, context);
		this.mode = mode;
		this.screen = screen;
		switch (mode) {

			default: {
				AndroidUtilities.E2(fadeView);
				// This branch uses row builder mode 3 and click listener mode 2, where mode 1 uses
				// 5 for both.
				recycler = new WalletRecyclerView(context, screen.currentAccount, 0, false, new CommunityRowsBuilder(screen, 3), new CommunityRowClickListener(screen, 2), null, screen.resourcesProvider);
				recycler.refresh();
				recycler.adapter.drawBackground = false;
				recycler.setClipToPadding(false);
				// The 60dp equals the bottom button's 48dp height plus its 12dp margin above the
				// navigation bar, so the last rows can scroll clear of the button.
				recycler.setPadding(0, 0, 0, AndroidUtilities.navigationBarHeight + AndroidUtilities.dp(60.0f));
				container.addView(screen.filterList, LayoutParamsFactory.defaultFrame());
				// Inserted at index 0, so the list sits behind the filter list added just before
				// it, and the overlay goes on top.
				container.addView(recycler, 0, LayoutParamsFactory.frame(-1.0f, -1));
				container.addView(screen.overlayView, LayoutParamsFactory.defaultFrame());
				actionBar = new ActionBar(context, screen.resourcesProvider);
				actionBar.setOccupyStatusBar(false);
				ThemeUtils.l(actionBar, 5, Theme.G6, screen.resourcesProvider);
				ThemeUtils.l(actionBar, 3, Theme.z8, screen.resourcesProvider);
				// Close icon in single-page mode, back arrow otherwise.
				actionBar.setBackButtonImage(screen.singlePage ? R.drawable.ic_ab_close : R.drawable.ic_ab_back);
				ThemeUtils.l(actionBar, 1, Theme.y8, screen.resourcesProvider);
				actionBar.setTitle(LocaleController.getString(2131751988, null));
				actionBar.getTitleTextView().setTranslationX(-AndroidUtilities.dp(18.0f));
				actionBar.setActionBarMenuOnItemClick(new DialogResultHandler(this, 6));
				container.addView(actionBar, LayoutParamsFactory.frameGravity(-1, 56, 48));
				// The search field is 40dp high at the top with 11dp side margins; its vertical
				// offset is set later in updateHeaderTranslation.
				container.addView(screen.resultsSearchField, LayoutParamsFactory.frameMargins(-1, 40.0f, 48, 11.0f, 0.0f, 11.0f, 0.0f));
				ActionBarMenu menu = actionBar.createMenu();
				menu.setGlassMode(true);
				menu.setTranslationX(-AndroidUtilities.dp(7.0f));

				menu.addItem(3, R.drawable.outline_header_search);

				screen.bottomButton = new ActionButton(getContext(), screen.resourcesProvider, true);
				screen.bottomButton.updateBackground();
				screen.bottomButton.setText(LocaleController.getString(2131747831, null));
				screen.bottomButton.setOnClickListener(new ActionListener(this, 19));
				// Hidden rather than skipped, so screen.bottomButton is still set and still added
				// below.
				if (screen.singlePage) {
					screen.bottomButton.setVisibility(View.GONE);
				}
				// 48dp high, bottom gravity, 12dp side margins and a bottom margin of the
				// navigation bar height plus 12dp.
				container.addView(screen.bottomButton, LayoutParamsFactory.framePx(48.0f, -1, 80, AndroidUtilities.dp(12.0f), 0, AndroidUtilities.dp(12.0f), AndroidUtilities.navigationBarHeight + AndroidUtilities.dp(12.0f)));
				setupList();
				break;
			}

			case 1: {
				recycler = new WalletRecyclerView(context, screen.currentAccount, 0, false, new CommunityRowsBuilder(screen, 5), new CommunityRowClickListener(screen, 5), null, screen.resourcesProvider);
				recycler.refresh();
				recycler.adapter.drawBackground = false;
				recycler.setClipToPadding(false);
				// Here the 60dp matches the 48dp button row plus the row's 12dp bottom padding.
				recycler.setPadding(0, 0, 0, AndroidUtilities.navigationBarHeight + AndroidUtilities.dp(60.0f));
				// Only this mode listens to list scrolling.
				recycler.addOnScrollListener(new ScrollDispatcher(this, 11));
				container.addView(recycler, 0, LayoutParamsFactory.frame(-1.0f, -1));
				actionBar = new ActionBar(context, screen.resourcesProvider);
				actionBar.setOccupyStatusBar(false);
				ThemeUtils.l(actionBar, 5, Theme.G6, screen.resourcesProvider);
				ThemeUtils.l(actionBar, 3, Theme.z8, screen.resourcesProvider);
				actionBar.setBackButtonImage(R.drawable.ic_ab_back);
				ThemeUtils.l(actionBar, 1, Theme.y8, screen.resourcesProvider);
				actionBar.setTitle(LocaleController.getString(2131751886, null));
				actionBar.getTitleTextView().setTranslationX(-AndroidUtilities.dp(18.0f));
				actionBar.setActionBarMenuOnItemClick(new DialogResultHandler(this, 8));
				container.addView(actionBar, LayoutParamsFactory.frameGravity(-1, 56, 48));
				LinearLayout layout = ContextUtils.newLinearLayout(context, 0);
				layout.setPadding(AndroidUtilities.dp(7.0f), 0, AndroidUtilities.dp(7.0f), AndroidUtilities.dp(12.0f));
				ActionButton button = new ActionButton(context, screen.resourcesProvider, true);
				button.useCustomColor();
				// The first button gets a custom fill mixing two theme colors with factor 0.125,
				// and text in one of those colors.
				button.setColor(ColorMixer.blend(0.125f, Theme.w0(Theme.d6, screen.resourcesProvider), Theme.w0(Theme.G6, screen.resourcesProvider)));
				button.setTextColor(Theme.w0(Theme.G6, screen.resourcesProvider));
				button.setText(LocaleController.getString(2131751900, null));
				button.updateBackground();
				// The background exists only after updateBackground, so it is read here and
				// recorded in the themed state below.
				Drawable background = button.getBackground();
				if (background != null) {
					button.setBackground(background);
					ThemedViewState state = ThemeUtils.o(button, true);
					state.d = background;
					state.e = null;
					state.f = null;
					if (background != null) {
						ColorPair colorState = new ColorPair();
						state.e = colorState;
						// Set up with the same two theme colors and 0.125 factor as the fill at
						// 382.
						colorState.c(Theme.d6, Theme.G6, 3, 0.125f, screen.resourcesProvider);
						colorState.g = ThemeUtils.s(background);
					}
				}
				button.setOnClickListener(new ToggleClickListener(this, 0));
				// Width 0 with weight 1 and 4dp side margins for both buttons, so the two share
				// the row equally.
				layout.addView(button, LayoutParamsFactory.linearWeight(0, 48, 1.0f, 0, 4, 0, 4, 0));
				// The second button keeps default colors and gets ToggleClickListener mode 1.
				button = new ActionButton(context, screen.resourcesProvider, true);
				button.setText(LocaleController.getString(2131751902, null));
				button.updateBackground();
				button.setOnClickListener(new ToggleClickListener(this, 1));
				layout.addView(button, LayoutParamsFactory.linearWeight(0, 48, 1.0f, 0, 4, 0, 4, 0));
				// The row is anchored to the bottom with a bottom margin of the navigation bar
				// height.
				container.addView(layout, LayoutParamsFactory.framePx(-2.0f, -1, 80, 0, 0, 0, AndroidUtilities.navigationBarHeight));
				setupList();
				break;
			}

		}
	}

	@Override
	public float computeTopInset() {
		switch (mode) {

			case 0:
				// Only mode 0 scales the inset. Mode 0 is built by the constructor's default
				// branch.
				return super.computeTopInset() * ScaleMath.factor(screen.transition.progress);

			default:
				return super.computeTopInset();
		}
	}

	@Override
	public void updateHeaderTranslation() {
		switch (mode) {

			case 0:
				super.updateHeaderTranslation();
				// The field sits 4dp below the inset but never above 8dp under the status bar.
				// With density 1 and a 24px status bar, an inset of 100 gives max(32, 104) = 104,
				// and an inset of 0 gives 32.
				screen.resultsSearchField.setTranslationY(Math.max(AndroidUtilities.dp(8.0f) + AndroidUtilities.statusBarHeight, computeTopInset() + AndroidUtilities.dp(4.0f)));
				break;

			default:
				super.updateHeaderTranslation();
				break;
		}
	}

}

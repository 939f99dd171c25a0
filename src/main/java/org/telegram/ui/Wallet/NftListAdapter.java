/*
 * Binds each TL_wallet.nftItem into an NftCell, laid out as a grid tile when displayMode is 1 and
 * as a row otherwise. A single instance registers itself with ListItemFactory when the class is
 * loaded. Binding sets three things: a title whose part from '#' onward gets an NftNumberSpan, a
 * subtitle built from the Model and Backdrop attributes or else the description, and a remote
 * image over a tinted placeholder. For list diffing, areItemsSame matches NFTs by address, and
 * areContentsSame then compares the fields the cell shows.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.Objects;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ImageLocation;
import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.CombinedDrawable;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.ListItemFactory;
import org.telegram.ui.Components.ListLayoutManager;
import org.telegram.ui.Components.NftImageView;
import org.telegram.ui.Components.WalletRecyclerView;

import ru.koddela.telegram.demo.R;

public final class NftListAdapter extends ListItemFactory
{
	public static final int viewType;
	static {
		viewType = 0;
		// The factory is only registered once this class is initialized, because this static block
		// is what runs the registration.
		ListItemFactory.register(new NftListAdapter());
	}

	@Override
	public final View createView(Context context, RecyclerListView list, int view, ThemeResourcesProvider resourcesProvider) {
		return new NftCell(context, resourcesProvider);
	}

	@Override
	public final void bindView(View view, ListItem item, boolean divider, ListLayoutManager lm, WalletRecyclerView list) {
		NftCell cell = (NftCell) view;
		boolean gridMode = item.displayMode == 1;
		// Applied first because every later step reads cell.gridMode rather than item.displayMode.
		NftCell.applyGrid(cell, gridMode);
		
		TL_wallet.nftItem nft = (TL_wallet.nftItem) item.object;
		TextView name = cell.titleView;
		TextView sub = cell.subtitleView;
		NftImageView icon = cell.imageView;
		if (TextUtils.isEmpty(nft.name)) {
			name.setText(LocaleController.getString(R.string.unnamed_nft, null));
		}
		else {
			SpannableStringBuilder s = new SpannableStringBuilder(nft.name);
			// Example: the name "Cap #123" gives r = 4, so the span covers "#123" to the end. A
			// name without '#' gets no span.
			int r = nft.name.indexOf('#');
			if (r >= 0) {
				s.setSpan(new NftNumberSpan(), r, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			name.setText(s);
		}

		String model = NftCell.findAttributeValue(nft, "Model");
		String backdrop = NftCell.findAttributeValue(nft, "Backdrop");
		// The template needs both attributes, so if either is missing or empty the plain
		// description is shown.
		if (TextUtils.isEmpty(model) || TextUtils.isEmpty(backdrop)) {
			sub.setText(nft.description);
		}
		else {
			int temp = R.string.nft_card_template;
			sub.setText(LocaleController.formatString(null, null, temp, model, backdrop));
		}

		ImageLocation photo = NftCell.getPreviewImage(nft, !cell.gridMode);
		//placeholder shown until the image is loaded
		int color = Theme.getColor(Theme.key_placeholderIcon, cell.resourcesProvider);
		// mutate() keeps the color filter set next from tinting other drawables loaded from the
		// same resource.
		Drawable placeholder = cell.getContext().getResources().getDrawable(R.drawable.wallet_nft_placeholder).mutate();
		placeholder.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
		// 11 dp corners in grid mode and 8 dp in row mode. The round rect is filled with the
		// placeholder color at 10% alpha.
		int radius = AndroidUtilities.dp(cell.gridMode ? 11 : 8);
		var bar = Theme.createRoundRectDrawable(radius, Theme.multAlpha(0.1f, color));
		CombinedDrawable iconDrawable = new CombinedDrawable(bar, placeholder);
		// Stored on the cell before updateColors() runs at the end of this bind.
		cell.icon = placeholder;
		cell.backgroundShape = bar;
		cell.lastIconColor = color;
		if (photo != null && cell.gridMode) {
			// The second, smaller location is requested only when both image_small and image are
			// present. Otherwise null is passed alongside the 160_160 image.
			boolean hasSmall = nft.image_small != null && nft.image != null;
			ImageLocation small = hasSmall ? NftCell.getPreviewImage(nft, true) : null;
			Object parent = nft;
			icon.imageReceiver.setImage(photo, "160_160", small, "100_100", iconDrawable, 0, null, parent, 0);
			icon.refreshImage();
		}
		else if (photo != null) {
			icon.loadImage(photo, "46_46", iconDrawable, nft);
		}
		else {
			icon.setImageDrawable(iconDrawable);
		}

		//hide divider in grid mode
		cell.showDivider = divider && !cell.gridMode;
		cell.updateColors();
		cell.invalidate();
	}

	@Override
	public final boolean areItemsSame(ListItem oldItem, ListItem newItem) {
		TL_wallet.nftItem oldNft = (TL_wallet.nftItem) oldItem.object;
		TL_wallet.nftItem newNft = (TL_wallet.nftItem) newItem.object;
		// With both objects present, identity is the NFT address. If either is null, they match
		// only when both are null.
		if (oldNft != null && newNft != null) {
			return TextUtils.equals(oldNft.address, newNft.address);
		}
		return oldNft == newNft;
	}

	@Override
	public final boolean areContentsSame(ListItem oldItem, ListItem newItem) {
		if (areItemsSame(oldItem, newItem)) {
			TL_wallet.nftItem oldNft = (TL_wallet.nftItem) oldItem.object;
			TL_wallet.nftItem newNft = (TL_wallet.nftItem) newItem.object;
			// The same object, or null on both sides, counts as unchanged without comparing
			// fields.
			if (oldNft == newNft) {
				return true;
			}
			else if (oldNft != null && newNft != null) {
				// attributes and extra are compared with their own equals(), so a rebind happens
				// whenever any displayed field differs.
				return Objects.equals(oldNft.name, newNft.name)
						&& Objects.equals(oldNft.image, newNft.image)
						&& Objects.equals(oldNft.image_small, newNft.image_small)
						&& Objects.equals(oldNft.description, newNft.description)
						&& Objects.equals(oldNft.attributes, newNft.attributes)
						&& Objects.equals(oldNft.extra, newNft.extra);
			}
			return false;
		}
		else {
			return false;
		}
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}
}

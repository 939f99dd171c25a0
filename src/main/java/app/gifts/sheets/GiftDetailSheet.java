/*
 * Builds a scrolling column inside a GiftDetailView: image, name, subtitle, upgrade preview, three
 * labels, attribute rows, hint, one colour button and a footer. setGift stores the gift, calls
 * bindGift to fill the views and possibly request listing info, then returns to step 0. The single
 * button drives the flow through onButtonClick, which advances the step, submits at step 2, hands
 * off a transfer or dismisses. The submitting flag ignores further taps until onSubmit clears it.
 */
package app.gifts.sheets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import app.gifts.ui.ClickDispatcher;
import gifts.GiftController;
import gifts.GiftLoadCallback;
import misc.LabelView;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ImageLocation;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Cells.CheckableCell;
import org.telegram.ui.Components.NftImageView;
import org.telegram.ui.GiftDetailView;
import app.nft.NftItemCallback;
import app.nft.UniqueGiftCallback;
import progress.ProgressOverlay;
import views.ColorButton;

/**
 * Details of a gift (a saved gift, a unique gift or a wallet NFT). Step 0 shows the gift with its
 * attributes; step 1 the preview of an upgrade (upgradePreview, the three feature labels); step 2
 * the upgrade confirmation. Sheets of neighbouring gifts are linked through prevSheet and
 * nextSheet so the pager can show their content.
 */
public class GiftDetailSheet extends BottomSheet {
    /**
     * account and accountId always hold the same value; account is used for network requests and
     * accountId for the gift controller.
     */
    public final int account;
    public final int accountId;
    public final long dialogId;
    public final Object parent;
    /**
     * This class never assigns the neighbour links; hasContent is the only method that reads them.
     */
    public GiftDetailSheet prevSheet;
    public GiftDetailSheet nextSheet;
    public GiftDetailView contentView;
    /**
     * Seeds the profile toggle; setGift sets it only when a saved gift is given, otherwise it
     * keeps its previous value.
     */
    public boolean isFavorite;
    public boolean collapsed;
    /**
     * Once set through setSubtitle, a non-null subtitle stops bindGift from replacing the subtitle
     * with an NFT description.
     */
    public CharSequence subtitle;

    /** Set by the wallet before setGift: the transaction or NFT the gift came with. */
    public TL_wallet.walletTransaction transaction;
    public TL_wallet.nftItem nftItem;
    public UniqueGiftCallback transferCallback;
    public NftItemCallback sellCallback;

    public final NftImageView giftView;
    public final TextView nameView;
    public final TextView subtitleView;
    public final LinearLayout attributesLayout;
    public final UpgradePreviewView upgradePreview;
    public final LinearLayout labelsLayout;
    /**
     * Exactly three labels, built in the constructor and shown only at step 1.
     */
    public final LabelView[] labels = new LabelView[3];
    public final TextView hintView;
    public final TextView footerView;
    public final ColorButton colorButton;

    /**
     * Compared with the slug a value-info reply was requested for, so a late reply for a gift no
     * longer shown is ignored.
     */
    public String slug;
    public TL_stars.StarGift gift;
    public TL_stars.SavedStarGift savedGift;
    /**
     * 0, 1 or 2 as set by setStep; onButtonClick branches on it.
     */
    public int step;
    /** The user or chat a transfer goes to (picked in the recipient search). */
    public org.telegram.tgnet.TLObject recipient;
    /**
     * Set when the step-2 button is tapped and cleared by onSubmit; while it is true, taps are
     * ignored.
     */
    public boolean submitting;

    public GiftDetailSheet(Context context, int account, long dialogId, ThemeResourcesProvider resourcesProvider, Object parent) {
        super(account, context, resourcesProvider, false);
        this.account = account;
        this.accountId = account;
        this.dialogId = dialogId;
        this.parent = parent;

        // contentView holds a ScrollView that contains the whole column, so a tall sheet can
        // scroll.
        contentView = new GiftDetailView(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(16), AndroidUtilities.dp(16), AndroidUtilities.dp(12));

        giftView = new NftImageView(context);
        giftView.setRoundRadius(AndroidUtilities.dp(12));
        layout.addView(giftView, new LinearLayout.LayoutParams(AndroidUtilities.dp(120), AndroidUtilities.dp(120)));
        ((LinearLayout.LayoutParams) giftView.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;

        nameView = text(context, 20, Theme.keyTitleText);
        nameView.setGravity(Gravity.CENTER);
        layout.addView(nameView, matchWrap(12));
        subtitleView = text(context, 14, Theme.keyText);
        subtitleView.setGravity(Gravity.CENTER);
        layout.addView(subtitleView, matchWrap(4));

        // The preview has a fixed 200dp height and starts hidden; setStep shows it only at step 1.
        upgradePreview = new UpgradePreviewView(context);
        upgradePreview.setVisibility(View.GONE);
        layout.addView(upgradePreview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(200)));

        labelsLayout = new LinearLayout(context);
        labelsLayout.setOrientation(LinearLayout.VERTICAL);
        labelsLayout.setVisibility(View.GONE);
        for (int i = 0; i < labels.length; i++) {
            labels[i] = new LabelView(context);
            labels[i].setTextColor(Theme.getColor(Theme.keyTitleText, resourcesProvider));
            labelsLayout.addView(labels[i], matchWrap(8));
        }
        layout.addView(labelsLayout, matchWrap(8));

        attributesLayout = new LinearLayout(context);
        attributesLayout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(attributesLayout, matchWrap(12));

        hintView = text(context, 13, Theme.keyText);
        hintView.setGravity(Gravity.CENTER);
        layout.addView(hintView, matchWrap(8));

        colorButton = new ColorButton(context, resourcesProvider, true);
        // Every tap on the single button goes through onButtonClick, which decides what to do from
        // step and the gift.
        colorButton.setOnClickListener(v -> onButtonClick());
        layout.addView(colorButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(48)));

        footerView = text(context, 12, Theme.keyText);
        footerView.setGravity(Gravity.CENTER);
        layout.addView(footerView, matchWrap(8));

        ScrollView scroll = new ScrollView(context);
        scroll.addView(layout);
        contentView.addView(scroll);
        setCustomView(contentView);
    }

    /**
     * Sizes the text in dp rather than sp, so it ignores the system font scale; the colour is
     * resolved through the sheet's resourcesProvider.
     */
    private TextView text(Context context, float sizeSp, int colorKey) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeSp);
        view.setTextColor(Theme.getColor(colorKey, resourcesProvider));
        return view;
    }

    /**
     * Returns full-width, wrap-height params with a top margin; each call makes a new object
     * because one LayoutParams instance belongs to a single child.
     */
    private static LinearLayout.LayoutParams matchWrap(int topDp) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = AndroidUtilities.dp(topDp);
        return lp;
    }

    /** Shows a gift: its slug (unique gifts), the gift and, for a gift saved on a profile, its saved state. */
    public GiftDetailSheet setGift(String slug, TL_stars.StarGift gift, TL_stars.SavedStarGift saved) {
        this.slug = slug;
        this.gift = gift;
        this.savedGift = saved;
        // A saved gift's unsaved flag means it is hidden from the profile, so isFavorite is its
        // inverse.
        if (saved != null) {
            isFavorite = !saved.unsaved;
        }
        bindGift();
        // Always returns to the details step, so a sheet reused for another gift does not stay on
        // a preview or confirmation step.
        setStep(0, false, null);
        return this;
    }

    public TL_stars.StarGift getStarGift() {
        // Priority order: the direct gift, then the saved gift's gift, then the NFT's gift; null
        // when none of them is set.
        if (gift != null) return gift;
        if (savedGift != null) return savedGift.gift;
        if (nftItem != null) return nftItem.gift;
        return null;
    }

    /** "Title #number" for a unique gift, the title otherwise. */
    public String getGiftName() {
        TL_stars.StarGift g = getStarGift();
        if (g == null) {
            // Without any gift it falls back to the NFT name, or to "" so setText never receives
            // null.
            return nftItem != null && nftItem.name != null ? nftItem.name : "";
        }
        String title = g.title != null ? g.title : "";
        if (g instanceof TL_stars.TL_starGiftUnique) {
            // For example, title "Cake" with num 42 gives "Cake #42".
            return title + " #" + ((TL_stars.TL_starGiftUnique) g).num;
        }
        return title;
    }

    /**
     * Rebuilds all gift-dependent views; attributesLayout is cleared first so calling this again
     * does not duplicate rows.
     */
    private void bindGift() {
        TL_stars.StarGift g = getStarGift();
        nameView.setText(getGiftName());
        // The image is set only when the gift has a document; otherwise giftView keeps what it
        // showed before.
        if (g != null && g.getDocument() != null) {
            giftView.setImage(ImageLocation.getForDocument(g.getDocument()), "120_120", null, g);
        }
        // The NFT comes from nftItem first, then from the transaction.
        TL_wallet.nftItem item = nftItem != null ? nftItem : transaction != null ? transaction.nft : null;
        if (subtitle == null && item != null && !TextUtils.isEmpty(item.description)) {
            // A long description shows its start; a tap shows the whole.
            boolean cut = item.description.length() > 100;
            // A 150-character description shows its first 100 characters plus "…"; a shorter one
            // shows whole and gets its click listener cleared.
            subtitleView.setText(cut ? item.description.substring(0, 100) + "…" : item.description);
            subtitleView.setOnClickListener(cut ? new ClickDispatcher(10, this, item.description) : null);
        }
        attributesLayout.removeAllViews();
        // Unique gifts list model, backdrop and pattern rows with their rarity; any other
        // attribute type gets an empty label.
        if (g instanceof TL_stars.TL_starGiftUnique) {
            for (TL_stars.StarGiftAttribute attribute : ((TL_stars.TL_starGiftUnique) g).attributes) {
                String kind = attribute instanceof TL_stars.starGiftAttributeModel ? "Модель"
                        : attribute instanceof TL_stars.starGiftAttributeBackdrop ? "Фон"
                        : attribute instanceof TL_stars.starGiftAttributePattern ? "Узор" : "";
                addAttributeRow(kind, attribute.name, attribute.rarity_permille);
            }
        } else if (nftItem != null) {
            for (TL_wallet.nftAttribute attribute : nftItem.attributes) {
                // NFT attributes carry no rarity, so passing 0 suppresses the percentage.
                addAttributeRow(attribute.trait_type, attribute.value, 0);
            }
        }
        // The profile toggle appears for any known gift and shows isFavorite; its tap goes to
        // ClickDispatcher kind 8 together with the cell.
        if (g != null) {
            CheckableCell favoriteCell = new CheckableCell(getContext(), resourcesProvider);
            favoriteCell.setTextAndValue("Показывать в профиле", null, isFavorite, false);
            favoriteCell.setOnClickListener(new ClickDispatcher(8, this, favoriteCell));
            attributesLayout.addView(favoriteCell, matchWrap(6));
        }
        // Listing info is requested only for unique gifts that have a slug.
        if (g instanceof TL_stars.TL_starGiftUnique && slug != null) {
            loadValueInfo(slug);
        }
    }

    /** A gift listed for sale gets a row with its listing's link; a tap copies the link. */
    private void loadValueInfo(String slug) {
        TL_stars.getUniqueStarGiftValueInfo req = new TL_stars.getUniqueStarGiftValueInfo();
        req.slug = slug;
        // The reply arrives off the UI thread, so it is posted back to the UI thread before any
        // views are touched.
        ConnectionsManager.getInstance(account).sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            // A row is added only when the slug still matches and the response is value info with
            // a non-empty listing URL.
            if (response instanceof TL_stars.UniqueStarGiftValueInfo && slug.equals(this.slug)
                    && !TextUtils.isEmpty(((TL_stars.UniqueStarGiftValueInfo) response).fragment_listed_url)) {
                TL_stars.UniqueStarGiftValueInfo info = (TL_stars.UniqueStarGiftValueInfo) response;
                // The reply arrives after bindGift has finished, so this row is appended below the
                // profile toggle; its tap goes to ClickDispatcher kind 9 with the whole info.
                addAttributeRow("Продаётся", info.fragment_listed_url, 0).setOnClickListener(new ClickDispatcher(9, this, info));
            }
        }));
    }

    /**
     * Weights 1 and 2 give the key one third of the row width and the value two thirds.
     */
    private View addAttributeRow(String key, String value, int rarityPermille) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView keyView = text(getContext(), 14, Theme.keyText);
        keyView.setText(key);
        row.addView(keyView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        TextView valueView = text(getContext(), 14, Theme.keyTitleText);
        String shown = value != null ? value : "";
        if (rarityPermille > 0) {
            // Rarity is in per mille, so 25 is shown as "2.5%" after two spaces.
            shown += "  " + (rarityPermille / 10f) + "%";
        }
        valueView.setText(shown);
        row.addView(valueView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2f));
        attributesLayout.addView(row, matchWrap(6));
        // Returns the row so the caller can attach a click listener.
        return row;
    }

    /** Step 0: details; 1: upgrade preview; 2: upgrade confirmation. after runs once the step shows. */
    public void setStep(int step, boolean animated, Runnable after) {
        this.step = step;
        boolean details = step == 0;
        // Attribute rows show only at step 0; the image hides only at step 1, where the preview
        // and labels appear instead.
        attributesLayout.setVisibility(details ? View.VISIBLE : View.GONE);
        giftView.setVisibility(step == 1 ? View.GONE : View.VISIBLE);
        upgradePreview.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        labelsLayout.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        if (details) {
            hintView.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.VISIBLE);
            TL_stars.StarGift g = getStarGift();
            // The button text follows the same order as onButtonClick at step 0: upgrade for an
            // upgradable non-unique gift, then transfer when a callback is set, else a plain
            // close.
            colorButton.setButtonText(g != null && g.can_upgrade && !(g instanceof TL_stars.TL_starGiftUnique)
                    ? "Улучшить" : transferCallback != null ? "Передать" : "ОК", animated, false);
        } else if (step == 2) {
            nameView.setText(getGiftName());
            colorButton.setButtonText("Подтвердить", animated, true);
        }
        if (animated) {
            // An animated change fades contentView from 0.4 to full opacity over 200 ms and runs
            // after at the end; an unanimated change runs after at once when it is given.
            contentView.setAlpha(0.4f);
            contentView.animate().alpha(1f).setDuration(200).withEndAction(after).start();
        } else if (after != null) {
            after.run();
        }
    }

    private void onButtonClick() {
        // A pending submit swallows taps until onSubmit clears submitting.
        if (submitting) return;
        TL_stars.StarGift g = getStarGift();
        if (step == 0 && g != null && g.can_upgrade && !(g instanceof TL_stars.TL_starGiftUnique)) {
            setStep(1, true, null);
        } else if (step == 1) {
            setStep(2, true, null);
        } else if (step == 2) {
            submitting = true;
            // The overlay lambda turns loading into a disabled button. onSubmit(false, ...) runs
            // right away, which clears submitting, re-enables the button and dismisses the sheet
            // if it is showing.
            onSubmit(false, loading -> colorButton.setEnabled(!loading), null);
        } else if (step == 0 && transferCallback != null) {
            // The transfer callback receives the sheet itself.
            transferCallback.transfer(this);
        } else {
            dismiss();
        }
    }

    /**
     * A pill with an icon and a text, added to a row of actions (first: no start margin).
     * sizeDp is the icon size; colorKey the color of icon and text.
     */
    public View addActionButton(LinearLayout row, int iconRes, int sizeDp, int colorKey, String text, boolean first) {
        Context context = row.getContext();
        int color = Theme.getColor(colorKey, resourcesProvider);
        LinearLayout button = new LinearLayout(context);
        button.setOrientation(LinearLayout.HORIZONTAL);
        button.setGravity(Gravity.CENTER_VERTICAL);
        button.setPadding(AndroidUtilities.dp(8), AndroidUtilities.dp(4), AndroidUtilities.dp(10), AndroidUtilities.dp(4));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(AndroidUtilities.dp(14));
        // The pill background is the key colour at alpha 30 of 255, giving a faint tint of the
        // same hue as the icon and text.
        background.setColor(Color.argb(30, Color.red(color), Color.green(color), Color.blue(color)));
        button.setBackground(background);
        ImageView icon = new ImageView(context);
        Drawable drawable = context.getResources().getDrawable(iconRes, null);
        if (drawable != null) {
            // mutate before tinting so the tint does not spread to other drawables loaded from the
            // same resource.
            drawable = drawable.mutate();
            drawable.setTint(color);
            icon.setImageDrawable(drawable);
        }
        button.addView(icon, new LinearLayout.LayoutParams(AndroidUtilities.dp(sizeDp), AndroidUtilities.dp(sizeDp)));
        TextView label = new TextView(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        label.setTextColor(color);
        label.setText(text);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelParams.leftMargin = AndroidUtilities.dp(4);
        button.addView(label, labelParams);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only buttons after the first get an 8dp gap on their left.
        params.leftMargin = first ? 0 : AndroidUtilities.dp(8);
        row.addView(button, params);
        return button;
    }

    /** A saved gift requested behind a progress dialog arrived: close the dialog and show it. */
    public static void applySavedGift(GiftDetailSheet sheet, AlertDialog progress, TL_stars.SavedStarGift saved) {
        // The progress dialog closes even when no gift came back.
        if (progress != null) {
            progress.dismiss();
        }
        if (saved == null || saved.gift == null) {
            return;
        }
        // The saved gift's own slug is passed, so a unique gift also triggers the listing lookup.
        sheet.setGift(saved.gift.slug, saved.gift, saved);
        // show is called only when the sheet is not already showing, so a repeat call just rebinds
        // the gift.
        if (!sheet.isShowing()) {
            sheet.show();
        }
    }

    /**
     * Finds the gift with the given id (a saved gift's saved_id or message id, or a gift id) among
     * the lists the account's gift controller holds for dialogId (every list when 0) and hands it
     * to the callback, or null when it is not loaded.
     */
    public void loadGift(Long giftId, long dialogId, boolean reload, GiftLoadCallback callback) {
        // A null id becomes 0 for comparisons, but the loop then skips every list, so the callback
        // receives null.
        long id = giftId == null ? 0 : giftId;
        GiftController controller = GiftController.getInstance(accountId, false);
        Object found = null;
        for (java.util.Map.Entry<Long, ArrayList<Object>> entry : controller.lists.entrySet()) {
            // dialogId 0 searches every list; any other value searches only the list keyed by that
            // dialog.
            if (giftId == null || dialogId != 0 && entry.getKey() != dialogId) continue;
            for (Object item : entry.getValue()) {
                if (item instanceof TL_stars.SavedStarGift) {
                    TL_stars.SavedStarGift saved = (TL_stars.SavedStarGift) item;
                    // A saved gift matches on saved_id, msg_id or its gift's id, so one number can
                    // match any of the three.
                    if (saved.saved_id == id || saved.msg_id == id || (saved.gift != null && saved.gift.id == id)) {
                        found = saved;
                    }
                } else if (item instanceof TL_stars.StarGift && ((TL_stars.StarGift) item).id == id) {
                    found = item;
                }
                // Both breaks stop at the first match in the map's iteration order.
                if (found != null) break;
            }
            if (found != null) break;
        }
        // A reload is asked for only after a miss with reload set and a specific dialog; the
        // callback still receives null now, not the reloaded result.
        if (found == null && reload && dialogId != 0) {
            controller.reload(dialogId);
        }
        if (callback != null) {
            callback.onResult(found);
        }
    }

    /**
     * The confirmation of the current step was answered: declined resets the step, accepted
     * closes the sheet. The overlay stops loading, then onDone runs.
     */
    public void onSubmit(boolean declined, ProgressOverlay overlay, Runnable onDone) {
        // submitting is cleared first so the button works again whatever the outcome.
        submitting = false;
        if (overlay != null) {
            overlay.setLoading(false);
        }
        if (declined) {
            // A decline fades back to step 0 instead of closing the sheet.
            setStep(0, true, null);
        } else if (isShowing()) {
            dismiss();
        }
        if (onDone != null) {
            onDone.run();
        }
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    // Whether the sheet before (false) or after (true) this one has content to show.
    public boolean hasContent(boolean next) {
        GiftDetailSheet other = next ? nextSheet : prevSheet;
        // The constructor always sets contentView, so unless it is later set to null this reports
        // whether a neighbour is linked.
        return other != null && other.contentView != null;
    }

    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
        // A non-null subtitle stops later bindGift calls from showing an NFT description; passing
        // null allows it again.
        subtitleView.setText(subtitle);
    }
}

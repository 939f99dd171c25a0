/*
 * Drives the wallet home screen: a list whose rows are the balance card header, send and receive
 * buttons, and either an intro block or a tab pager of transactions and NFTs, plus static helpers
 * that build the transaction, receive, learn-more and currency sheets. onFragmentCreate registers
 * notification observers, attaches transactionsListener to the account's shared PageLoader and
 * adds an update token; createView rebuilds every view and ends by loading the balance and the
 * first transaction page; onFragmentDestroy undoes both. Scrolling, the pull animation and tilt
 * input all feed updateCardPosition, which derives transitionProgress from the balance row's
 * offset and moves the card and its balance block between the list and an overlay inside the
 * action bar. Balance, pending, transaction and password notifications re-run updateBalance,
 * updateActionRows, updateIntroState or an adapter update.
 */
package org.telegram.ui.Wallet;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.handlers.MultiTypeAdapter;
import app.media.ScanResultHolder;
import clipboard.ClipboardHelper;
import colorutil.ColorBlend;
import comments.CommentView;
import app.misc.BoldLinkSpan;
import extras.TransactionMenuClick;
import app.misc.WalletValueMapper;
import app.stars.BalanceProvider;
import app.gifts.sheets.GiftDetailSheet;
import layout.LayoutHelper;
import layout.PressEffects;
import mathutil.MathHelper;
import requests.RequestType;
import app.sharelink.QrScannerView;
import tasks.AccountTask;
import textstyle.Interpolators;
import app.media.ActionButton;
import views.ColorButton;
import walletui.ResolveCallback;
import walletui.ViewHolder;
import app.media.WalletPager;
import app.dispatch.HomeContainer;
import walletviews.NewContactBottomSheetCell;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.CommentEditListener;
import org.telegram.messenger.ContextUtils;
import org.telegram.messenger.CurrencyConfig;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.ImageLocation;
import org.telegram.messenger.UserObject;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationDelegate;
import org.telegram.messenger.ResponseCallback;
import org.telegram.messenger.TextFormatter;
import org.telegram.messenger.TransactionAction;
import org.telegram.messenger.UiHelper;
import org.telegram.messenger.Utilities;
import org.telegram.messenger.video.SendCommentClickListener;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ColorPair;
import org.telegram.ui.Cells.DividerCell;
import org.telegram.ui.ActionBar.IndexedAnimatorListener;
import org.telegram.ui.ActionBar.RadioCell;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeBackground;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.ActionBar.ThemeUtils;
import org.telegram.ui.Cells.CellBackground;
import org.telegram.ui.Cells.LayoutMath;
import org.telegram.ui.Cells.LinearListView;
import org.telegram.ui.Cells.SendAgainRunnable;
import org.telegram.ui.Components.AttributesView;
import org.telegram.ui.Components.BalanceLabelView;
import org.telegram.ui.Components.BaseWalletFragment;
import org.telegram.ui.Components.BezierInterpolator;
import org.telegram.ui.Components.BottomSheetBuilder;
import org.telegram.ui.Components.CenteredImageSpan;
import org.telegram.ui.Components.CleanupTask;
import org.telegram.ui.Components.ExpandableCardLayout;
import org.telegram.ui.Components.LinkTextView;
import org.telegram.ui.Components.LayoutCallback;
import org.telegram.ui.Components.ListCallbackRunnable;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.ListLayoutManager;
import org.telegram.ui.Components.LoadingCell;
import org.telegram.ui.Components.NftImageView;
import org.telegram.ui.Components.ProgressSpan;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.SlidingViewPager;
import org.telegram.ui.Components.StyledSpan;
import org.telegram.ui.Components.TabStrip;
import org.telegram.ui.Components.TextSpanStyle;
import org.telegram.ui.Components.TintedSpan;
import org.telegram.ui.Components.WalletRecyclerView;
import org.telegram.ui.ActionButtonRow;
import org.telegram.ui.DelayedClickListener;
import org.telegram.ui.DismissAction;
import org.telegram.ui.FragmentContainer;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.LinkHandler;
import org.telegram.ui.TransactionClickListener;

import ru.koddela.telegram.demo.R;

public final class WalletHomeFragment extends BaseWalletFragment implements NotificationDelegate {
    /**
     * Shared by every instance and built lazily in getMonoTypeface; nothing resets it, so the
     * first typeface built is reused for the life of the process.
     */
    public static Typeface monoTypeface;
    public WalletPager pager;
    public ListScrollSnapper scrollSnapper;
    public LinearLayout balanceLayout;
    public BalanceLabelView balanceView;
    public BalanceLabelView usdBalanceView;
    public AnimatedLogoView gramIconSpan;
    public WalletColorSpan currencySpan;
    /**
     * Collapse fraction of the card, 0 with the card resting in the list and 1 when fully folded
     * toward the action bar; updateCardPosition writes it and updateBalanceTransform,
     * updateBalanceColors and updateTilt read it.
     */
    public float transitionProgress;
    /**
     * Scroll-derived fraction before any pull override; isBalanceAtTop treats values below 0.5 as
     * the card still being on screen.
     */
    public float scrollProgress;
    public ActionButtonRow actionButtons;
    public float scrollOffset;
    public ActionButton sendButton;
    public View anchorView;
    public ActionButton receiveButton;
    public PageLoader transactionList;
    public ViewHolder cardContainer;
    public PageLoader pageLoader;
    /**
     * True while balanceLayout has been taken out of the card and hosted by cardContainer;
     * updateCardPosition flips it only when progress changes between zero and positive.
     */
    public boolean balanceInContainer;
    /**
     * When set, createView opens the pager on position 1, but only if the page loader already has
     * items; resetTabs clears it.
     */
    public boolean openSecondTab;
    /**
     * Current value of the pull-down card overlay, animated by progressAnimator toward
     * targetProgress.
     */
    public float pullProgress;
    /**
     * Goal of the pull animation, set only to 0 or 1 by animatePull; while it is above zero
     * updateCardPosition forces the list-driven progress to 0.
     */
    public float targetProgress;
    public ValueAnimator progressAnimator;
    public ActionBarMenuItem scanQrItem;
    public QrScannerView qrScanner;
    /**
     * Last color painted on the two action buttons; updateButtonColors skips repainting while the
     * computed color equals it.
     */
    public int lastButtonColor;
    /**
     * Built once on the first ready balance update; its single character carries gramIconSpan, so
     * the animated logo span is reused across later updates.
     */
    public SpannableString gramSymbol;
    public HomeContainer contentLayout;
    /**
     * Set once a password state has arrived; together with hasPassword it decides whether
     * fillItems adds protectRow.
     */
    public boolean passwordLoaded;
    public BalanceCard balanceCard;
    public boolean hasPassword;
    public NftCardView cardView;
    public FrameLayout firstActionRow;
    public CleanupTask pendingCleanup;
    public BalanceHeaderView balanceHeader;
    public TextView firstActionText;
    public FrameLayout lockedRow;
    /**
     * Adapter index of the balance header row, equal to the list size just after contentLayout is
     * appended in fillItems.
     */
    public int balanceItemPosition;
    public TextView lockedText;
    public FrameLayout availableRow;
    public TextView availableText;
    public LinkTextView hintView;
    public BalanceHeaderView emptyFooter;
    public boolean hintShown;
    public AnchoredFrame anchoredFrame;
    public FrameLayout protectRow;
    public FrameLayout protectCard;
    public boolean expanded;
    public int mode;
    public TabStrip tabStrip;
    public boolean tiltActive;
    public FrameLayout tabContainer;
    public ExpandableSearchView segmentedPopup;
    public CardRotationState rotationState;
    public float expandProgress;
    public ValueAnimator expandAnimator;
    public FrameLayout actionBarContainer;
    public LinearListView recyclerList;
    public boolean showingIntro;
    public boolean cardPositionDirty;
    /**
     * Removed from listView's pending callbacks by stopTilt.
     */
    public final ListCallbackRunnable tiltRunnable = new ListCallbackRunnable(this, 19);
    /**
     * Added to listView.tiltTracker in createView and removed again in stopTilt.
     */
    public final TiltListener tiltListener = new TiltListener(this);
    /**
     * Bounds of balanceLayout inside the card, captured when it moves into cardContainer and
     * reused to size it there and to lay it out again on the way back; while empty,
     * updateBalanceTransform does nothing.
     */
    public final Rect balanceRect = new Rect();
    /**
     * Receives the card's transform into cardContainer coordinates from CardView.getTransform.
     */
    public final Matrix cardMatrix = new Matrix();
    /**
     * Last four-point mapping applied to the balance overlay; compared by value so cardContainer
     * is invalidated only when it changes.
     */
    public final Matrix overlayMatrix = new Matrix();
    public final Matrix tempMatrix = new Matrix();
    /**
     * Corner coordinates of balanceRect in its own space, as x,y pairs in the order top-left,
     * top-right, bottom-right, bottom-left.
     */
    public final float[] srcPoints = new float[8];
    /**
     * The same corners offset by balanceRect's origin and then mapped through cardMatrix.
     */
    public final float[] mappedPoints = new float[8];
    /**
     * Per-corner interpolation between mappedPoints and the scaled anchor position.
     */
    public final float[] dstPoints = new float[8];
    /**
     * Window-location scratch arrays reused on every position update instead of allocating new
     * ones.
     */
    public final int[] anchorLocation = new int[2];
    public final int[] containerLocation = new int[2];
    public final int[] listLocation = new int[2];
    public final int[] rootLocation = new int[2];
    /**
     * Index of the page shown in the pager; loadMorePages acts only when it is 1, and collapsing
     * or resetTabs sets it back to 0.
     */
    public int pagerPosition = 0;
    public String searchQuery = "";
    /**
     * One list per pager page: loadMoreTransactions reads index 0 and loadMorePages reads index 1;
     * createView clears both.
     */
    public final WalletRecyclerView[] pageLists = new WalletRecyclerView[2];
    /**
     * Registered on the shared PageLoader in onFragmentCreate and on the NFT controller in
     * updateBalance, and removed from both in onFragmentDestroy; contains checks keep it from
     * being added twice.
     */
    public final IndexedRunnable2 transactionsListener = new IndexedRunnable2(this, 4);
    /**
     * Posted by animateScrollToCard and cancelled by animatePull, by the merge step in
     * updateCardPosition and in onFragmentDestroy.
     */
    public final IndexedRunnable2 collapseRunnable = new IndexedRunnable2(this, 5);
    /**
     * Lazily built loading strings for balanceView (index 0) and usdBalanceView (index 1).
     */
    public final CharSequence[] placeholders = new CharSequence[2];
    /**
     * Runnables run after every walletBalanceChanged for this account; showCurrencyMenu adds its
     * title refresher here.
     */
    public final HashSet balanceListeners = new HashSet<>();

    /**
     * Case-insensitive comparison against three fixed hosts; a null host yields false, so Uris
     * without an authority never match.
     */
    public static boolean isTelegramHost(String host) {
        return host != null && ("t.me".equalsIgnoreCase(host) || "telegram.me".equalsIgnoreCase(host)
                || "telegram.dog".equalsIgnoreCase(host));
    }

    public static boolean isWalletDeepLink(Uri uri) {
        String scheme = uri.getScheme();
        if (!"ton".equalsIgnoreCase(scheme) && !"tc".equalsIgnoreCase(scheme)) {
            if (("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme)) && isTelegramHost(uri.getHost())) {
                List<String> pathSegments = uri.getPathSegments();
                if (pathSegments.size() == 1
                        && ("sendgrams".equalsIgnoreCase(pathSegments.get(0)) || parseUsernameFromUri(uri) != null)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Unique-gift transactions open a GiftDetailSheet and return early. Otherwise the transaction
     * is located in a snapshot of the account's transaction list; a plain view (no send action, no
     * resend, found in the list) becomes a carousel that swipes between listed transactions, and
     * anything else a single page from createTransactionView. The views are built before the sheet
     * exists, so they receive the one-element sheetRef array, which is filled as soon as the sheet
     * is constructed.
     */
    public static void showTransactionDialog(Context context, int currentAccount, TL_wallet.walletTransaction transaction,
            TransactionAction sendAction, ResponseCallback callback, byte[] payload, SendAgainRunnable sendAgain,
            ThemeResourcesProvider resourcesProvider) {
        // Without a context no sheet can be built, so the call shows nothing.
        if (context == null) {
            return;
        }
        // The gift branch needs both an NFT and a TL_starGiftUnique gift; any other gift peer
        // falls through to the regular transaction sheet.
        if (transaction.peer instanceof TL_wallet.walletTransactionPeerTelegramGift) {
            TL_wallet.nftItem nft = transaction.nft;
            if (nft != null) {
                TL_stars.StarGift gift = nft.gift;
                if (gift instanceof TL_stars.TL_starGiftUnique) {
                    TL_stars.TL_starGiftUnique unique = (TL_stars.TL_starGiftUnique) gift;
                    GiftDetailSheet giftSheet = new GiftDetailSheet(context, currentAccount, 0L, resourcesProvider, null);
                    giftSheet.transaction = transaction;
                    giftSheet.setGift(unique.slug, unique, null);
                    giftSheet.show();
                    return;
                }
            }
        }
        WalletSheet[] sheetRef = new WalletSheet[1];
        View[] pageHolder = new View[1];
        PageLoader list = WalletAccount.getInstance(currentAccount).getTransactionList();
        // position is an index into this copy, matched first by reference and then by
        // WalletAccount.isSameTransaction; it stays -1 when nothing matches.
        ArrayList transactions = new ArrayList<>(list.transactions);
        int position = -1;
        for (int i = 0; i < transactions.size(); i++) {
            if (transactions.get(i) == transaction
                    || WalletAccount.isSameTransaction(transaction, (TL_wallet.walletTransaction) transactions.get(i))) {
                position = i;
                break;
            }
        }
        ViewGroup content;
        // Example: opening a listed transaction with no actions gives the carousel at its index; a
        // confirmation with sendAction set, or any transaction missing from the list, gives a
        // single page.
        if (sendAction == null && sendAgain == null && position >= 0) {
            Rect padding = new Rect();
            // The shadow drawable's padding is read once and passed to both the carousel and its
            // adapter, so both use the same insets.
            context.getResources().getDrawable(R.drawable.sheet_shadow_round).getPadding(padding);
            SlidingViewPager carousel = new PageCarouselView(context, resourcesProvider, transactions, list,
                    currentAccount, padding, pageHolder);
            carousel.setPosition(position);
            carousel.setAdapter(new TransactionCarouselAdapter(transactions, context, resourcesProvider, padding,
                    currentAccount, sheetRef));
            content = carousel;
        } else {
            content = createTransactionView(context, currentAccount, transaction, sendAction, callback, payload,
                    sendAgain, resourcesProvider, sheetRef, false);
        }
        TransactionSheet sheet = new TransactionSheet(context, content, resourcesProvider, content, pageHolder, context);
        sheetRef[0] = sheet;
        // In carousel mode the callback is tied to hiding the sheet; in single-page mode it was
        // already handed to createTransactionView instead.
        if (content instanceof SlidingViewPager && callback != null) {
            sheet.setOnHide(new WalletTaskRunner(5, callback, transaction));
        }
        // Editable only when a send action was given.
        sheet.setEditable(sendAction != null);
        WalletSheet walletSheet = sheetRef[0];
        // Swipe dismissal is disabled for every sheet built here, carousel or single page.
        walletSheet.canDismissWithSwipe = false;
        walletSheet.show();
    }

    /**
     * Builds a static learn-more sheet: an animated tile, title, description, the same three info
     * rows that fillItems shows as intro items (same strings and icons), a button that dismisses
     * the sheet, and a footer whose "**"-marked part becomes a link through formatBoldLinks.
     */
    public static void showLearnMore(Context context, ThemeResourcesProvider resourcesProvider) {
        BottomSheet sheet = new BottomSheet(1, context, resourcesProvider, false);
        FrameLayout layout = new FrameLayout(context);
        int radius = AndroidUtilities.dp(16.0F);
        int backgroundKey = Theme.key_sheetBackground;
        ShapeDrawable background = Theme.createRoundRectDrawable(radius, Theme.getColor(backgroundKey, resourcesProvider));
        ColorPair backgroundPair = ThemeUtils.keyOf(backgroundKey);
        layout.setBackground(background);
        ThemeUtils.bindBackground(layout, background, backgroundPair, null, resourcesProvider);
        layout.setPadding(AndroidUtilities.dp(36.0F), 0, AndroidUtilities.dp(36.0F), AndroidUtilities.dp(14.0F));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(1);
        column.setGravity(1);
        layout.addView(column, LayoutHelper.frame(-2.0F, -1));
        // Negative margins pull the tile closer to the title below it.
        column.addView(new AnimatedTile(160, context, false), LayoutHelper.linearGravityMargins(160, 160, 1, 0, -12, 0, -8));
        TextView title = new TextView(context);
        title.setText(LocaleController.getString(2131743030, null));
        ThemeUtils.setTextColor(title, Theme.key_sheetTitle, resourcesProvider);
        title.setTextSize(1, 17.0F);
        title.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        title.setGravity(17);
        TextView description = UiHelper.addLayoutView(column, title,
                LayoutHelper.linearGravityMargins(-1, -2, 1, 0, 0, 0, 6), context);
        description.setText(LocaleController.getString(2131743029, null));
        int secondaryKey = Theme.key_secondaryText;
        ThemeUtils.setTextColor(description, secondaryKey, resourcesProvider);
        description.setTextSize(1, 14.0F);
        description.setGravity(17);
        description.setLineSpacing(AndroidUtilities.dp(1.0F), 1.0F);
        column.addView(description, LayoutHelper.linearGravityMargins(-1, -2, 1, 0, 0, 0, 24));
        WalletHeaderView instantRow = new WalletHeaderView(context, resourcesProvider);
        instantRow.setPadding(AndroidUtilities.dp(0.0F), AndroidUtilities.dp(8.0F), AndroidUtilities.dp(0.0F),
                AndroidUtilities.dp(8.0F));
        instantRow.setInfo(R.drawable.wallet_learn_instant, LocaleController.getString(2131742952, null),
                LocaleController.getString(2131742951, null));
        column.addView(instantRow, LayoutHelper.linearWithMargins(0.0F, 0.0F, 0.0F, 0.0F, -1, -2));
        WalletHeaderView feesRow = new WalletHeaderView(context, resourcesProvider);
        feesRow.setPadding(AndroidUtilities.dp(0.0F), AndroidUtilities.dp(8.0F), AndroidUtilities.dp(0.0F),
                AndroidUtilities.dp(8.0F));
        feesRow.setInfo(R.drawable.wallet_learn_fees, LocaleController.getString(2131743001, null),
                LocaleController.getString(2131743000, null));
        column.addView(feesRow, LayoutHelper.linearWithMargins(0.0F, 0.0F, 0.0F, 0.0F, -1, -2));
        WalletHeaderView verifiedRow = new WalletHeaderView(context, resourcesProvider);
        verifiedRow.setPadding(AndroidUtilities.dp(0.0F), AndroidUtilities.dp(8.0F), AndroidUtilities.dp(0.0F),
                AndroidUtilities.dp(8.0F));
        verifiedRow.setInfo(R.drawable.wallet_learn_verified, LocaleController.getString(2131743115, null),
                LocaleController.getString(2131743114, null));
        column.addView(verifiedRow, LayoutHelper.linearWithMargins(0.0F, 0.0F, 0.0F, 14.0F, -1, -2));
        ActionButton button = UiHelper.createRoundedView(24, context, resourcesProvider, true);
        button.setText(LocaleController.getString(2131743034, null));
        column.addView(button, LayoutHelper.linearGravityMargins(-1, 48, 1, 0, 0, 0, 0));
        PressEffects.addScaleEffect(button, 0.02F, 1.1F);
        TextView footer = new LinkTextView(context, null);
        ThemeUtils.setTextColor(footer, secondaryKey, resourcesProvider);
        footer.setTextSize(1, 13.0F);
        footer.setGravity(17);
        footer.setText(formatBoldLinks(LocaleController.getString(2131742939, null), Theme.key_linkText, resourcesProvider,
                new ContextRunnable(context, 1)));
        column.addView(footer, LayoutHelper.linearWithMargins(0.0F, 12.0F, 0.0F, 6.0F, -1, -2));
        sheet.customView = layout;
        // The one-element holder lets the button listener reach the sheet instance.
        BottomSheet[] sheetHolder = {sheet};
        sheetHolder[0].fixNavigationBar(true);
        sheetHolder[0].applyCustomView();
        button.setOnClickListener(new DismissSheetClick(sheetHolder, 1));
        sheetHolder[0].show();
    }

    /**
     * Opens the receive sheet in buy mode only when the account is ready and has a non-empty
     * address; otherwise the call does nothing visible.
     */
    public static void showReceiveDialog(int currentAccount, Context context, ThemeResourcesProvider resourcesProvider) {
        WalletAccount wallet = WalletAccount.getInstance(currentAccount);
        if (wallet.isReady()) {
            String address = wallet.getAddress();
            if (!TextUtils.isEmpty(address)) {
                showReceiveSheet(context, currentAccount, address, true, null, resourcesProvider);
            }
        }
    }

    /**
     * Serves two modes. With showBuy the card shows the address and a description plus a buy
     * button appear; without it the card's address text is replaced by a title, the description is
     * hidden and the button appears only when a ReceiveRequest is given. The sheet, status bar and
     * navigation bar all use the fixed color -12207881 instead of theme colors, and the button
     * listener is attached only after show.
     */
    public static void showReceiveSheet(Context context, int currentAccount, String address, boolean showBuy,
            ReceiveRequest request, ThemeResourcesProvider resourcesProvider) {
        BottomSheet sheet = new BottomSheet(1, context, resourcesProvider, false);
        sheet.setBackgroundColor(-12207881);
        sheet.setNavigationBarColor(-12207881);
        FrameLayout layout = new FrameLayout(context);
        layout.setBackground(new WalletBackgroundDrawable());
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(1);
        column.setGravity(1);
        // The bottom margin adds navigationBarHeight so the button stays above the system bar of
        // this full-width sheet.
        layout.addView(column,
                LayoutHelper.framePixels(-2.0F, -1, 55, AndroidUtilities.dp(12.0F), AndroidUtilities.dp(30.0F),
                        AndroidUtilities.dp(12.0F), AndroidUtilities.dp(12.0F) + AndroidUtilities.navigationBarHeight));
        WalletCardView card = new WalletCardView(context, address);
        if (!showBuy) {
            String title = LocaleController.getString(2131746500, null);
            card.addressView.setText(title);
        }
        column.addView(card, LayoutHelper.linearGravity(288, 302, 1));
        TextView description = new TextView(context);
        description.setText(LocaleController.getString(2131742974, null));
        description.setTextColor(-1);
        description.setTextSize(1, 14.0F);
        description.setGravity(17);
        description.setLineSpacing(AndroidUtilities.dp(1.0F), 1.0F);
        column.addView(description, LayoutHelper.linearGravityMargins(-1, -2, 1, 24, 0, 24, 20));
        ActionButton button = new ActionButton(context, null, true);
        button.setRoundRadius(24);
        button.setColor(-1);
        button.setTextColor(-15556886);
        SpannableStringBuilder buttonText = new SpannableStringBuilder();
        // The single "$" (or "G" below) only carries the image span; the span covers the text at
        // that moment, and the exclusive flags keep the label appended afterward outside it.
        if (showBuy) {
            buttonText.append("$");
            buttonText.setSpan(new CenteredImageSpan(R.drawable.wallet_buy, 0), 0, buttonText.length(), 33);
            buttonText.append(" ").append(LocaleController.getString(2131743113, null));
        } else {
            CenteredImageSpan gramSpan = new CenteredImageSpan(R.drawable.mini_gram_24, 0);
            gramSpan.setSize(AndroidUtilities.dp(20.0F));
            buttonText.append("G");
            buttonText.setSpan(gramSpan, 0, buttonText.length(), 33);
            buttonText.append("  ").append(LocaleController.getString(2131742950, null));
        }
        button.setText(buttonText);
        column.addView(button, LayoutHelper.linearGravityMargins(-1, 48, 1, 0, 0, 0, 0));
        if (!showBuy) {
            description.setVisibility(8);
            // Visibility 0 is VISIBLE and 8 is GONE; without a request only the card remains.
            button.setVisibility(request != null ? 0 : 8);
        }
        View closeButton = UiHelper.createImageView(context, R.drawable.ic_close_white);
        closeButton.setPadding(AndroidUtilities.dp(12.0F), AndroidUtilities.dp(12.0F), AndroidUtilities.dp(12.0F),
                AndroidUtilities.dp(12.0F));
        closeButton.setContentDescription(LocaleController.getString(2131752041, null));
        PressEffects.addPressEffect(closeButton);
        layout.addView(closeButton, LayoutHelper.frameWithMargins(48, 48.0F, 51, 4.0F, 2.0F, 0.0F, 0.0F));
        sheet.customView = layout;
        sheet.fullWidth = true;
        sheet.smoothKeyboard = false;
        sheet.dimBehind = false;
        sheet.setNavigationBarColor(-12207881);
        closeButton.setOnClickListener(new DismissClickListener(sheet, 0));
        card.listener = new ReceiveCallback(address, 1);
        sheet.show();
        sheet.setStatusBarColor(-12207881);
        AndroidUtilities.setNavigationBarColor(sheet, -12207881, false, null);
        AndroidUtilities.setLightNavigationBar(sheet, false);
        // setNavigationBarContrastEnforced exists from API 29; turning it off stops the system
        // from drawing a contrast scrim over the colored navigation bar.
        if (Build.VERSION.SDK_INT >= 29 && sheet.getWindow() != null) {
            sheet.getWindow().setNavigationBarContrastEnforced(false);
        }
        button.setOnClickListener(new ReceiveClickListener(showBuy, sheet, request, button, currentAccount, resourcesProvider));
    }

    /**
     * Removes the "**" markers from the text and makes the part between the first pair a clickable link.
     */
    public static SpannableStringBuilder formatBoldLinks(String text, int linkColorKey,
            ThemeResourcesProvider resourcesProvider, Runnable onClick) {
        // Only the first pair of markers makes a link, while replace removes every "**". Example:
        // "Read **more** now" gives start 5 and end 11, distance 6, link length 4, cleaned text
        // "Read more now" and a span over positions 5 to 9, which is "more". No marker precedes
        // the first one, so start is still valid in the cleaned text.
        int start = text.indexOf("**");
        int end = text.indexOf("**", start + 1);
        String clean = text.replace("**", "");
        int distance;
        int length;
        // A distance of 2 or less means empty or overlapping markers, e.g. "****" (distance 2) or
        // "***" (distance 1), and no span is added; a single marker leaves end at -1 with the same
        // result.
        if (start >= 0 && end >= 0 && (distance = end - start) > 2) {
            length = distance - 2;
        } else {
            start = -1;
            length = 0;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(clean);
        if (start >= 0) {
            builder.setSpan(new BoldLinkSpan(linkColorKey, resourcesProvider, onClick), start, length + start, 0);
        }
        return builder;
    }

    /**
     * The top check runs before the adapter update so it reflects the old content: a list that was
     * at its top is pinned back to position 0 after new rows arrive, while a list scrolled down
     * keeps its place.
     */
    public static void resetListScroll(WalletRecyclerView list, boolean animated) {
        boolean canScrollUp = list.canScrollVertically(-1);
        list.adapter.update(animated);
        list.relayout();
        if (!canScrollUp) {
            list.layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    public static Uri parseWalletUri(String text) {
        Uri uri = Uri.parse(text.trim());
        if (uri.getScheme() == null) {
            Uri httpsUri = Uri.parse("https://" + text.trim());
            if (isTelegramHost(httpsUri.getHost())) {
                return httpsUri;
            }
        }
        return uri;
    }

    /**
     * The loading state doubles as a re-entry check: a tap while receiveButton is loading is
     * dropped, and loading is switched on before the account task is queued.
     */
    public static void startReceive(WalletHomeFragment fragment) {
        WalletAccount wallet = WalletAccount.getInstance(fragment.currentAccount);
        ActionButton button = fragment.receiveButton;
        if (button.isLoading) {
            return;
        }
        button.setLoading(true);
        WalletResultCallback callback = new WalletResultCallback(2, fragment, wallet);
        wallet.runTask(new AccountTask(wallet, callback, false, false, 4));
    }

    public static String parseUsernameFromUri(Uri uri) {
        if (isTelegramHost(uri.getHost())) {
            List<String> pathSegments = uri.getPathSegments();
            if (pathSegments.size() == 1) {
                String username = pathSegments.get(0);
                if (!"sendgrams".equalsIgnoreCase(username) && username.matches("[a-zA-Z][a-zA-Z0-9_]{3,31}")) {
                    return username;
                }
            }
        }
        return null;
    }

    /**
     * Passes the account's recoveryData straight to ClipboardHelper.copyAddress; no formatting is
     * done here.
     */
    public static void copyWalletAddress(WalletHomeFragment fragment) {
        ClipboardHelper.copyAddress(fragment.getParentActivity(),
                WalletAccount.getInstance(fragment.currentAccount).recoveryData);
    }

    /**
     * Behaves like showReceiveFromCard: both forward to showReceiveDialog with the fragment's
     * account and theme.
     */
    public static void showReceive(WalletHomeFragment fragment) {
        Activity parentActivity = fragment.getParentActivity();
        showReceiveDialog(fragment.currentAccount, parentActivity, fragment.getResourceProvider());
    }

    /**
     * Adds one radio row; a null rate adds nothing. The subtext prefers translatedTitle over
     * title, and only the selected row is checked and reserves 42dp at the right of its text.
     * Clicks go to ItemClickListener with the wallet, the rate and the popup.
     */
    public static void addCurrencyRow(WalletHomeFragment fragment, String selectedCurrency, WalletAccount wallet,
            BottomSheetBuilder options, LinearLayout layout, TL_wallet.currencyRate rate) {
        if (rate == null) {
            return;
        }
        RadioCell cell = new RadioCell(2, fragment.getParentActivity(), fragment.resourceProvider, false, false);
        cell.setPadding(AndroidUtilities.dp(18.0F), 0, AndroidUtilities.dp(18.0F), 0);
        cell.setText(rate.currency);
        cell.setSubtext(!TextUtils.isEmpty(rate.translatedTitle) ? rate.translatedTitle : rate.title);
        boolean selected = TextUtils.equals(selectedCurrency, rate.currency);
        cell.textView.setPadding(0, 0, AndroidUtilities.dp(selected ? 42.0F : 0.0F), 0);
        cell.setChecked(selected);
        cell.setOnClickListener(new ItemClickListener(1, wallet, rate, options));
        layout.addView(cell, LayoutHelper.linear(200, -2));
    }

    /**
     * Moves cardContainer into the action bar if it is not there yet and disables clipping on the
     * bar's parent so the container can draw beyond the bar. The container is raised within the
     * bar and then the bar within its parent; without a cardContainer or a ViewGroup parent
     * nothing happens.
     */
    public static void raiseCardOverlay(WalletHomeFragment fragment) {
        if (fragment.cardContainer != null) {
            View actionBar = fragment.actionBar;
            if (actionBar != null && actionBar.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) fragment.actionBar.getParent();
                parent.setClipChildren(false);
                parent.setClipToPadding(false);
                if (fragment.cardContainer.getParent() != fragment.actionBar) {
                    AndroidUtilities.removeFromParent(fragment.cardContainer);
                    fragment.actionBar.addView(fragment.cardContainer, LayoutHelper.frame(-1.0F, -1));
                }
                fragment.cardContainer.bringToFront();
                fragment.actionBar.bringToFront();
                // Posted, so it runs after this call returns rather than inside it.
                fragment.cardContainer.post(new IndexedRunnable2(fragment, 12));
            }
        }
    }

    public static void showReceiveFromCard(WalletHomeFragment fragment) {
        Activity parentActivity = fragment.getParentActivity();
        showReceiveDialog(fragment.currentAccount, parentActivity, fragment.getResourceProvider());
    }

    /**
     * Three routes are tried in order: a link with a valid username is resolved through the
     * account's resolver; otherwise LinkHandler may consume it when the activity is a
     * LaunchActivity; if neither applies, IndexedRunnable2 index 11 runs on the UI thread. A
     * username link therefore never reaches LinkHandler.
     */
    public static void handleWalletLink(WalletHomeFragment fragment, String text) {
        Uri uri = parseWalletUri(text);
        String username = parseUsernameFromUri(uri);
        if (username != null) {
            int currentAccount = fragment.currentAccount;
            WalletFragmentCallback onResolved = new WalletFragmentCallback(fragment, 4);
            AccountManager.getInstance(currentAccount).getResolver().resolve(username, null,
                    new ResolveCallback(onResolved, currentAccount));
            return;
        }
        if (fragment.getParentActivity() instanceof LaunchActivity
                && new LinkHandler((LaunchActivity) fragment.getParentActivity(), fragment.currentAccount, null, false)
                        .handle(uri)) {
            return;
        }
        AndroidUtilities.runOnUIThread(new IndexedRunnable2(fragment, 11));
    }

    /**
     * Rebuilds the currency list from scratch on each call. While rates are missing it shows three
     * loading cells; otherwise a preferred block comes first (USD, EUR if present, then codes from
     * the current currency, keyboard subtypes, server config and locales), then a divider, then
     * every remaining rate in server order. The added set keys rows by currency code, so each
     * currency appears once across both blocks.
     */
    public static void fillCurrencyList(WalletHomeFragment fragment, LinearLayout layout, WalletAccount wallet,
            BottomSheetBuilder options) {
        // removeAllViews lets refreshList run repeatedly without appending duplicate rows.
        layout.removeAllViews();
        String selectedCurrency = wallet.currencyState.getCurrency();
        TL_wallet.currencyRates rates = wallet.currencyState.getRates();
        if (rates == null) {
            for (int i = 0; i < 3; i++) {
                LoadingCell loadingCell = new LoadingCell(fragment.getParentActivity(), fragment.getResourceProvider());
                loadingCell.setIsSingleCell(true);
                loadingCell.setViewType(31);
                layout.addView(loadingCell, LayoutHelper.linear(200, -2));
            }
        } else {
            WalletState state = wallet.currencyState;
            ArrayList list = new ArrayList<>();
            TL_wallet.currencyRates currentRates = state.getRates();
            TL_wallet.currencyRate usdRate = null;
            TL_wallet.currencyRate eurRate = null;
            ArrayList<TL_wallet.currencyRate> rateList;
            if (currentRates != null && (rateList = currentRates.rates) != null) {
                for (int i = 0; i < rateList.size(); i++) {
                    TL_wallet.currencyRate rate = rateList.get(i);
                    if (rate != null && TextUtils.equals(rate.currency, "USD")) {
                        usdRate = rate;
                    } else if (rate != null && TextUtils.equals(rate.currency, "EUR")) {
                        eurRate = rate;
                    }
                }
            }
            // USD comes first; when the rates have no USD entry, WalletState.defaultRate() takes
            // its place.
            list.add(usdRate == null ? WalletState.defaultRate() : usdRate);
            if (eurRate != null) {
                list.add(eurRate);
            }
            if (currentRates != null && currentRates.rates != null) {
                // Currencies suggested by keyboard languages, server config and locales come first.
                LinkedHashSet codes = new LinkedHashSet<>();
                // LinkedHashSet keeps insertion order and drops repeats, so the selected currency
                // stays first and later sources cannot reorder it.
                codes.add(state.getCurrency());
                // Input method queries are wrapped so a failure is only logged and the config and
                // locale sources are still applied.
                try {
                    InputMethodManager inputMethodManager = (InputMethodManager) ApplicationLoader.applicationContext
                            .getSystemService("input_method");
                    if (inputMethodManager != null) {
                        WalletState.addFromSubtype(codes, inputMethodManager.getCurrentInputMethodSubtype());
                        Iterator<InputMethodInfo> iterator = inputMethodManager.getEnabledInputMethodList().iterator();
                        while (iterator.hasNext()) {
                            // true includes implicitly selected subtypes of each enabled input
                            // method.
                            for (InputMethodSubtype subtype : inputMethodManager
                                    .getEnabledInputMethodSubtypeList(iterator.next(), true)) {
                                WalletState.addFromSubtype(codes, subtype);
                            }
                        }
                    }
                } catch (Exception e) {
                    FileLog.error(e);
                }
                WalletState.addCodes(codes, ((CurrencyConfig) AccountManager.getInstance(state.account).appConfig
                        .walletCurrencies.value).currencies);
                WalletState.addFromLocale(codes, LocaleController.getInstance().currentLocale);
                WalletState.addFromLocale(codes, LocaleController.getInstance().systemLocale);
                // USD and EUR are skipped because they were already placed; every other code adds
                // the first rate with that code, and codes without a rate are dropped. Example:
                // codes [GBP, USD, JPY] with rates for USD, EUR and GBP give the list USD, EUR,
                // GBP.
                for (String code : (LinkedHashSet<String>) codes) {
                    if (!TextUtils.equals(code, "USD") && !TextUtils.equals(code, "EUR")) {
                        ArrayList<TL_wallet.currencyRate> allRates = currentRates.rates;
                        for (int i = 0; i < allRates.size(); i++) {
                            TL_wallet.currencyRate rate = allRates.get(i);
                            if (rate != null && TextUtils.equals(rate.currency, code)) {
                                list.add(rate);
                                break;
                            }
                        }
                    }
                }
            }
            // The first occurrence of a code wins, so a currency from the preferred block is not
            // repeated in the tail.
            HashSet added = new HashSet<>();
            for (int i = 0; i < list.size(); i++) {
                TL_wallet.currencyRate rate = (TL_wallet.currencyRate) list.get(i);
                if (rate != null && added.add(rate.currency)) {
                    addCurrencyRow(fragment, selectedCurrency, wallet, options, layout, rate);
                }
            }
            // The divider appears only between a non-empty preferred block and a non-empty server
            // list.
            if (!added.isEmpty() && !rates.rates.isEmpty()) {
                layout.addView(new DividerCell(fragment.getParentActivity(), fragment.resourceProvider),
                        LayoutHelper.linear(-1, 8));
            }
            for (int i = 0; i < rates.rates.size(); i++) {
                TL_wallet.currencyRate rate = rates.rates.get(i);
                if (rate != null && !added.contains(rate.currency)) {
                    addCurrencyRow(fragment, selectedCurrency, wallet, options, layout, rate);
                }
            }
        }
    }

    /**
     * Builds the wallet overflow popup. The first item opens a swipeback submenu whose 350dp
     * scroll view holds the currency list; its subtext shows the current currency title or, while
     * that is empty, a 75dp loading shimmer. refreshTitle is registered in balanceListeners so
     * balance notifications refresh the item, and refreshList runs once right away to fill the
     * list. Four more items go through RunnableDispatcher2 indices 0 to 3, with a gap before the
     * last.
     */
    public static void showCurrencyMenu(WalletHomeFragment fragment, Context context, View anchor) {
        WalletAccount wallet = WalletAccount.getInstance(fragment.currentAccount);
        BottomSheetBuilder options = BottomSheetBuilder.make(fragment, anchor);
        options.translate(0.0F, -AndroidUtilities.dp(48.0F));
        options.gravityOffset = 0;
        options.setGravity(5);
        BottomSheetBuilder swipeback = options.makeSwipeback();
        swipeback.add(R.drawable.ic_ab_back, LocaleController.getString(2131743125, null), new DismissAction(options, 27),
                false);
        swipeback.addGap();
        ScrollView scrollView = new ScrollView(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(1);
        scrollView.addView(layout);
        CurrencyRefreshRunnable refreshList = new CurrencyRefreshRunnable(fragment, layout, wallet, options, 11);
        swipeback.addView(scrollView, LayoutHelper.linear(-1, 350));
        options.add(R.drawable.wallet_globe, LocaleController.getString(2131743081, null),
                new ReceiveRequest(11, refreshList, options, swipeback), false);
        RadioCell currencyCell = options.getLastCell();
        WalletState state = wallet.currencyState;
        CharSequence currencyTitle = state.getTitle();
        if (TextUtils.isEmpty(currencyTitle)) {
            currencyCell.setSubtext("USD");
            String loadingText = LocaleController.getString(2131748779, null);
            SpannableStringBuilder loading = new SpannableStringBuilder(loadingText);
            currencyTitle = loading;
            TextView textView = currencyCell.textView;
            int width = AndroidUtilities.dp(75.0F);
            loading.setSpan(new ProgressSpan(width, textView), 0, loading.length(), 33);
        }
        currencyCell.setSubtext(currencyTitle);
        // One-element array handed to refreshTitle, seeded with whether rates are present at this
        // moment.
        boolean[] ratesLoaded = {state.getRates() != null};
        CurrencyRefreshRunnable refreshTitle = new CurrencyRefreshRunnable(wallet, ratesLoaded, currencyCell, refreshList, 12);
        fragment.balanceListeners.add(refreshTitle);
        refreshList.run();
        options.add(R.drawable.wallet_lock, LocaleController.getString(2131747657, null),
                new RunnableDispatcher2(fragment, options, 0), false);
        options.add(R.drawable.wallet_key, LocaleController.getString(2131743013, null),
                new RunnableDispatcher2(fragment, options, 1), false);
        // The apps item shows a badge only when the sender has at least one session.
        boolean hasApps = !wallet.sender.sessions.isEmpty();
        options.addWithBadge(R.drawable.wallet_apps, LocaleController.getString(2131743089, null),
                new RunnableDispatcher2(fragment, options, 2), hasApps);
        options.addGap();
        options.add(R.drawable.wallet_help, LocaleController.getString(2131742893, null),
                new RunnableDispatcher2(fragment, options, 3), false);
        options.onDismiss = new WalletTaskRunner(6, fragment, refreshTitle);
        options.show();
    }

    /**
     * With the card at rest (targetProgress not positive) and the balance row visible, the list
     * scrolls smoothly up by the row's offset above the top padding; a row already at or below the
     * padding needs no scroll. Otherwise the pull overlay is shown, any pending collapse is
     * cancelled, and a new one is scheduled only for a positive delay. isBalanceAtTop returns true
     * only when the row is bound, so findViewByPosition is non-null in the first branch.
     */
    public static void animateScrollToCard(WalletHomeFragment fragment, long delay) {
        IndexedRunnable2 collapse = fragment.collapseRunnable;
        if (fragment.listView != null) {
            ExpandableSearchView search = fragment.segmentedPopup;
            if (search != null) {
                search.hideKeyboard();
            }
            if (fragment.targetProgress <= 0.0F && fragment.isBalanceAtTop()) {
                int offset = fragment.listView.layoutManager.findViewByPosition(fragment.balanceItemPosition).getTop()
                        - fragment.listView.getPaddingTop();
                fragment.listView.stopScroll();
                if (offset < 0) {
                    fragment.listView.smoothScrollBy(0, offset, BezierInterpolator.EASE_OUT);
                    return;
                }
            } else {
                fragment.listView.stopScroll();
                fragment.animatePull(true);
                AndroidUtilities.cancelRunOnUIThread(collapse);
                if (delay > 0L) {
                    // The extra 260 ms equals the show duration in animatePull, so the delay is
                    // counted from the end of the pull-in animation.
                    AndroidUtilities.runOnUIThread(collapse, delay + 260L);
                }
            }
        }
    }

    /**
     * accountOf and accountIdOf both return currentAccount.
     */
    public static int accountOf(WalletHomeFragment fragment) {
        return fragment.currentAccount;
    }

    public static int classGuidOf(WalletHomeFragment fragment) {
        return fragment.classGuid;
    }

    public static ThemeResourcesProvider resourceProviderOf(WalletHomeFragment fragment) {
        return fragment.resourceProvider;
    }

    public static int accountIdOf(WalletHomeFragment fragment) {
        return fragment.currentAccount;
    }

    /**
     * On API 26 and later the variable mono font is built with weight 500 through its wght axis;
     * older versions load a separate static font file.
     */
    public static Typeface getMonoTypeface(Context context) {
        if (monoTypeface == null) {
            if (Build.VERSION.SDK_INT >= 26) {
                AssetManager assets = context.getAssets();
                monoTypeface = new Typeface.Builder(assets, "fonts/rmono_var.ttf").setFontVariationSettings("'wght' 500")
                        .setWeight(500).build();
            } else {
                monoTypeface = AndroidUtilities.getTypeface("fonts/rmono.ttf");
            }
        }
        return monoTypeface;
    }

    /**
     * Builds one transaction page: a header with close and menu buttons, a visual block (tile with
     * amount and subtitle, a key icon for key changes, or an NFT preview), an optional comment
     * bubble, an attributes table, a comment editor when sending and a bottom button.
     * NewContactBottomSheetCell fills amount, subtitle and details from the transaction held in
     * current[0]; preview transactions are replaced with full data from the loaded list, the cache
     * or the server. The bottom button's role depends on sendAction and sendAgain.
     */
    public static LinearLayout createTransactionView(Context context, int currentAccount,
            TL_wallet.walletTransaction transaction, TransactionAction sendAction, ResponseCallback callback,
            byte[] payload, Runnable sendAgain, ThemeResourcesProvider resourcesProvider, WalletSheet[] sheetRef,
            boolean animateTile) {
        boolean isSending = sendAction != null;
        LinearLayout layout = ContextUtils.newLinearLayout(context, 1);
        ViewGroup header = new FrameLayout(context);
        layout.addView(header, LayoutHelper.linear(-1, 56));
        int textKey = Theme.key_primaryText;
        Theme.getColor(textKey, resourcesProvider);
        int selectorKey = Theme.key_selector;
        int selectorColor = Theme.getColor(selectorKey, resourcesProvider);
        ImageView closeView = new ImageView(context);
        ImageView.ScaleType center = ImageView.ScaleType.CENTER;
        closeView.setScaleType(center);
        closeView.setImageResource(R.drawable.ic_ab_close);
        PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
        ThemeUtils.setImageColor(closeView, textKey, resourcesProvider, tintMode);
        CellBackground closeBackground = Theme.createSelectorDrawable(selectorColor, 1, -1);
        ColorPair closeSelector = ThemeUtils.keyOf(selectorKey);
        closeView.setBackground(closeBackground);
        ThemeUtils.bindBackground(closeView, closeBackground, null, closeSelector, resourcesProvider);
        closeView.setContentDescription(LocaleController.getString(2131752041, null));
        header.addView(closeView, LayoutHelper.frameWithMargins(48, 48.0F, 19, 4.0F, -2.0F, 0.0F, 0.0F));
        ImageView menuView = new ImageView(context);
        menuView.setScaleType(center);
        menuView.setImageResource(R.drawable.ic_ab_other);
        ThemeUtils.setImageColor(menuView, textKey, resourcesProvider, tintMode);
        CellBackground menuBackground = Theme.createSelectorDrawable(selectorColor, 1, -1);
        ColorPair menuSelector = ThemeUtils.keyOf(selectorKey);
        menuView.setBackground(menuBackground);
        ThemeUtils.bindBackground(menuView, menuBackground, null, menuSelector, resourcesProvider);
        menuView.setContentDescription(LocaleController.getString(2131754839, null));
        // The overflow menu is hidden (GONE) while a transfer is being confirmed.
        menuView.setVisibility(sendAction != null ? 8 : 0);
        header.addView(menuView, LayoutHelper.frameWithMargins(44, 48.0F, 21, 0.0F, 2.0F, 4.0F, 0.0F));
        LinearLayout info = new LinearLayout(context);
        info.setOrientation(1);
        info.setGravity(1);
        // Key-change pages use a smaller negative top margin, -20dp instead of -40dp.
        layout.addView(info, LayoutHelper.linearWithMargins(14.0F, transaction.key_change ? -20.0F : -40.0F, 14.0F,
                24.0F, -1, -2));
        View tile = new AnimatedTile(120, context, animateTile);
        // The class object serves as a tag key for finding the tile in this layout later.
        tile.setTag(AnimatedTile.class);
        info.addView(tile, LayoutHelper.linearGravityMargins(120, 120, 1, 0, 0, 0, -8));
        AmountTextView amountView = new AmountTextView(context);
        amountView.setSingleLine(true);
        amountView.setGravity(17);
        amountView.setIncludeFontPadding(false);
        amountView.setTextSize(1, 40.0F);
        amountView.setTypeface(AndroidUtilities.getBoldTypeface());
        info.addView(amountView, LayoutHelper.linearGravity(-1, 50, 1));
        TextView subtitleView = new TextView(context);
        subtitleView.setGravity(17);
        subtitleView.setIncludeFontPadding(false);
        subtitleView.setTextSize(1, 14.0F);
        int secondaryKey = Theme.key_secondaryText;
        ThemeUtils.setTextColor(subtitleView, secondaryKey, resourcesProvider);
        info.addView(subtitleView, LayoutHelper.linearGravityMargins(-1, 20, 1, 0, 3, 0, 0));
        // Key-change and NFT pages clear the default tile, amount and subtitle; amountView and
        // subtitleView are still passed to the binder below even though they are no longer in the
        // layout.
        if (transaction.key_change) {
            info.removeAllViews();
            FrameLayout keyLayout = new FrameLayout(context);
            keyLayout.setBackground(Theme.createCircleGradient(AndroidUtilities.dp(76.0F), -7956054, -9534569));
            ImageView keyIcon = new ImageView(context);
            keyIcon.setImageResource(R.drawable.wallet_transaction_key);
            keyIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            keyLayout.addView(keyIcon, LayoutHelper.frameWithGravity(44, 44, 17));
            info.addView(keyLayout, LayoutHelper.linearGravity(76, 76, 1));
            TextView keyTitle = new TextView(context);
            keyTitle.setText(LocaleController.getString(2131743014, null));
            ContextUtils.styleText(keyTitle, textKey, resourcesProvider, 1, 18.0F);
            keyTitle.setGravity(17);
            keyTitle.setIncludeFontPadding(false);
            info.addView(keyTitle, LayoutHelper.linearGravityMargins(-1, 24, 1, 12, 12, 12, 0));
        } else if (transaction.nft != null) {
            info.removeAllViews();
            TL_wallet.nftItem nft = transaction.nft;
            NftImageView nftImage = new NftImageView(context);
            nftImage.setRoundRadius(AndroidUtilities.dp(12.0F));
            nftImage.setContentDescription(nft.name);
            Drawable placeholder = context.getResources().getDrawable(R.drawable.wallet_nft_placeholder).mutate();
            ThemeUtils.bindDrawableColor(nftImage, placeholder, secondaryKey, resourcesProvider, tintMode);
            ImageLocation imageLocation = NftCell.getPreviewImage(nft, false);
            if (imageLocation != null) {
                nftImage.setImage(imageLocation, "120_120", placeholder, nft);
            } else {
                nftImage.setImageDrawable(placeholder);
            }
            info.addView(nftImage, LayoutHelper.linearGravity(120, 120, 1));
            TextView nftTitle = new TextView(context);
            nftTitle.setText(TextUtils.isEmpty(nft.name) ? LocaleController.getString(2131743109, null) : nft.name);
            ContextUtils.styleText(nftTitle, textKey, resourcesProvider, 1, 17.0F);
            nftTitle.setGravity(17);
            info.addView(nftTitle, LayoutHelper.linearWithMargins(12.0F, 16.0F, 12.0F, 0.0F, -1, -2));
        }
        // The address used for comment decryption is the peer's for incoming transfers (null
        // without a peer) and this wallet's own address for outgoing ones.
        String address;
        if (transaction.incoming) {
            TL_wallet.WalletTransactionPeer peer = transaction.peer;
            if (peer != null) {
                address = peer.address;
            } else {
                address = null;
            }
        } else {
            address = WalletAccount.getInstance(currentAccount).getAddress();
        }
        // Comments are shown only when not sending. A plain comment becomes a selectable bubble
        // when non-empty; an encrypted one becomes a tappable spoiler when it is still being
        // prepared or an address is known; an encrypted comment with no address that is not
        // preparing shows nothing.
        if (sendAction == null) {
            if (!transaction.comment_encrypted && !transaction.comment_encrypted_preparing) {
                if (!TextUtils.isEmpty(transaction.comment)) {
                    CommentView commentView = new CommentView(context);
                    commentView.setTextSize(1, 15.0F);
                    ThemeUtils.setTextColor(commentView, textKey, resourcesProvider);
                    commentView.setText(org.telegram.messenger.Emoji.replaceEmoji(transaction.comment,
                            commentView.getPaint().getFontMetricsInt(), false, null, 0));
                    commentView.setTextIsSelectable(true);
                    ThemeBackground bubble = new ThemeBackground(0, false, false, null);
                    bubble.drawShadow = false;
                    bubble.color = Theme.getColor(Theme.key_bubbleBackground, resourcesProvider);
                    commentView.setBackground(bubble);
                    commentView.setPadding(AndroidUtilities.dp(19.0F), AndroidUtilities.dp(9.0F),
                            AndroidUtilities.dp(15.0F), AndroidUtilities.dp(8.0F));
                    info.addView(commentView, LayoutHelper.linearGravityMargins(-2, -2, 1, 32, 16, 32, 0));
                }
            } else if (transaction.comment_encrypted_preparing || !TextUtils.isEmpty(address)) {
                CommentView commentView = new CommentView(context, resourcesProvider, false);
                commentView.selectionEnabled = false;
                commentView.setTextSize(1, 15.0F);
                ThemeUtils.setTextColor(commentView, textKey, resourcesProvider);
                // Placeholder text hidden under a spoiler until the comment is decrypted.
                StringBuilder hiddenText = new StringBuilder(25);
                for (int i = 0; i < 25; i++) {
                    hiddenText.append("a");
                }
                String hidden = hiddenText.toString();
                SpannableString spoilerText = new SpannableString(hidden);
                TextSpanStyle style = new TextSpanStyle(0);
                style.flags |= 0x100;
                spoilerText.setSpan(new StyledSpan(style, 0), 0, spoilerText.length(), 33);
                commentView.setText(spoilerText);
                ThemeBackground bubble = new ThemeBackground(0, false, false, null);
                bubble.drawShadow = false;
                bubble.color = Theme.getColor(Theme.key_bubbleBackground, resourcesProvider);
                commentView.setBackground(bubble);
                commentView.setPadding(AndroidUtilities.dp(19.0F), AndroidUtilities.dp(6.0F),
                        AndroidUtilities.dp(15.0F), AndroidUtilities.dp(11.0F));
                info.addView(commentView, LayoutHelper.linearGravityMargins(-2, -2, 1, 32, 15, 32, 0));
                PressEffects.addPressEffect(commentView);
                // One-element array so the click listener can keep a decrypting flag across taps.
                boolean[] decrypting = {false};
                commentView.setOnClickListener(new TransactionClickListener(decrypting, sheetRef, resourcesProvider,
                        commentView, transaction, currentAccount, address));
            }
        }
        // Holders filled later by the comment listeners and the binder.
        SpannableString[] commentText = new SpannableString[1];
        TextView[] commentViews = new TextView[1];
        AttributesView details = new AttributesView(context, resourcesProvider);
        layout.addView(details, LayoutHelper.linearWithMargins(14.0F, 0.0F, 14.0F, 0.0F, -1, -2));
        String[] comment = {transaction.comment};
        // Encryption starts on for encrypted comments when viewing, and when sending only if a
        // payload is present. Example: a send with comment_encrypted set but payload null starts
        // unencrypted.
        boolean[] encrypt = {transaction.comment_encrypted && (!isSending || payload != null)};
        CounterEditText commentEdit;
        // The editor exists only while sending; otherwise commentEdit stays null and is passed on
        // as such.
        if (sendAction != null) {
            FrameLayout editLayout = new FrameLayout(context);
            int radiusX = AndroidUtilities.dp(22.0F);
            int radiusY = AndroidUtilities.dp(22.0F);
            int editBackgroundKey = Theme.key_windowBackground;
            ShapeDrawable editBackground = Theme.createRoundRectDrawableXY(radiusX, radiusY,
                    Theme.getColor(editBackgroundKey, resourcesProvider));
            ColorPair editBackgroundPair = ThemeUtils.keyOf(editBackgroundKey);
            editLayout.setBackground(editBackground);
            ThemeUtils.bindBackground(editLayout, editBackground, editBackgroundPair, null, resourcesProvider);
            WalletTaskRunner updateComment = new WalletTaskRunner(3, commentViews, commentText);
            // One-element holder for a scheduled comment update, shared by the text watcher, the
            // lock button and editListener.
            Runnable[] pendingUpdate = new Runnable[1];
            CommentEditListener editListener = new CommentEditListener(pendingUpdate, commentViews, currentAccount,
                    resourcesProvider, transaction, comment, encrypt, payload);
            commentEdit = new CounterEditText(context, resourcesProvider);
            commentEdit.setHint(LocaleController.getString(2131742992, null));
            commentEdit.setText(comment[0]);
            commentEdit.setPadding(AndroidUtilities.dp(16.0F), AndroidUtilities.dp(11.0F), AndroidUtilities.dp(64.0F),
                    AndroidUtilities.dp(12.0F));
            int editTextKey = Theme.key_primaryText;
            ThemeUtils.setTextColor(commentEdit, editTextKey, resourcesProvider);
            ColorPair hintPair = ThemeUtils.keyWithAlpha(0.65F, editTextKey);
            ThemeUtils.bindHintColor(commentEdit, 1, hintPair.key, -1, 2, hintPair.alpha, resourcesProvider);
            commentEdit.setMaxLines(4);
            // The 44dp right margin leaves room for the lock button, which is added only for
            // non-NFT sends with a payload.
            editLayout.addView(commentEdit, LayoutHelper.frameWithMargins(-1, -2.0F, 119, 0.0F, 0.0F,
                    transaction.nft == null && payload != null ? 44.0F : 0.0F, 0.0F));
            commentEdit.addTextChangedListener(new CommentTextWatcher(comment, updateComment, pendingUpdate, editListener));
            if (transaction.nft == null && payload != null) {
                FrameLayout lockButton = new FrameLayout(context);
                PressEffects.addPressEffect(lockButton);
                ImageView lockIcon = new ImageView(context);
                lockButton.addView(lockIcon, LayoutHelper.frame(-1.0F, -1));
                lockIcon.setScaleType(ImageView.ScaleType.CENTER);
                // Icon and tint mirror encrypt[0] at build time; AttachmentClickListener receives
                // the same array and views to change them later.
                ThemeUtils.setImageColor(lockIcon, encrypt[0] ? Theme.key_accent : Theme.key_secondaryText,
                        resourcesProvider, PorterDuff.Mode.SRC_IN);
                lockIcon.setImageResource(encrypt[0] ? R.drawable.wallet_comment_locked
                        : R.drawable.wallet_comment_unlocked);
                int lockSelectorKey = Theme.key_selector;
                CellBackground lockBackground = Theme.createSelectorDrawable(
                        Theme.getColor(lockSelectorKey, resourcesProvider), 1, -1);
                ColorPair lockSelector = ThemeUtils.keyOf(lockSelectorKey);
                lockIcon.setBackground(lockBackground);
                ThemeUtils.bindBackground(lockIcon, lockBackground, null, lockSelector, resourcesProvider);
                ColorButton[] popupHolder = new ColorButton[1];
                lockButton.setOnClickListener(new AttachmentClickListener(encrypt, lockIcon, resourcesProvider,
                        popupHolder, layout, context, editLayout, comment, updateComment, pendingUpdate, editListener));
                editLayout.addView(lockButton, LayoutHelper.frameWithGravity(44, 44, 85));
            }
            layout.addView(editLayout, LayoutHelper.linearWithMargins(14.0F, 12.0F, 14.0F, 8.0F, -1, -2));
        } else {
            commentEdit = null;
        }
        ActionButton button = UiHelper.createRoundedView(24, context, resourcesProvider, true);
        button.setText(LocaleController.getString(2131747831, null));
        layout.addView(button, LayoutHelper.linearWithMargins(14.0F, 14.0F, 14.0F, 14.0F, -1, 48));
        // One-element holder for the transaction currently shown; the preview loader, the attach
        // listener and the menu all read or replace current[0].
        TL_wallet.walletTransaction[] current = {transaction};
        NewContactBottomSheetCell binder = new NewContactBottomSheetCell(layout, amountView, resourcesProvider,
                currentAccount, subtitleView, sheetRef, details, sendAction, context, commentViews, commentText);
        // The tag exposes the binder and the holder to code that only holds the returned layout.
        layout.setTag(new WalletTaskRunner(4, binder, current));
        // Bound once now; later data arrives through ResultHandler or the selection listener.
        binder.bind(transaction);
        TransactionSelectionListener updateListener;
        if (!isSending) {
            updateListener = new TransactionSelectionListener(currentAccount, current, binder);
            if (transaction.preview) {
                // A preview is replaced by the full transaction from the loaded list, the cache or the server.
                WalletAccount wallet = WalletAccount.getInstance(currentAccount);
                String id = transaction.id;
                // The loaded list searched here is wallet.pageLoader, matched by id only; a hit
                // there or in the cache is delivered synchronously before this method returns,
                // while a miss sends getTransactionsByIDs for this single id.
                ResultHandler onLoaded = new ResultHandler(4, transaction, binder, current);
                HashMap cache = wallet.transactionCache;
                PageLoader loaded = wallet.pageLoader;
                TL_wallet.walletTransaction found = null;
                if (loaded != null) {
                    ArrayList loadedTransactions = loaded.transactions;
                    for (int i = 0; i < loadedTransactions.size(); i++) {
                        TL_wallet.walletTransaction item = (TL_wallet.walletTransaction) loadedTransactions.get(i);
                        if (TextUtils.equals(item.id, id)) {
                            found = item;
                            break;
                        }
                    }
                }
                if (found != null) {
                    onLoaded.onResult(found);
                } else if (cache.get(id) != null) {
                    onLoaded.onResult((TL_wallet.walletTransaction) cache.get(id));
                } else {
                    TL_wallet.getTransactionsByIDs request = new TL_wallet.getTransactionsByIDs();
                    request.id.add(id);
                    ConnectionsManager.getInstance(wallet.currentAccount).sendRequestTyped(request, new RequestType(3),
                            new TransactionRequestCallback(wallet, onLoaded, id, 4));
                }
            }
        } else {
            updateListener = null;
        }
        // The attach-state listener receives the binder, the holder, the update listener, the
        // callback, sheetRef and the comment and encrypt arrays, so it can act when the layout is
        // attached or detached.
        layout.addOnAttachStateChangeListener(new TransactionAttachListener(binder, current, updateListener,
                currentAccount, callback, sheetRef, comment, encrypt));
        if (sendAction != null) {
            TL_wallet.nftItem nft = transaction.nft;
            // When sending, the label formats either the NFT name (default text for an empty name)
            // or the absolute amount, so a negative amount never shows its sign.
            button.setText(LocaleController.formatString(null, null, 2131742954,
                    nft != null ? TextUtils.isEmpty(nft.name) ? LocaleController.getString(2131743109, null)
                            : transaction.nft.name
                            : WalletAccount.formatAmount(Math.abs(transaction.amount), false)));
            button.setOnClickListener(new SendCommentClickListener(button, commentEdit, sendAction, comment, encrypt,
                    sheetRef, resourcesProvider));
        } else if (sendAgain != null) {
            // A resend action replaces the label and runs through DelayedClickListener; with
            // neither action the button uses TransactionRowClick index 0, and the close view uses
            // index 1.
            button.setText(LocaleController.getString(2131742993, null));
            button.setOnClickListener(new DelayedClickListener(12, sendAgain, sheetRef));
        } else {
            button.setOnClickListener(new TransactionRowClick(sheetRef, 0));
        }
        closeView.setOnClickListener(new TransactionRowClick(sheetRef, 1));
        menuView.setOnClickListener(new TransactionMenuClick(sheetRef, resourcesProvider, menuView, currentAccount,
                current, context, 4));
        return layout;
    }

    /**
     * Splits the address into groups of four characters.
     */
    public static String formatCardNumber(String address) {
        int length = address.length();
        // One space per full group of four is enough capacity. Example: "ABCDEFGHIJ" (10 chars)
        // gives capacity 12 and "ABCD EFGH IJ"; an 8-character input gives "ABCD EFGH" with no
        // trailing space, because a space is written only before a character at a multiple of
        // four; empty input gives "".
        int capacity = address.length() / 4 + length;
        StringBuilder builder = new StringBuilder(capacity);
        for (int i = 0; i < address.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                builder.append(' ');
            }
            builder.append(address.charAt(i));
        }
        return builder.toString();
    }

    /**
     * Builds an icon, the amount in whole units, and an optional fiat suffix tinted with the
     * secondary text color.
     */
    public static SpannableStringBuilder formatGramAmount(int currentAccount, long nano,
            ThemeResourcesProvider resourcesProvider) {
        // The leading "G" is replaced visually by a 16dp untinted icon span; the following space
        // stays as text.
        SpannableStringBuilder builder = new SpannableStringBuilder("G ");
        CenteredImageSpan gramSpan = new CenteredImageSpan(R.drawable.wallet_gram_small, 2);
        gramSpan.tintEnabled = false;
        gramSpan.setSize(AndroidUtilities.dp(16.0F));
        builder.setSpan(gramSpan, 0, 1, 33);
        // Amounts are stored in nano units.
        BigDecimal value = new BigDecimal(nano).movePointLeft(9);
        // Zero is given scale 0 explicitly so it prints "0"; other values drop trailing zeros, and
        // toPlainString avoids exponent form. Examples: 1500000000 gives "1.5", 2500000 gives
        // "0.0025", and 100000000000 strips to 1E+2 yet prints "100".
        builder.append((value.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : value.stripTrailingZeros())
                .toPlainString());
        CharSequence fiat = WalletAccount.getInstance(currentAccount).formatFiat(nano, true);
        if (!TextUtils.isEmpty(fiat)) {
            int start = builder.length();
            // The suffix is two spaces, a tilde and a thin space before the fiat text, added only
            // when formatFiat returns something non-empty.
            builder.append("  ~\u2009").append(fiat);
            builder.setSpan(new TintedSpan(Theme.key_secondaryText, resourcesProvider), start, builder.length(), 33);
        }
        return builder;
    }

    /**
     * True only when the balance row is bound, scrollProgress is below 0.5 and the row's bottom is
     * still below the list's top padding; animateScrollToCard relies on the row being bound
     * whenever this returns true.
     */
    public final boolean isBalanceAtTop() {
        WalletRecyclerView list = this.listView;
        if (list != null) {
            View view = list.layoutManager.findViewByPosition(balanceItemPosition);
            if (view != null && scrollProgress < 0.5F && view.getBottom() > this.listView.getPaddingTop()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs only while page 1 is shown and its list is ready. Both sources load when the last
     * visible position is within three of the end: with 20 items, position 17 or later triggers.
     * The page loader is also skipped while loading, finished or in error, while the NFT
     * controller is left to decide through loadMoreIfIdle.
     */
    public final void loadMorePages() {
        WalletRecyclerView list = pageLists[1];
        if (pagerPosition == 1 && list != null && list.ready) {
            PageLoader loader = pageLoader;
            if (loader != null && !loader.loading && !loader.endReached && loader.error == null
                    && list.layoutManager.findLastVisibleItemPosition() >= list.adapter.items.size() - 3) {
                pageLoader.loadNext();
            }
            NftListController nfts = WalletAccount.getInstance(currentAccount).nftListController;
            if (nfts != null && list.layoutManager.findLastVisibleItemPosition() >= list.adapter.items.size() - 3) {
                nfts.loadMoreIfIdle();
            }
        }
    }

    /**
     * Same three-from-the-end rule for the transaction page, checking only endReached before
     * calling loadNext.
     */
    public final void loadMoreTransactions() {
        WalletRecyclerView list = pageLists[0];
        if (list != null && list.ready) {
            PageLoader transactions = transactionList;
            if (transactions != null && !transactions.endReached
                    && list.layoutManager.findLastVisibleItemPosition() >= list.adapter.items.size() - 3) {
                transactionList.loadNext();
            }
        }
    }

    /**
     * Index 0 is for balanceView with a 100dp shimmer, index 1 for usdBalanceView with 50dp. Each
     * entry is built once and cached; the single "l" character only carries the ProgressSpan,
     * colored from -1 at 45% and 20% alpha.
     */
    public final CharSequence getPlaceholder(int index) {
        CharSequence[] cache = placeholders;
        if (cache[index] == null) {
            cache[index] = new SpannableString("l");
            BalanceLabelView target = index == 0 ? balanceView : usdBalanceView;
            int width = AndroidUtilities.dp(index == 0 ? 100.0F : 50.0F);
            ProgressSpan span = new ProgressSpan(width, target);
            span.setColors(Theme.multAlpha(0.45F, -1), Theme.multAlpha(0.2F, -1));
            ((SpannableString) cache[index]).setSpan(span, 0, cache[index].length(), 33);
        }
        return cache[index];
    }

    /**
     * Unique star gifts open GiftDetailSheet, with transfer and sell callbacks only while
     * rotationState exists. Any other item gets a custom sheet: image, name (default text when
     * empty), description hidden when empty, two action tiles, an attributes card when attributes
     * exist, and a close button. The non-gift path does nothing without a parent activity.
     */
    public final void showNftItem(TL_wallet.nftItem item) {
        TL_stars.StarGift gift = item.gift;
        if (gift instanceof TL_stars.TL_starGiftUnique) {
            TL_stars.TL_starGiftUnique unique = (TL_stars.TL_starGiftUnique) gift;
            GiftDetailSheet giftSheet = new GiftDetailSheet(getParentActivity(), currentAccount, 0L,
                    getResourceProvider(), null);
            giftSheet.nftItem = item;
            if (rotationState != null) {
                giftSheet.transferCallback = new GiftItemHolder(this, unique, item);
                giftSheet.sellCallback = new NftItemHolder(this, item);
            }
            giftSheet.setGift(unique.slug, unique, null);
            showDialog(giftSheet);
            return;
        }
        Context parentActivity = getParentActivity();
        ThemeResourcesProvider resourcesProvider = getResourceProvider();
        if (parentActivity != null) {
            int backgroundKey = Theme.key_windowBackground;
            int backgroundColor = Theme.getColor(backgroundKey, resourcesProvider);
            int textKey = Theme.key_primaryText;
            Theme.getColor(textKey, resourcesProvider);
            BottomSheet sheet = new WalletActionBar(1, parentActivity, resourcesProvider, false);
            sheet.backgroundColorKey = backgroundKey;
            sheet.setBackgroundColor(backgroundColor);
            sheet.setNavigationBarColor(backgroundColor);
            ScrollView scrollView = new ScrollView(parentActivity);
            scrollView.setFillViewport(true);
            scrollView.setVerticalScrollBarEnabled(false);
            LinearLayout layout = new LinearLayout(parentActivity);
            layout.setOrientation(1);
            layout.setGravity(1);
            layout.setPadding(AndroidUtilities.dp(12.0F), AndroidUtilities.dp(28.0F), AndroidUtilities.dp(12.0F),
                    AndroidUtilities.dp(12.0F));
            scrollView.addView(layout, new FrameLayout.LayoutParams(-1, -2));
            NftImageView nftImage = new NftImageView(parentActivity);
            nftImage.setRoundRadius(AndroidUtilities.dp(12.0F));
            nftImage.setContentDescription(item.name);
            Drawable placeholder = parentActivity.getResources().getDrawable(R.drawable.wallet_nft_placeholder).mutate();
            int secondaryKey = Theme.key_secondaryText;
            ThemeUtils.bindDrawableColor(nftImage, placeholder, secondaryKey, resourcesProvider, PorterDuff.Mode.SRC_IN);
            ImageLocation imageLocation = NftCell.getPreviewImage(item, false);
            if (imageLocation != null) {
                nftImage.setImage(imageLocation, "120_120", placeholder, item);
            } else {
                nftImage.setImageDrawable(placeholder);
            }
            layout.addView(nftImage, LayoutHelper.linearGravity(120, 120, 1));
            TextView name = new TextView(parentActivity);
            name.setText(TextUtils.isEmpty(item.name) ? LocaleController.getString(2131743109, null) : item.name);
            ContextUtils.styleText(name, textKey, resourcesProvider, 1, 17.0F);
            name.setGravity(17);
            layout.addView(name, LayoutHelper.linearWithMargins(12.0F, 16.0F, 12.0F, 0.0F, -1, -2));
            TextView description = new TextView(parentActivity);
            description.setText(item.description);
            ThemeUtils.setTextColor(description, secondaryKey, resourcesProvider);
            description.setTextSize(1, 14.0F);
            description.setGravity(17);
            description.setVisibility(TextUtils.isEmpty(item.description) ? 8 : 0);
            layout.addView(description, LayoutHelper.linearWithMargins(12.0F, 4.0F, 12.0F, 0.0F, -1, -2));
            LinearLayout actions = new LinearLayout(parentActivity);
            actions.setOrientation(0);
            layout.addView(actions, LayoutHelper.linearWithMargins(0.0F, 20.0F, 0.0F, 16.0F, -1, 54));
            // i 0 builds the transfer tile and i 1 the sell tile; listeners are attached later by
            // child index, so this order must stay in step with getChildAt(0) and getChildAt(1).
            for (int i = 0; i < 2; i++) {
                LinearLayout action = new LinearLayout(parentActivity);
                action.setOrientation(1);
                action.setGravity(17);
                int radius = AndroidUtilities.dp(16.0F);
                int cardKey = Theme.key_cardBackground;
                int cardColor = Theme.getColor(cardKey, resourcesProvider);
                int selectorKey = Theme.key_selector;
                int selectorColor = Theme.getColor(selectorKey, resourcesProvider);
                CellBackground actionBackground = Theme.createRoundSelectorDrawable(radius, radius, radius, radius,
                        cardColor, selectorColor, selectorColor);
                ColorPair cardPair = ThemeUtils.keyOf(cardKey);
                ColorPair selectorPair = ThemeUtils.keyOf(selectorKey);
                action.setBackground(actionBackground);
                ThemeUtils.bindBackground(action, actionBackground, cardPair, selectorPair, resourcesProvider);
                action.setClickable(true);
                action.setFocusable(true);
                String actionName = LocaleController.getString(i == 0 ? 2131742914 : 2131742956, null);
                action.setContentDescription(actionName);
                ImageView icon = new ImageView(parentActivity);
                icon.setImageResource(i == 0 ? R.drawable.wallet_transfer : R.drawable.wallet_sell);
                // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO; the tile's content description already
                // names the action.
                icon.setImportantForAccessibility(2);
                int iconKey = Theme.key_primaryText;
                ThemeUtils.setImageColor(icon, iconKey, resourcesProvider, PorterDuff.Mode.SRC_IN);
                action.addView(icon, LayoutHelper.linear(24, 24));
                TextView label = new TextView(parentActivity);
                label.setText(actionName);
                ContextUtils.styleText(label, iconKey, resourcesProvider, 1, 12.0F);
                label.setGravity(17);
                action.addView(label, LayoutHelper.linearWithMargins(0.0F, 2.0F, 0.0F, 0.0F, -2, -2));
                actions.addView(action, LayoutHelper.linearWeighted(1.0F, 0, -1, i == 0 ? 0 : 4, i == 0 ? 4 : 0, 0));
            }
            ArrayList<TL_wallet.nftAttribute> attributes = item.attributes;
            if (attributes != null && !attributes.isEmpty()) {
                AttributesView attributesView = new AttributesView(parentActivity, resourcesProvider);
                int radius = AndroidUtilities.dp(10.0F);
                int cardKey = Theme.key_cardBackground;
                ShapeDrawable attributesBackground = Theme.createRoundRectDrawable(radius,
                        Theme.getColor(cardKey, resourcesProvider));
                ColorPair cardPair = ThemeUtils.keyOf(cardKey);
                attributesView.setBackground(attributesBackground);
                ThemeUtils.bindBackground(attributesView, attributesBackground, cardPair, null, resourcesProvider);
                ArrayList<TL_wallet.nftAttribute> itemAttributes = item.attributes;
                for (int i = 0; i < itemAttributes.size(); i++) {
                    TL_wallet.nftAttribute attribute = itemAttributes.get(i);
                    attributesView.addRow(attribute.trait_type, attribute.value, null, null);
                }
                layout.addView(attributesView, LayoutHelper.linearWithMargins(0.0F, 0.0F, 0.0F, 14.0F, -1, -2));
            }
            ActionButton closeButton = new ActionButton(parentActivity, resourcesProvider, true);
            closeButton.setRoundRadius(24);
            closeButton.setText(LocaleController.getString(2131742996, null));
            layout.addView(closeButton, LayoutHelper.linear(-1, 48));
            sheet.customView = scrollView;
            sheet.canDismissWithSwipe = false;
            actions.getChildAt(0).setOnClickListener(new DelayedClickListener(11, sheet, item));
            actions.getChildAt(1).setOnClickListener(new ClickRunnable(parentActivity, 1));
            closeButton.setOnClickListener(new ClickRunnable(sheet, 2));
            sheet.show();
            sheet.setNavigationBarColor(backgroundColor);
            AndroidUtilities.setNavigationBarColor(sheet, backgroundColor, false, null);
        }
    }

    /**
     * Requires a parent activity, no scanner already open and the menu item. Without camera
     * permission it requests it with code 44 and returns; onRequestPermissionsResultFragment calls
     * this method again once permission is granted.
     */
    public final void openQrScanner() {
        if (getParentActivity() != null && qrScanner == null && scanQrItem != null) {
            if (getParentActivity().checkSelfPermission("android.permission.CAMERA") != 0) {
                getParentActivity().requestPermissions(new String[]{"android.permission.CAMERA"}, 44);
                return;
            }
            qrScanner = QrScannerView.showOn(this, scanQrItem, new WalletValueMapper(10), new WalletFragmentCallback(this, 3),
                    new IndexedRunnable2(this, 9));
        }
    }

    /**
     * Collapsing resets the page to 0, closes the search panel and moves the pager back. A running
     * expand animation is cancelled first so only one animator drives expandProgress. The change
     * animates over 250ms only when recyclerList is attached and laid out and the progress
     * differs; otherwise it jumps. Expanding rebuilds the pager before animating, and the jump
     * path rebuilds it again, so a non-animated expand rebuilds twice. The intro rows are
     * refreshed when their state no longer matches.
     */
    public final void setExpanded(boolean value) {
        expanded = value;
        if (!value) {
            pagerPosition = 0;
        }
        if (pager != null && tabContainer != null) {
            if (!value) {
                segmentedPopup.setExpanded(false);
                pager.setPosition(0);
            }
            resetSearchPanel();
            ValueAnimator animator = this.expandAnimator;
            if (animator != null) {
                this.expandAnimator = null;
                animator.cancel();
            }
            float target = value ? 1.0F : 0.0F;
            boolean laidOut = recyclerList.isAttachedToWindow() && recyclerList.isLaidOut();
            if (value) {
                pager.rebuild(false);
            }
            if (laidOut && expandProgress != target) {
                tabContainer.setVisibility(0);
                this.expandAnimator = ValueAnimator.ofFloat(expandProgress, target);
                this.expandAnimator.setDuration(250L);
                this.expandAnimator.setInterpolator(BezierInterpolator.EASE_OUT);
                this.expandAnimator.addUpdateListener(new ProgressUpdateListener(this, 0));
                this.expandAnimator.addListener(new IndexedAnimatorListener(this, target, 7));
                this.expandAnimator.start();
            } else {
                setExpandProgress(target);
                pager.rebuild(false);
            }
            if (listView != null && showingIntro != shouldShowIntro()) {
                updateIntroState(false);
            }
        }
    }

    /**
     * Height is 52dp and bottom margin -6dp, both scaled by progress, with alpha equal to
     * progress. Example at density 3 and progress 0.5: height 78px, margin -9px. The container
     * goes GONE only when progress is 0 and no animator is set, so it stays visible while an
     * animation starting from 0 runs.
     */
    public final void setExpandProgress(float progress) {
        this.expandProgress = progress;
        tabContainer.setVisibility(!(progress > 0.0F) && expandAnimator == null ? 8 : 0);
        tabContainer.setAlpha(progress);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabContainer.getLayoutParams();
        layoutParams.height = Math.round(AndroidUtilities.dp(52.0F) * progress);
        layoutParams.bottomMargin = -Math.round(AndroidUtilities.dp(6.0F) * progress);
        tabContainer.setLayoutParams(layoutParams);
    }

    /**
     * The intro shows only in the collapsed state, with a transaction list that is empty and has
     * reached its end; an empty list that is still loading does not show it.
     */
    public final boolean shouldShowIntro() {
        if (!expanded) {
            PageLoader list = transactionList;
            if (list != null && list.transactions.isEmpty()) {
                if (transactionList.endReached) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void resetTabs() {
        openSecondTab = false;
        ExpandableSearchView search = this.segmentedPopup;
        if (search != null) {
            search.setExpanded(false);
        }
        pagerPosition = 0;
        SlidingViewPager viewPager = pager;
        if (viewPager != null) {
            viewPager.setPosition(0);
        }
    }

    /**
     * Each step checks for null, so this can run before views exist and more than once; the card's
     * extra tilt goes back to 0.
     */
    public final void stopTilt() {
        tiltActive = false;
        WalletRecyclerView list = this.listView;
        if (list != null) {
            list.tiltTracker.listeners.remove(tiltListener);
            this.listView.removeCallbacks(tiltRunnable);
        }
        CardView card = this.cardView;
        if (card != null) {
            card.setAdditionalTilt(0.0F);
        }
    }

    /**
     * Not ready: both labels show loading shimmers and receive is disabled. Ready: the balance
     * label is logo span, amount and ticker, the fiat label shows formatFiat or a shimmer when
     * empty, and colors are reapplied for the current transitionProgress. It then starts the first
     * page load if needed, registers on the NFT list, and shows the upper-cased address on the
     * card in groups of four.
     */
    public final void updateBalance() {
        WalletAccount wallet = WalletAccount.getInstance(currentAccount);
        updateActionRows();
        receiveButton.setEnabled(wallet.isReady() && wallet.canReceive());
        if (!wallet.isReady()) {
            balanceView.setText(getPlaceholder(0));
            usdBalanceView.setText(getPlaceholder(1));
            return;
        }
        long balance = wallet.getBalance();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (this.gramSymbol == null) {
            this.gramSymbol = new SpannableString("G");
            NftCardView card = this.cardView;
            AnimatedLogoView logoSpan = gramIconSpan = new AnimatedLogoView(card);
            SpannableString symbol = this.gramSymbol;
            symbol.setSpan(logoSpan, 0, symbol.length(), 33);
        }
        builder.append(this.gramSymbol);
        builder.append(" ");
        builder.append(CardView.formatBalance(balance));
        builder.append(" ");
        // tickerStart marks where the localized ticker begins so only that part gets currencySpan.
        int tickerStart = builder.length();
        builder.append(LocaleController.getString(2131749516, null));
        if (currencySpan == null) {
            WalletColorSpan span = new WalletColorSpan();
            // -9577217 is the ticker's base color until updateBalanceColors recolors it.
            span.color = -9577217;
            currencySpan = span;
        }
        builder.setSpan(currencySpan, tickerStart, builder.length(), 33);
        balanceView.setText(builder);
        CharSequence fiat = WalletAccount.getInstance(currentAccount).formatFiat(balance, false);
        if (TextUtils.isEmpty(fiat)) {
            usdBalanceView.setText(getPlaceholder(1));
        } else {
            usdBalanceView.setText(fiat);
        }
        updateBalanceColors(transitionProgress);
        PageLoader loader = pageLoader;
        // Only a loader that has never loaded and is idle without an error starts its first page
        // here.
        if (loader != null && !loader.loaded && !loader.loading && loader.error == null) {
            loader.loadNext();
        }
        // Page 1 lists the wallet's NFTs, loaded once its address is known.
        NftListController nfts = wallet.getNftList();
        // The contains check keeps the listener from being added, and the first page from being
        // requested, again on later balance updates.
        if (nfts != null && !nfts.listeners.contains(transactionsListener)) {
            nfts.listeners.add(transactionsListener);
            nfts.loadPage(true);
        }
        String address = wallet.getAddress();
        if (!TextUtils.isEmpty(address)) {
            this.cardView.setCardNumber(formatCardNumber(address.toUpperCase()));
        }
    }

    /**
     * Maps the balance block from the card onto the action bar while the card scrolls away.
     */
    public final void updateBalanceTransform() {
        Rect rect = balanceRect;
        if (!rect.isEmpty() && anchorView.isAttachedToWindow()) {
            CardView card = this.cardView;
            ViewHolder container = cardContainer;
            Matrix matrix = cardMatrix;
            if (card.getTransform(container, matrix)) {
                float width = rect.width();
                float height = rect.height();
                float[] source = srcPoints;
                float[] mapped = mappedPoints;
                // Builds the four corners of the balance block: source in its own space, mapped
                // offset by balanceRect's origin before being pushed through the card's transform.
                for (int i = 0; i < 4; i++) {
                    float x;
                    if (i != 1 && i != 2) {
                        x = 0.0F;
                    } else {
                        x = width;
                    }
                    float y = 0.0F;
                    if (i >= 2) {
                        y = height;
                    }
                    int index = i * 2;
                    source[index] = x;
                    source[index + 1] = y;
                    mapped[index] = rect.left + x;
                    mapped[index + 1] = rect.top + y;
                }
                matrix.mapPoints(mapped);
                View containerView = cardContainer;
                int[] containerLoc = containerLocation;
                containerView.getLocationInWindow(containerLoc);
                View anchor = anchorView;
                int[] anchorLoc = anchorLocation;
                anchor.getLocationInWindow(anchorLoc);
                // Passes the progress and the bar container's width divided by 0.7826087 to the
                // card.
                this.cardView.setTransition(transitionProgress, actionBarContainer.getWidth() / 0.7826087F);
                float offsetX = anchorLoc[0] - containerLoc[0];
                float offsetY = LayoutMath.offset(height, 0.7826087F, 0.5F, anchorLoc[1] - containerLoc[1]);
                // Each destination corner moves linearly from the card-mapped point toward the
                // corner scaled by 0.7826087 and offset to the anchor. At progress 0 the overlay
                // equals the card mapping; at 1, with a width of 200, the top-right corner lands
                // at 156.52 plus offsetX.
                for (int i = 0; i < 4; i++) {
                    int index = i * 2;
                    float[] destination = dstPoints;
                    destination[index] = AndroidUtilities.lerp(mapped[index], source[index] * 0.7826087F + offsetX,
                            transitionProgress);
                    destination[index + 1] = AndroidUtilities.lerp(mapped[index + 1],
                            source[index + 1] * 0.7826087F + offsetY, transitionProgress);
                }
                Matrix temp = tempMatrix;
                // With four point pairs setPolyToPoly yields a perspective matrix; if it fails the
                // previous overlay stays in place.
                boolean mappedOk = temp.setPolyToPoly(srcPoints, 0, dstPoints, 0, 4);
                Matrix overlay = overlayMatrix;
                if (mappedOk && !overlay.equals(temp)) {
                    overlay.set(temp);
                    cardContainer.invalidate();
                }
                CardView cardState = this.cardView;
                Matrix content = cardState.contentMatrix;
                Matrix combined = cardState.combinedMatrix;
                Matrix inverse = cardState.inverseMatrix;
                // content = inverse(card) × overlay, so content drawn with contentMatrix and then
                // through the card's own transform ends up where overlay puts it; this is skipped
                // when the card transform cannot be inverted.
                if (matrix.invert(inverse)) {
                    combined.setConcat(inverse, overlay);
                    if (!cardState.hasContentMatrix || !content.equals(combined)) {
                        content.set(combined);
                        cardState.hasContentMatrix = true;
                        cardState.contentView.invalidate();
                    }
                }
                // The fiat label grows from 1 to 1.0952381 around its top-left corner as the block
                // moves.
                float scale = AndroidUtilities.lerp(1.0F, 1.0952381F, transitionProgress);
                usdBalanceView.setPivotX(0.0F);
                usdBalanceView.setPivotY(0.0F);
                usdBalanceView.setScaleX(scale);
                usdBalanceView.setScaleY(scale);
            }
        }
    }

    /**
     * Derives one progress value from the balance row: the part scrolled above the list's top
     * padding, clamped to 0..1. Example: padding 0, row top -60 and height 240 give 0.25. An
     * unbound row gives 1 if the list has scrolled past it and 0 otherwise. The pull overlay
     * overrides this (0 while targeting the pulled state, otherwise scaled by 1 - pullProgress).
     * The result sets the card's scale, alpha, visibility and position, moves the balance block,
     * recolors it and fades the action bar titles.
     */
    public final void updateCardPosition() {
        if (listView != null && this.cardView != null && balanceLayout != null && anchorView != null) {
            View container = cardContainer;
            if (container != null && actionBar != null) {
                container.bringToFront();
                View balanceItem = listView.layoutManager.findViewByPosition(balanceItemPosition);
                float progress;
                if (balanceItem == null) {
                    if (listView.layoutManager.findFirstVisibleItemPosition() > balanceItemPosition) {
                        progress = 1.0F;
                    } else {
                        progress = 0.0F;
                    }
                } else {
                    progress = Utilities.clamp((float) (listView.getPaddingTop() - balanceItem.getTop())
                            / balanceItem.getHeight(), 1.0F, 0.0F);
                }
                // scrollProgress keeps the unscaled value for isBalanceAtTop, while
                // transitionProgress holds the value after the pull override.
                scrollProgress = progress;
                float target = targetProgress;
                boolean pulling = target > 0.0F || pullProgress > 0.0F;
                if (pulling) {
                    if (target > 0.0F) {
                        progress = 0.0F;
                    } else {
                        progress = (1.0F - pullProgress) * progress;
                    }
                }
                transitionProgress = progress;
                updateTilt();
                // The card moves down by half the row height plus 24dp, scaled by progress.
                // Example: a 240px row at density 1 and progress 0.5 gives (120 + 24) × 0.5 =
                // 72px.
                float shift = balanceItem != null
                        ? Math.max(0.0F, balanceItem.getHeight() / 2.0F + AndroidUtilities.dp(24.0F)) * transitionProgress
                        : 0.0F;
                // Scale runs linearly from 1 to 0.8; progress 0.5 gives 0.9.
                float scale = AndroidUtilities.lerp(1.0F, 0.8F, transitionProgress);
                View card = this.cardView;
                card.setPivotX(card.getWidth() * 0.5F);
                this.cardView.setPivotY(0.0F);
                this.cardView.setScaleX(scale);
                this.cardView.setScaleY(scale);
                // Alpha stays 1 up to progress 0.75 and falls to 0 at 1; 0.875 gives 0.5.
                this.cardView.setAlpha(1.0F - Utilities.clamp01(AndroidUtilities.ilerp(progress, 0.75F, 1.0F)));
                // 4 is INVISIBLE and 0 VISIBLE. Outside a pull the card hides when the row is
                // unbound, progress has reached 1, or the row lies wholly above the top padding or
                // below the bottom padding.
                this.cardView.setVisibility(!pulling && (balanceItem == null || !(progress < 1.0F)
                        || balanceItem.getBottom() <= listView.getPaddingTop()
                        || balanceItem.getTop() >= listView.getHeight() - listView.getPaddingBottom()) ? 4 : 0);
                // Window locations convert list coordinates into anchoredFrame coordinates; the
                // card is centered over balanceHeader and lowered by shift.
                int[] rootLoc = this.rootLocation;
                int[] listLoc = listLocation;
                if (balanceItem != null) {
                    listView.getLocationInWindow(listLoc);
                    anchoredFrame.getLocationInWindow(rootLoc);
                    View cardForX = this.cardView;
                    float deltaX = listLoc[0] - rootLoc[0];
                    float itemX = balanceItem.getX() + deltaX;
                    float headerX = balanceHeader.getX() + itemX;
                    cardForX.setTranslationX((balanceHeader.getWidth() - this.cardView.getWidth()) / 2.0F + headerX);
                    View cardForY = this.cardView;
                    float deltaY = listLoc[1] - rootLoc[1];
                    float itemY = balanceItem.getY() + deltaY;
                    cardForY.setTranslationY(balanceHeader.getY() + itemY + shift);
                }
                // Two pull styles: towardsTop (targetProgress 0, releasing) scales 0.6 + 0.3 ×
                // pull; showing scales 0.84 + 0.06 × min(1, 1.8 × pull). Example while showing at
                // pull 0.5: 0.84 + 0.054 = 0.894. The card hangs 4dp below the action bar and,
                // while showing, is lifted by (1 - pull) × 35% of its height.
                if (pulling) {
                    boolean towardsTop = targetProgress == 0.0F;
                    float pull = pullProgress;
                    float scaleExtra;
                    float scaleBase;
                    if (towardsTop) {
                        scaleExtra = 0.3F * pull;
                        scaleBase = 0.6F;
                    } else {
                        scaleExtra = Math.min(1.0F, 1.8F * pull) * 0.06F;
                        scaleBase = 0.84F;
                    }
                    float cardScale = scaleExtra + scaleBase;
                    actionBar.getLocationInWindow(listLoc);
                    anchoredFrame.getLocationInWindow(rootLoc);
                    int barTop = listLoc[1] - rootLoc[1];
                    int barBottom = actionBar.getHeight() + barTop;
                    float y = AndroidUtilities.dp(4.0F) + barBottom
                            - (1.0F - pull) * (towardsTop ? 0.0F : this.cardView.getHeight() * 0.35F);
                    if (towardsTop) {
                        y = MathHelper.scaleAdd(0.9F - cardScale, this.cardView.getHeight(), 2.0F, y);
                    }
                    float x = (anchoredFrame.getWidth() - this.cardView.getWidth()) / 2.0F;
                    if (!towardsTop) {
                        // While showing, alpha reaches 1 at half the pull: 0.5 doubles to 1.
                        pull = Math.min(1.0F, pull * 2.0F);
                    }
                    if (balanceItem != null) {
                        listView.getLocationInWindow(listLoc);
                        float deltaX = listLoc[0] - rootLoc[0];
                        float itemX = balanceItem.getX() + deltaX;
                        float headerX = balanceHeader.getX() + itemX;
                        float restX = (balanceHeader.getWidth() - this.cardView.getWidth()) / 2.0F + headerX;
                        float deltaY = listLoc[1] - rootLoc[1];
                        float itemY = balanceItem.getY() + deltaY;
                        float restY = balanceHeader.getY() + itemY;
                        // merge rises from 0 to 1 as the pulled card comes within half its height
                        // of its rest position. Example: height 300 and a 75px gap give 0.5. At 1
                        // the pull state is dropped, the animator and pending collapse are
                        // cancelled and the method runs once more; pulling is then false, so the
                        // recursion stops.
                        float merge = Utilities.clamp01(1.0F - (y - restY) / (this.cardView.getHeight() * 0.5F));
                        if (merge >= 1.0F) {
                            AndroidUtilities.cancelRunOnUIThread(collapseRunnable);
                            ValueAnimator animator = progressAnimator;
                            if (animator != null) {
                                progressAnimator = null;
                                animator.cancel();
                            }
                            pullProgress = 0.0F;
                            targetProgress = 0.0F;
                            updateCardPosition();
                            return;
                        }
                        x = AndroidUtilities.lerp(x, restX, merge);
                        y = AndroidUtilities.lerp(y, restY, merge);
                        cardScale = AndroidUtilities.lerp(cardScale, 1.0F, merge);
                        pull = AndroidUtilities.lerp(pull, 1.0F, merge);
                    }
                    View pulledCard = this.cardView;
                    pulledCard.setPivotX(pulledCard.getWidth() * 0.5F);
                    this.cardView.setPivotY(0.0F);
                    this.cardView.setScaleX(cardScale);
                    this.cardView.setScaleY(cardScale);
                    this.cardView.setTranslationX(x);
                    this.cardView.setTranslationY(y);
                    this.cardView.setAlpha(pull);
                }
                // The balance block is reparented only when moved changes. Moving in needs
                // measured bounds; with a zero width or height the labelled block is left early,
                // keeping balanceInContainer unchanged so the next call retries.
                boolean moved = progress > 0.0F;
                moveBalance: {
                    if (balanceInContainer != moved) {
                        View balance = balanceLayout;
                        if (balance != null) {
                            Rect rect = balanceRect;
                            if (moved) {
                                if (balance.getWidth() == 0 || balanceLayout.getHeight() == 0) {
                                    break moveBalance;
                                }
                                // Bounds are saved before removal; they size the block inside
                                // cardContainer and place it again afterward.
                                rect.set(balanceLayout.getLeft(), balanceLayout.getTop(), balanceLayout.getRight(),
                                        balanceLayout.getBottom());
                            }
                            this.cardView.setOnFrontContentPresented(null);
                            AndroidUtilities.removeFromParent(balanceLayout);
                            balanceInContainer = moved;
                            if (moved) {
                                cardContainer.addView(balanceLayout,
                                        new FrameLayout.LayoutParams(rect.width(), rect.height(), 51));
                                balanceLayout.layout(0, 0, rect.width(), rect.height());
                                updateBalanceTransform();
                            } else {
                                // Moving back undoes the card's transition and every transform on
                                // the front view and its content, then reinserts the front view
                                // into frontContainer with its saved layout params.
                                CardView cardState = this.cardView;
                                cardState.setTransition(0.0F, 0.0F);
                                View front = cardState.frontView;
                                AndroidUtilities.removeFromParent(front);
                                front.setScaleX(1.0F);
                                front.setScaleY(1.0F);
                                front.setRotationX(0.0F);
                                front.setRotationY(0.0F);
                                front.setTranslationX(0.0F);
                                front.setTranslationY(0.0F);
                                View frontContent = cardState.frontContent;
                                frontContent.setScaleX(1.0F);
                                frontContent.setScaleY(1.0F);
                                cardState.frontContainer.addView(front, cardState.frontLayoutParams);
                                balanceLayout.layout(rect.left, rect.top, rect.right, rect.bottom);
                                updateBalanceTransform();
                            }
                            cardContainer.invalidate();
                        }
                    }
                }
                updateBalanceColors(progress);
                if (balanceInContainer) {
                    updateBalanceTransform();
                }
                // Titles fade as the card collapses and shift up by as much as 8dp; progress 0.5
                // gives alpha 0.5 and -4dp.
                float titleAlpha = 1.0F - progress;
                float titleShift = (1.0F - titleAlpha) * -AndroidUtilities.dp(8.0F);
                if (actionBar.getTitleTextView() != null) {
                    actionBar.getTitleTextView().setAlpha(titleAlpha);
                    actionBar.getTitleTextView().setTranslationY(titleShift);
                }
                if (actionBar.getTitleTextView2() != null) {
                    actionBar.getTitleTextView2().setAlpha(titleAlpha);
                    actionBar.getTitleTextView2().setTranslationY(titleShift);
                }
            }
        }
    }

    /**
     * Each color blends by progress from the card-side value toward the list-side theme color. The
     * fiat and ticker base colors are recomputed from the card's sticker colors when present,
     * mixing variants 0 and 3 by stickerColors[8]. The fiat color ends at the primary text color
     * with alpha 143; the ticker alpha is (1 - progress) × 255, so 0.5 gives 128.
     */
    public final void updateBalanceColors(float progress) {
        int textColor = getThemedColor(Theme.key_primaryText);
        balanceView.setTextColor(AndroidUtilities.blendColors(progress, -1, textColor));
        BalanceLabelView fiatView = usdBalanceView;
        float[] stickerColors = cardView.stickerColors;
        int fiatColor = -7868417;
        if (stickerColors != null) {
            int first = ColorHsl.stickerColor(-7868417, 0, stickerColors);
            int second = ColorHsl.stickerColor(-7868417, 3, stickerColors);
            fiatColor = ColorBlend.blend(stickerColors[8], first, second);
        }
        fiatView.setTextColor(AndroidUtilities.blendColors(progress, fiatColor,
                ColorBlend.withAlpha(textColor, Math.round(142.8F))));
        CenteredImageSpan logoSpan = gramIconSpan;
        if (logoSpan != null) {
            logoSpan.color = AndroidUtilities.blendColors(progress, -1, getThemedColor(Theme.key_accent));
        }
        WalletColorSpan tickerSpan = currencySpan;
        if (tickerSpan != null) {
            float[] colors = cardView.stickerColors;
            int tickerColor = -9577217;
            if (colors != null) {
                int first = ColorHsl.stickerColor(-9577217, 0, colors);
                int second = ColorHsl.stickerColor(-9577217, 3, colors);
                tickerColor = ColorBlend.blend(colors[8], first, second);
            }
            tickerSpan.color = ColorBlend.withAlpha(tickerColor, Math.round((1.0F - progress) * 255.0F));
        }
        balanceView.invalidate();
    }

    /**
     * Picks one color for both buttons from the accent, optionally mixed by the sticker style,
     * then clamps the first HSL component of the result into a band set by the background. Dark
     * backgrounds (below 0.6) give [background + 0.25, 1]; light ones give [0, background - 0.2].
     * Example: background 0.1 and button 0.2 clamp to 0.35. The clamp rewrites only the RGB bits
     * and keeps alpha. Text is -16777216 when luminance exceeds 0.55, otherwise the theme button
     * text color; an unchanged color is not repainted.
     */
    public final void updateButtonColors(float[] stickerStyle) {
        if (sendButton != null && receiveButton != null) {
            float[] backgroundHsl = ColorHsl.toHsl(getThemedColor(Theme.key_windowBackground));
            float backgroundValue = backgroundHsl[0];
            boolean darkBackground = backgroundValue < 0.6F;
            int buttonColor = getThemedColor(Theme.key_accent);
            float minValue = 0.0F;
            // The style must hold at least 18 values; each of the two variants reads a shift at
            // offset 10 or 14 and a second value at 11 or 15, and a negative shift keeps the
            // accent unchanged.
            if (stickerStyle != null && stickerStyle.length >= 18) {
                int[] colors = new int[2];
                for (int i = 0; i < 2; i++) {
                    int offset = i * 4;
                    float shift = stickerStyle[offset + 10];
                    int color;
                    if (shift < 0.0F) {
                        color = buttonColor;
                    } else {
                        color = ColorHsl.adjust(buttonColor, (int) shift, (int) stickerStyle[offset + 11]);
                    }
                    colors[i] = color;
                }
                buttonColor = ColorBlend.blend(stickerStyle[8], colors[0], colors[1]);
            }
            if (darkBackground) {
                minValue = backgroundValue + 0.25F;
            }
            float maxValue;
            if (darkBackground) {
                maxValue = 1.0F;
            } else {
                maxValue = backgroundValue - 0.2F;
            }
            float[] buttonHsl = ColorHsl.toHsl(buttonColor);
            float buttonValue = buttonHsl[0];
            int buttonTextColor = -16777216;
            if (!(buttonValue >= minValue) || !(buttonValue <= maxValue)) {
                buttonColor = buttonColor & ~0xffffff
                        | ColorHsl.fromHsl(Math.max(minValue, Math.min(maxValue, buttonValue)), buttonHsl[1], buttonHsl[2])
                        & 0xffffff;
            }
            if (buttonColor != lastButtonColor) {
                lastButtonColor = buttonColor;
                if (!(ColorBlend.luminance(buttonColor) > 0.550000011920929)) {
                    buttonTextColor = getThemedColor(Theme.key_buttonText);
                }
                ActionButton[] buttons = {sendButton, receiveButton};
                for (int i = 0; i < 2; i++) {
                    ActionButton button = buttons[i];
                    button.setColor(buttonColor);
                    button.setTextColor(buttonTextColor);
                }
            }
        }
    }

    /**
     * Two tracker axes, each scaled by 40 and capped at 10 from above, combine as min(10, 40·a3) −
     * min(10, 40·a1). The collapse tilt is max(0, 10p + 90√p − 10): 0 at p = 0, 37.5 at p = 0.25
     * and 90 at p = 1. Gyroscope use fades as 1 − p^0.33, about 0.5 at p = 0.125 and 0 at p = 1.
     */
    public final void updateTilt() {
        WalletRecyclerView list = this.listView;
        if (list != null && this.cardView != null) {
            float firstAxis = list.tiltTracker.getAxis(1);
            float secondAxis = this.listView.tiltTracker.getAxis(3);
            float tilt = -Math.min(10.0F, firstAxis * 40.0F);
            float totalTilt = Math.min(10.0F, secondAxis * 40.0F) + tilt;
            CardView card = this.cardView;
            float collapseTilt = (float) Math.sqrt(Utilities.clamp01(transitionProgress)) * 90.0F - 10.0F;
            card.setAdditionalTilt(Math.max(0.0F, transitionProgress * 10.0F + collapseTilt) + totalTilt);
            this.cardView.setUseGyroscope(1.0F - (float) Math.pow(transitionProgress, 0.33000001311302185));
        }
    }

    @Override
    public final void fillItems(ArrayList list, ListLayoutManager layoutManager) {
        WalletAccount wallet = WalletAccount.getInstance(currentAccount);
        updateActionRows();
        list.add(ListItem.asView(contentLayout));
        balanceItemPosition = list.size();
        BalanceHeaderView header = balanceHeader;
        ListItem headerItem = new ListItem(-4);
        headerItem.view = header;
        headerItem.fillMode = -1;
        headerItem.transparent = true;
        list.add(headerItem);
        list.add(ListItem.asView(actionButtons));
        // showingIntro is assigned here, so isPagerVisible and updateIntroState compare against
        // the rows that were actually built.
        if (showingIntro = shouldShowIntro()) {
            String instantTitle = LocaleController.getString(2131742952, null);
            String instantText = LocaleController.getString(2131742951, null);
            int viewType = LearnItemBinder.viewType;
            ListItem instantItem = ListItem.of(LearnItemBinder.class);
            instantItem.iconResId = R.drawable.wallet_learn_instant;
            instantItem.text = instantTitle;
            instantItem.subtext = instantText;
            list.add(instantItem);
            String feesTitle = LocaleController.getString(2131743001, null);
            String feesText = LocaleController.getString(2131743000, null);
            ListItem feesItem = ListItem.of(LearnItemBinder.class);
            feesItem.iconResId = R.drawable.wallet_learn_fees;
            feesItem.text = feesTitle;
            feesItem.subtext = feesText;
            list.add(feesItem);
            String verifiedTitle = LocaleController.getString(2131743115, null);
            String verifiedText = LocaleController.getString(2131743114, null);
            ListItem verifiedItem = ListItem.of(LearnItemBinder.class);
            verifiedItem.iconResId = R.drawable.wallet_learn_verified;
            verifiedItem.text = verifiedTitle;
            verifiedItem.subtext = verifiedText;
            list.add(verifiedItem);
            list.add(ListItem.asView(emptyFooter));
        } else if (this.recyclerList != null) {
            // Strictly greater, so a balance of exactly 500000000 does not show the protect card.
            if (passwordLoaded && !hasPassword && wallet.getBalance() > 500000000L) {
                list.add(ListItem.asShadowView(protectRow));
            }
            LinearListView tabs = this.recyclerList;
            ListItem tabsItem = new ListItem(-3);
            tabsItem.view = tabs;
            tabsItem.fillMode = 0;
            tabsItem.weight = 1;
            list.add(tabsItem);
        }
        View hint = hintView;
        if (hint != null) {
            hintShown = false;
            hint.animate().cancel();
            hintView.setAlpha(0.0F);
            hintView.setVisibility(4);
        }
    }

    /**
     * When the intro state flips, all lists stop scrolling, the main adapter rebuilds without
     * animation and jumps to the top, and IndexedRunnable2 index 12 is posted. Whenever the intro
     * is off, each page list goes through resetListScroll even without a flip, and two more
     * runnables are posted on recyclerList.
     */
    public final void updateIntroState(boolean animated) {
        boolean intro = shouldShowIntro();
        RecyclerListView list = this.listView;
        WalletRecyclerView[] lists = pageLists;
        if (list != null && showingIntro != intro) {
            showingIntro = intro;
            list.stopScroll();
            for (int i = 0; i < lists.length; i++) {
                RecyclerListView page = lists[i];
                if (page != null) {
                    page.stopScroll();
                }
            }
            this.listView.adapter.update(false);
            this.listView.layoutManager.scrollToPositionWithOffset(0, 0);
            this.listView.post(new IndexedRunnable2(this, 12));
        }
        if (!intro) {
            for (int i = 0; i < lists.length; i++) {
                WalletRecyclerView page = lists[i];
                if (page != null) {
                    resetListScroll(page, animated);
                }
            }
            View tabs = this.recyclerList;
            if (tabs != null) {
                tabs.post(new IndexedRunnable2(this, 6));
                this.recyclerList.post(new IndexedRunnable2(this, 7));
            }
        }
    }

    @Override
    public final CharSequence getTitle() {
        return LocaleController.getString(2131742936, null);
    }

    /**
     * NFT rows open showNftItem; the row with id -10001 asks pageLoader for the next page;
     * transaction rows open the view-only sheet, which becomes a carousel when the transaction is
     * in the list. With id -10001 and no pageLoader the click falls through to the transaction
     * check.
     */
    @Override
    public final void onItemClick(ListItem item, View view) {
        Object object = item.object;
        if (object instanceof TL_wallet.nftItem) {
            showNftItem((TL_wallet.nftItem) object);
            return;
        }
        if (item.id == -10001) {
            PageLoader loader = pageLoader;
            if (loader != null) {
                loader.loadNext();
                return;
            }
        }
        if (object instanceof TL_wallet.walletTransaction) {
            showTransactionDialog(getParentActivity(), currentAccount, (TL_wallet.walletTransaction) item.object, null,
                    null, null, null, getResourceProvider());
        }
    }

    /**
     * Only a search panel that is partly or fully open is reset; its field is hidden and progress
     * set to 0 without animation.
     */
    public final void resetSearchPanel() {
        ExpandableSearchView search = this.segmentedPopup;
        if (search != null && pager != null && search.progress != 0.0F) {
            search.progress = 0.0F;
            search.searchField.setVisibility(8);
            search.invalidate();
        }
    }

    /**
     * Does nothing until createView has built balanceCard; changes animate only when the card is
     * attached and laid out. The first row needs needsProtection to be TRUE (null counts as no)
     * and non-empty recoveryData. The locked total sums non-negative amounts of uncompleted
     * transfers. Example: pending 300000000 and 400000000, a pending -5 and a completed 100 give
     * 700000000, above 500000000, so the row shows. The available row uses the same strict
     * threshold on BalanceProvider's amount.
     */
    public final void updateActionRows() {
        if (balanceCard == null) {
            return;
        }
        WalletAccount wallet = WalletAccount.getInstance(currentAccount);
        boolean animated = balanceCard.isAttachedToWindow() && balanceCard.isLaidOut();
        ExpandableCardLayout card = balanceCard;
        FrameLayout protectActionRow = this.firstActionRow;
        Boolean needsProtection = wallet.needsProtection;
        card.setChildVisible(protectActionRow,
                needsProtection != null && needsProtection && !TextUtils.isEmpty(wallet.recoveryData), animated);
        ArrayList transfers = wallet.pendingTransfers;
        long locked = 0L;
        for (int i = 0; i < transfers.size(); i++) {
            PendingTransfer transfer = (PendingTransfer) transfers.get(i);
            if (!transfer.completed) {
                long amount = transfer.amount;
                if (amount >= 0L) {
                    locked += amount;
                }
            }
        }
        boolean showLocked = locked > 500000000L;
        if (showLocked) {
            lockedText.setText(formatAmountText(2131742995, locked));
        }
        balanceCard.setChildVisible(lockedRow, showLocked, animated);
        long available = BalanceProvider.getInstance(currentAccount, true).getBalance().amount;
        boolean showAvailable = available > 500000000L;
        if (showAvailable) {
            availableText.setText(formatAmountText(2131743033, available));
        }
        balanceCard.setChildVisible(availableRow, showAvailable, animated);
    }

    /**
     * Long presses are consumed only on ScalableNftView while rotationState exists.
     */
    @Override
    public final boolean onItemLongClick(ListItem item, View view) {
        if (view instanceof ScalableNftView) {
            CardRotationState rotation = this.rotationState;
            if (rotation != null) {
                rotation.onLongPress((ScalableNftView) view);
                return true;
            }
        }
        return false;
    }

    /**
     * Swipe-back is refused while the card rotation is active.
     */
    @Override
    public final boolean canBeginSlide() {
        CardRotationState rotation = this.rotationState;
        return (rotation == null || !rotation.active) && super.canBeginSlide();
    }

    /**
     * State left from any earlier view is torn down first: expand animation, tilt, scroll snapper,
     * view references and rotation state. expanded is true only when the page loader already has
     * items, and pagerPosition goes to 1 only then and when openSecondTab is set. The action bar,
     * balance card, card overlay, action buttons and tab pager are built next, followed by the
     * first adapter fill, a balance update and the first transaction page load.
     */
    @Override
    public final View createView(Context context) {
        ValueAnimator animator = this.expandAnimator;
        if (animator != null) {
            this.expandAnimator = null;
            animator.cancel();
        }
        stopTilt();
        ListScrollSnapper snapper = scrollSnapper;
        if (snapper != null) {
            snapper.attach(null);
        }
        balanceHeader = null;
        balanceCard = null;
        contentLayout = null;
        recyclerList = null;
        pager = null;
        WalletRecyclerView[] lists = pageLists;
        lists[0] = null;
        lists[1] = null;
        PageLoader loader = pageLoader;
        boolean hasPages = loader != null && !loader.items.isEmpty();
        expanded = hasPages;
        if (!hasPages) {
            pagerPosition = 0;
        } else if (openSecondTab) {
            pagerPosition = 1;
        }
        CardRotationState rotation = this.rotationState;
        if (rotation != null) {
            rotation.destroy();
        }
        this.rotationState = null;
        View view = super.createView(context);
        ViewGroup root = new FragmentContainer(this, context);
        root.addView(view, LayoutHelper.frame(-1.0F, -1));
        fragmentView = root;
        ActionBar bar = this.actionBar;
        int windowKey = Theme.key_windowBackground;
        ThemeUtils.applyBackgroundColor(windowKey, bar, getResourceProvider());
        this.actionBar.setCastShadows(false);
        this.actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        this.actionBar.setClipChildren(false);
        this.actionBar.setClipToPadding(false);
        ActionBarMenu menu = this.actionBar.createMenu();
        scanQrItem = menu.addItem(2, R.drawable.scan_qr);
        scanQrItem.setOnClickListener(new FragmentClickListener(this, 3));
        menu.addItem(1, R.drawable.ic_ab_other).setOnClickListener(new DelayedClickListener(13, this, context));
        contentLayout = new HomeContainer(28, context, this);
        contentLayout.setClipToPadding(false);
        contentLayout.setClipChildren(false);
        contentLayout.setPadding(AndroidUtilities.dp(16.0F), 0, AndroidUtilities.dp(16.0F), AndroidUtilities.dp(4.0F));
        balanceCard = new BalanceCard(this, context);
        balanceCard.setDefaultRadiusDp(22);
        balanceCard.setOnAnimatedHeightChangedListener(new IndexedRunnable2(this, 0));
        firstActionText = new TextView(context);
        firstActionText.setText(LocaleController.getString(2131742895, null));
        // Each action row is appended to balanceCard inside addActionRow, so balanceCard has to
        // exist before these calls.
        firstActionRow = addActionRow(firstActionText, new IndexedRunnable2(this, 1));
        lockedText = new TextView(context);
        lockedRow = addActionRow(lockedText, new IndexedRunnable2(this, 2));
        availableText = new TextView(context);
        availableRow = addActionRow(availableText, new IndexedRunnable2(this, 3));
        contentLayout.addView(balanceCard, LayoutHelper.frame(-2.0F, -1));
        LinkTextView hint = hintView = new LinkTextView(context, null);
        hintShown = false;
        hint.setAlpha(0.0F);
        int secondaryKey = Theme.key_secondaryText;
        ThemeUtils.setTextColor(hintView, secondaryKey, this.resourceProvider);
        hintView.setTextSize(1, 13.0F);
        hintView.setGravity(17);
        hintView.setText(formatBoldLinks(LocaleController.getString(2131742939, null), Theme.key_linkText,
                this.resourceProvider, new ContextRunnable(context, 0)));
        hintView.setVisibility(4);
        ViewGroup frame = (FrameLayout) view;
        if (frame != null) {
            // The hint sits over the list at the bottom; onInsets later adds the bottom inset to
            // its 24dp margin.
            frame.addView(hintView, LayoutHelper.frameWithMargins(-1, -2.0F, 81, 12.0F, 0.0F, 12.0F, 24.0F));
        }
        emptyFooter = new BalanceHeaderView(this, context, 0);
        emptyFooter.setImportantForAccessibility(2);
        protectRow = new FrameLayout(context);
        FrameLayout card = new FrameLayout(context);
        protectCard = card;
        int cardKey = Theme.key_cardBackground;
        int cardColor = getThemedColor(cardKey);
        int cardPressedBase = getThemedColor(cardKey);
        int selectorKey = Theme.key_selector;
        CellBackground cardBackground = Theme.createRoundSelector(cardColor,
                Theme.compositeColors(cardPressedBase, getThemedColor(selectorKey)), 16, 16);
        ColorPair cardPair = ThemeUtils.keyOf(cardKey);
        ColorPair pressedPair = ThemeUtils.keyOfPair(cardKey, selectorKey);
        ThemeResourcesProvider resourcesProvider = getResourceProvider();
        card.setBackground(cardBackground);
        ThemeUtils.bindBackground(card, cardBackground, cardPair, pressedPair, resourcesProvider);
        protectRow.addView(protectCard, LayoutHelper.frameWithMargins(-1, -2.0F, 55, 12.0F, 0.0F, 12.0F, 12.0F));
        ImageView protectIcon = new ImageView(context);
        float iconRadius = AndroidUtilities.dpf(10.0F);
        ShapeDrawable iconBackground = new ShapeDrawable(new RoundRectShape(new float[]{iconRadius, iconRadius,
                iconRadius, iconRadius, iconRadius, iconRadius, iconRadius, iconRadius}, null, null));
        iconBackground.setShaderFactory(new GradientShaderFactory());
        protectIcon.setBackground(iconBackground);
        protectIcon.setScaleType(ImageView.ScaleType.CENTER);
        protectIcon.setImageResource(R.drawable.wallet_protect);
        protectCard.addView(protectIcon, LayoutHelper.frameWithMargins(28, 28.0F, 19, 14.0F, 11.0F, 16.0F, 11.0F));
        TextView protectText = new TextView(context);
        ThemeUtils.setTextColor(protectText, Theme.key_cardText, this.resourceProvider);
        Interpolators.setStyledText(protectText, 1, 16.0F, null, 2131742977);
        protectCard.addView(protectText, LayoutHelper.frameWithMargins(-1, -2.0F, 19, 58.0F, 0.0F, 32.0F, 0.0F));
        protectCard.setOnClickListener(new FragmentClickListener(this, 0));
        PressEffects.addScaleEffect(protectCard, 0.02F, 1.2F);
        actionBarContainer = new FrameLayout(context);
        actionBarContainer.setClipChildren(false);
        actionBarContainer.setClipToPadding(false);
        // The 1×1 anchor at the container's start, centered vertically, is the point
        // updateBalanceTransform measures against.
        this.actionBar.addView(actionBarContainer, LayoutHelper.frameWithMargins(-1, 56.0F, 87, 64.0F, 0.0F, 96.0F, 0.0F));
        View anchor = anchorView = new View(context);
        actionBarContainer.addView(anchor, LayoutHelper.frameWithGravity(1, 1, 19));
        // A new card means any balance block moved into an old container is gone, so the reparent
        // state and overlay matrix start fresh.
        balanceInContainer = false;
        balanceRect.setEmpty();
        overlayMatrix.reset();
        cardContainer = new ViewHolder(this, context);
        cardContainer.setClipChildren(false);
        cardContainer.setClipToPadding(false);
        cardView = new NftCardView(this, context);
        cardView.setDiamondOnCard(true);
        cardView.setCardOnClickListener(new FragmentClickListener(this, 1));
        // stopTilt removed the listener from the previous list; it is added to the new one here.
        listView.tiltTracker.listeners.add(tiltListener);
        balanceHeader = new BalanceHeaderView(this, context, 1);
        balanceHeader.setImportantForAccessibility(2);
        anchoredFrame = new AnchoredFrame(this, context);
        anchoredFrame.setClipChildren(false);
        anchoredFrame.setClipToPadding(false);
        anchoredFrame.addView(cardView, LayoutHelper.frame(-2.0F, -1));
        root.addView(anchoredFrame, LayoutHelper.frame(-1.0F, -1));
        listView.setClipChildren(false);
        listView.setClipToPadding(false);
        balanceLayout = cardView.getBalanceLayout();
        balanceView = cardView.getBalanceView();
        usdBalanceView = cardView.getUsdBalanceView();
        cardView.setCardHolder(UserObject.getUserName(getUserConfig().getCurrentUser()).toUpperCase());
        scrollOffset = 0.0F;
        actionButtons = new ActionButtonRow(21, context, this);
        actionButtons.setOrientation(0);
        actionButtons.setPadding(AndroidUtilities.dp(16.0F), 0, AndroidUtilities.dp(16.0F), AndroidUtilities.dp(12.0F));
        ActionButton send = new ActionButton(context, this.resourceProvider, true);
        send.setRoundRadius(24);
        sendButton = send;
        send.setText(LocaleController.getString(2131743137, null));
        actionButtons.addView(sendButton, LayoutHelper.linearWeighted(1.0F, 0, 48, 0, 4, 0));
        sendButton.setOnClickListener(new FragmentClickListener(this, 2));
        ActionButton receive = new ActionButton(context, this.resourceProvider, true);
        receive.setRoundRadius(24);
        receiveButton = receive;
        receive.setText(LocaleController.getString(2131742955, null));
        // Only canReceive is checked here; updateBalance also requires the account to be ready.
        receiveButton.setEnabled(WalletAccount.getInstance(currentAccount).canReceive());
        receiveButton.setOnClickListener(new FragmentClickListener(this, 4));
        actionButtons.addView(receiveButton, LayoutHelper.linearWeighted(1.0F, 0, 48, 4, 0, 0));
        updateButtonColors(cardView.getStickerStyle());
        transactionList = WalletAccount.getInstance(currentAccount).getTransactionList();
        listView.setDescendantFocusability(131072);
        // Added last, so the rotation layer sits above anchoredFrame and the list.
        root.addView(this.rotationState = new CardRotationState(this, cardView,
                new ScanResultHolder(this, root, false, 23), null), LayoutHelper.frame(-1.0F, -1));
        searchQuery = "";
        recyclerList = new LinearListView(context, 11);
        recyclerList.setOrientation(1);
        ThemeUtils.applyBackgroundColor(windowKey, recyclerList, getResourceProvider());
        pager = new WalletPager(this, context, this.resourceProvider, 9);
        pager.setAllowDisallowInterceptTouch(false);
        pager.setAdapter(new MultiTypeAdapter(8, context, this));
        tabStrip = pager.createTabsView(-2, true);
        tabStrip.setColors(secondaryKey, Theme.key_primaryText, secondaryKey, selectorKey, cardKey);
        ThemeUtils.bindShapeBackground(tabStrip,
                Theme.createRoundRectDrawable(AndroidUtilities.dp(20.0F), getThemedColor(cardKey)),
                ThemeUtils.keyOf(cardKey), getResourceProvider());
        tabContainer = new FrameLayout(context);
        ExpandableSearchView search = segmentedPopup = new ExpandableSearchView(context, tabStrip, this.resourceProvider,
                new WalletFragmentCallback(this, 0), new WalletFragmentCallback(this, 1), new WalletFragmentCallback(this, 2));
        tabContainer.addView(search, LayoutHelper.frameWithMargins(-1, 40.0F, 48, 16.0F, 0.0F, 16.0F, 0.0F));
        pager.setPosition(pagerPosition);
        resetSearchPanel();
        recyclerList.addView(tabContainer, LayoutHelper.linearWithMargins(0.0F, 0.0F, 0.0F, -6.0F, -1, 52));
        recyclerList.addView(pager, LayoutHelper.linearWeight(1.0F, -1, 0));
        // recyclerList is not attached yet, so setExpanded takes the non-animated path and applies
        // the state at once.
        setExpanded(expanded);
        PageLoader currentLoader = pageLoader;
        if (currentLoader != null) {
            this.rotationState.setPageLoader(currentLoader);
        }
        listView.addOnScrollListener(new LayoutCallback(this, 14));
        ListLayoutManager adapter = listView.adapter;
        // The first fill runs without item animations.
        adapter.useAnimations = false;
        adapter.update(false);
        scrollSnapper = new ListScrollSnapper(this);
        scrollSnapper.attach(listView);
        updateBalance();
        transactionList.loadNext();
        this.actionBar.post(new IndexedRunnable2(this, 10));
        listView.post(new IndexedRunnable2(this, 12));
        return fragmentView;
    }

    /**
     * Only events for this fragment's account are handled. Balance changes are ignored until
     * balanceView exists and then refresh the balance and run every balance listener. Pending
     * changes refresh the action rows. A password event with a TL_account.Password stores its
     * flags and updates the adapter; without one, a new getPassword request is sent. Transaction
     * changes matter only for this fragment's own transactionList: with no pending ids and more to
     * load the next page is requested, then the intro state is refreshed.
     */
    @Override
    public final void didReceivedNotification(int id, int account, Object... args) {
        if (account == currentAccount) {
            if (id == NotificationCenter.walletBalanceChanged && balanceView != null) {
                updateBalance();
                for (Runnable listener : (HashSet<Runnable>) balanceListeners) {
                    listener.run();
                }
            } else {
                if (id == NotificationCenter.walletPendingChanged) {
                    updateActionRows();
                    return;
                }
                if (id == NotificationCenter.passwordChanged) {
                    if (args.length > 0) {
                        Object object = args[0];
                        if (object instanceof TL_account.Password) {
                            TL_account.Password password = (TL_account.Password) object;
                            passwordLoaded = true;
                            hasPassword = password.has_password;
                            WalletRecyclerView list = this.listView;
                            if (list != null) {
                                ListLayoutManager adapter = list.adapter;
                                if (adapter != null) {
                                    adapter.update(true);
                                }
                            }
                            return;
                        }
                    }
                    getConnectionsManager().sendRequestTyped(new TL_account.getPassword(), new RequestType(3),
                            new ProfileErrorCallback(this, 7));
                    return;
                }
                if (id == NotificationCenter.walletTransactionsChanged && args.length > 0) {
                    Object object = args[0];
                    PageLoader transactions = transactionList;
                    if (object == transactions) {
                        WalletRecyclerView list = this.listView;
                        if (list != null && list.adapter != null) {
                            if (transactions.pendingIds.isEmpty()) {
                                PageLoader current = transactionList;
                                if (!current.endReached) {
                                    current.loadNext();
                                }
                            }
                            updateIntroState(true);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final boolean isSupportEdgeToEdge() {
        return true;
    }

    /**
     * The scanner closes first, then an open search panel; either one consumes the press by
     * returning false and acts only when invoked is true. Otherwise the base class decides.
     */
    @Override
    public final boolean onBackPressed(boolean invoked) {
        QrScannerView scanner = qrScanner;
        if (scanner != null) {
            if (invoked) {
                scanner.dismiss();
            }
            return false;
        }
        ExpandableSearchView search = this.segmentedPopup;
        if (search != null && search.expanded) {
            if (invoked) {
                search.setExpanded(false);
            }
            return false;
        }
        return super.onBackPressed(invoked);
    }

    /**
     * Stops the scroll snapper and any fling on the main list and the current page before the
     * swipe-back gesture takes over.
     */
    @Override
    public final void onBeginSlide() {
        ListScrollSnapper snapper = scrollSnapper;
        if (snapper != null) {
            snapper.cancel();
        }
        RecyclerListView list = this.listView;
        if (list != null) {
            list.stopScroll();
        }
        RecyclerListView page = getCurrentPageList();
        if (page != null) {
            page.stopScroll();
        }
        super.onBeginSlide();
    }

    /**
     * Warmup is queued by the first caller only, through compareAndSet on a static flag. Observers
     * are registered, the account's PageLoader is created if missing and shared, and
     * transactionsListener is added once. Each fragment takes a fresh token from wallet.nextToken;
     * updates start only when the token set was empty, e.g. {} starts them while {3} does not. Any
     * earlier CleanupTask runs first, and the new one is kept for onFragmentDestroy. A password
     * request is sent at once.
     */
    @Override
    public final boolean onFragmentCreate() {
        Context applicationContext = ApplicationLoader.applicationContext;
        if (WalletWarmup.started.compareAndSet(false, true)) {
            WalletWarmup.queue.postRunnable(new ContextRunnable(applicationContext, 2));
        }
        getNotificationCenter().addObserver(this, NotificationCenter.walletBalanceChanged);
        getNotificationCenter().addObserver(this, NotificationCenter.walletPendingChanged);
        getNotificationCenter().addObserver(this, NotificationCenter.walletTransactionsChanged);
        getNotificationCenter().addObserver(this, NotificationCenter.passwordChanged);
        WalletAccount wallet = WalletAccount.getInstance(currentAccount);
        if (wallet.pageLoader == null) {
            wallet.pageLoader = new PageLoader(wallet);
        }
        PageLoader loader = pageLoader = wallet.pageLoader;
        IndexedRunnable2 listener = transactionsListener;
        ArrayList listeners = loader.listeners;
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        CleanupTask cleanup = this.pendingCleanup;
        if (cleanup != null) {
            cleanup.run();
        }
        int token = wallet.nextToken;
        wallet.nextToken = token + 1;
        HashSet tokens = wallet.tokens;
        boolean empty = tokens.isEmpty();
        tokens.add(token);
        if (empty) {
            wallet.startUpdates();
        }
        this.pendingCleanup = new CleanupTask(wallet, token, 26);
        getConnectionsManager().sendRequestTyped(new TL_account.getPassword(), new RequestType(3),
                new ProfileErrorCallback(this, 7));
        return super.onFragmentCreate();
    }

    /**
     * Undoes onFragmentCreate and createView: releases the camera, cancels the pending collapse
     * and animations, destroys the rotation state, detaches listeners, stops tilt and snapping,
     * removes observers and the card overlay, destroys the transaction list and, after the base
     * class, runs the token cleanup.
     */
    @Override
    public final void onFragmentDestroy() {
        QrScannerView scanner = qrScanner;
        if (scanner != null) {
            scanner.releaseCamera();
            AndroidUtilities.removeFromParent(qrScanner);
            qrScanner = null;
        }
        AndroidUtilities.cancelRunOnUIThread(collapseRunnable);
        ValueAnimator animator = progressAnimator;
        if (animator != null) {
            animator.cancel();
        }
        CardRotationState rotation = this.rotationState;
        if (rotation != null) {
            rotation.destroy();
        }
        CardView card = this.cardView;
        if (card != null) {
            card.setOnFrontContentPresented(null);
        }
        ValueAnimator expand = this.expandAnimator;
        if (expand != null) {
            this.expandAnimator = null;
            expand.cancel();
        }
        PageLoader loader = pageLoader;
        if (loader != null) {
            IndexedRunnable2 listener = transactionsListener;
            loader.listeners.remove(listener);
        }
        NftListController nfts = WalletAccount.getInstance(currentAccount).nftListController;
        if (nfts != null) {
            nfts.listeners.remove(transactionsListener);
        }
        stopTilt();
        ListScrollSnapper snapper = scrollSnapper;
        if (snapper != null) {
            snapper.attach(null);
        }
        getNotificationCenter().removeObserver(this, NotificationCenter.walletBalanceChanged);
        getNotificationCenter().removeObserver(this, NotificationCenter.walletPendingChanged);
        getNotificationCenter().removeObserver(this, NotificationCenter.walletTransactionsChanged);
        getNotificationCenter().removeObserver(this, NotificationCenter.passwordChanged);
        AndroidUtilities.removeFromParent(cardContainer);
        PageLoader transactions = transactionList;
        if (transactions != null) {
            transactions.destroy();
        }
        super.onFragmentDestroy();
        CleanupTask cleanup = this.pendingCleanup;
        if (cleanup != null) {
            cleanup.run();
            this.pendingCleanup = null;
        }
    }

    /**
     * The bottom inset becomes list padding, with clipping to padding off so rows scroll under the
     * bar; the hint rises by the same amount above its 24dp margin.
     */
    @Override
    public final void onInsets(int left, int top, int right, int bottom) {
        listView.setPadding(0, 0, 0, bottom);
        listView.setClipToPadding(false);
        View hint = hintView;
        if (hint != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) hint.getLayoutParams();
            layoutParams.bottomMargin = AndroidUtilities.dp(24.0F) + bottom;
            hintView.setLayoutParams(layoutParams);
        }
    }

    /**
     * The camera is released on every pause; the scanner has to be opened again through
     * openQrScanner.
     */
    @Override
    public final void onPause() {
        super.onPause();
        QrScannerView scanner = qrScanner;
        if (scanner != null) {
            scanner.releaseCamera();
            AndroidUtilities.removeFromParent(qrScanner);
            qrScanner = null;
        }
    }

    /**
     * Answers the camera request from openQrScanner (code 44). A grant reopens the scanner; a
     * denial shows an explanation dialog whose positive button is handled by AppSettingsHandler.
     */
    @Override
    public final void onRequestPermissionsResultFragment(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 44 && getParentActivity() != null) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                openQrScanner();
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
            SpannableStringBuilder message = AndroidUtilities.replaceTags(LocaleController.getString(2131746503, null));
            builder.dialog.message = message;
            builder.setPositiveButton(LocaleController.getString(2131747300, null), new AppSettingsHandler(this));
            builder.setNegativeButton(LocaleController.getString(2131751772, null), null);
            int backgroundKey = Theme.key_permissionBackground;
            builder.setTopAnimation(R.raw.permission_request_camera, 72,
                    Theme.getColor(null, backgroundKey, false), null);
            builder.setTopAnimationBackground(backgroundKey, null);
            builder.show();
        }
    }

    /** The transaction list is being loaded again from its start. */
    public final boolean isRefreshing() {
        return pageLoader != null && pageLoader.refreshing;
    }

    /**
     * Each resume refreshes the account; a ready account's page loader is reset and reloaded from
     * the start unless it is already refreshing. Then the balance and, once the list exists, the
     * intro state are updated.
     */
    @Override
    public final void onResume() {
        super.onResume();
        View bar = this.actionBar;
        if (bar != null) {
            bar.post(new IndexedRunnable2(this, 10));
        }
        WalletAccount.getInstance(currentAccount).refresh();
        if (pageLoader != null && WalletAccount.getInstance(currentAccount).isReady()) {
            PageLoader loader = pageLoader;
            if (!loader.refreshing) {
                loader.reset();
                loader.load(true);
            }
        }
        updateBalance();
        if (listView != null) {
            updateIntroState(true);
        }
    }

    /**
     * Recomputes colors that are calculated rather than bound to theme keys and invalidates the
     * text and card views; any exception is logged instead of propagating.
     */
    @Override
    public final void onThemeColorsChanged() {
        super.onThemeColorsChanged();
        try {
            if (balanceView != null && usdBalanceView != null && this.cardView != null) {
                updateBalanceColors(transitionProgress);
            }
            CardView card = this.cardView;
            if (card != null && sendButton != null && receiveButton != null) {
                updateButtonColors(card.getStickerStyle());
            }
            LinkTextView hint = hintView;
            if (hint != null) {
                hint.invalidate();
            }
            View locked = lockedText;
            if (locked != null) {
                locked.invalidate();
            }
            View available = this.availableText;
            if (available != null) {
                available.invalidate();
            }
            View cardLayout = balanceCard;
            if (cardLayout != null) {
                cardLayout.invalidate();
            }
        } catch (Exception e) {
            FileLog.error(e);
        }
    }

    /**
     * Does nothing when already heading to the requested state. updateCardPosition runs before the
     * animator starts so the new target takes effect immediately; the animation starts from the
     * current pullProgress, so reversing halfway continues from there. Showing takes 260ms, hiding
     * 120ms.
     */
    public final void animatePull(boolean show) {
        AndroidUtilities.cancelRunOnUIThread(collapseRunnable);
        float target;
        if (show) {
            target = 1.0F;
        } else {
            target = 0.0F;
        }
        if (targetProgress == target) {
            return;
        }
        targetProgress = target;
        ValueAnimator animator = progressAnimator;
        if (animator != null) {
            animator.cancel();
        }
        updateCardPosition();
        progressAnimator = ValueAnimator.ofFloat(pullProgress, target);
        progressAnimator.setDuration(show ? 260L : 120L);
        progressAnimator.setInterpolator(show ? new BezierInterpolator(0.05, 0.7, 0.1, 1.0)
                : new BezierInterpolator(0.4, 0.0, 0.2, 1.0));
        progressAnimator.addUpdateListener(new ProgressUpdateListener(this, 1));
        progressAnimator.addListener(new CardAnimationListener(this, 0));
        progressAnimator.start();
    }

    /**
     * Builds a tappable row with a bold label and an end-aligned arrow, appends it to balanceCard
     * and returns it for later visibility changes. The label copies the row's pressed state, so
     * its scale effect follows presses on the row. The 42dp end margin keeps the label clear of
     * the arrow.
     */
    public final FrameLayout addActionRow(TextView label, Runnable action) {
        Context context = label.getContext();
        FrameLayout row = new FrameLayout(context);
        row.setPadding(AndroidUtilities.dp(16.0F), AndroidUtilities.dp(14.0F), AndroidUtilities.dp(16.0F),
                AndroidUtilities.dp(14.0F));
        int selectorKey = Theme.key_selector;
        CellBackground rowBackground = Theme.createSelectorDrawable(getThemedColor(selectorKey), 2, -1);
        ColorPair selectorPair = ThemeUtils.keyOf(selectorKey);
        ThemeResourcesProvider resourcesProvider = getResourceProvider();
        row.setBackground(rowBackground);
        ThemeUtils.bindBackground(row, rowBackground, null, selectorPair, resourcesProvider);
        ThemeUtils.setTextColor(label, Theme.key_primaryText, getResourceProvider());
        label.setTextSize(1, 14.0F);
        label.setTypeface(AndroidUtilities.getBoldTypeface());
        label.setGravity(19);
        row.addView(label, LayoutHelper.frameWithMargins(-1, -2.0F, 3, 0.0F, 0.0F, 42.0F, 0.0F));
        ImageView arrow = new ImageView(context);
        arrow.setImageResource(R.drawable.attach_arrow_right);
        ThemeUtils.setImageColor(arrow, Theme.key_secondaryText, getResourceProvider(), PorterDuff.Mode.SRC_IN);
        row.addView(arrow, LayoutHelper.frameWithGravity(-2, -2, 21));
        row.setOnClickListener(new ClickRunnable(action, 3));
        label.setDuplicateParentStateEnabled(true);
        PressEffects.addScaleEffect(label, 0.02F, 1.2F);
        balanceCard.addView(row, LayoutHelper.linear(-1, -2));
        return row;
    }

    /**
     * U+FFFC only carries the untinted icon span; the amount is tinted with the accent color, and
     * the whole builder becomes the format argument for the string resource resId.
     */
    public final CharSequence formatAmountText(int resId, long amount) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int iconStart = builder.length();
        builder.append('\ufffc');
        CenteredImageSpan gramSpan = new CenteredImageSpan(R.drawable.mini_gram_16, 0);
        gramSpan.tintEnabled = false;
        builder.setSpan(gramSpan, iconStart, builder.length(), 33);
        builder.append(" ");
        int amountStart = builder.length();
        builder.append(WalletAccount.formatShortAmount(amount, false));
        builder.setSpan(new TintedSpan(Theme.key_accent, getResourceProvider()), amountStart, builder.length(), 33);
        return LocaleController.formatString(null, null, resId, builder);
    }

    /**
     * Returns null unless the pager is visible and its current view is a WalletRecyclerView.
     */
    public final WalletRecyclerView getCurrentPageList() {
        if (isPagerVisible()) {
            SlidingViewPager viewPager = pager;
            View view;
            if (viewPager == null) {
                view = null;
            } else {
                view = viewPager.getCurrentView();
            }
            if (view instanceof WalletRecyclerView) {
                return (WalletRecyclerView) view;
            }
        }
        return null;
    }

    /**
     * The pager counts as visible only outside the intro, with recyclerList attached and hosted by
     * the view bound at the adapter's last position, which is where fillItems puts the tab row.
     */
    public final boolean isPagerVisible() {
        if (!showingIntro) {
            View tabs = this.recyclerList;
            if (tabs != null && tabs.isAttachedToWindow()) {
                ViewParent parent = this.recyclerList.getParent();
                WalletRecyclerView list = this.listView;
                if (parent == list.layoutManager.findViewByPosition(list.adapter.items.size() - 1)) {
                    return true;
                }
            }
        }
        return false;
    }
}

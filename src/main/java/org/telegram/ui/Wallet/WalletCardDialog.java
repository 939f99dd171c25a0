/*
 * A full-screen transparent dialog that lifts a wallet card out of an EjectView. The card starts
 * at the anchor's on-screen rectangle, rotated -90 degrees and scaled down, and moves to its
 * laid-out place in the dialog. One progress value from 0 to 1 drives the whole transition:
 * animateTo runs a ValueAnimator on it, and applyProgressLayout maps it onto the card transform
 * and onto the alpha and offsets of the blur, info view, action button and caption. dismiss either
 * finishes at once or animates progress back towards 0, and finishDismiss releases resources and
 * posts onDismissListener. Whether the owner is self, restricted or other picks the button title
 * and caption.
 */
package org.telegram.ui.Wallet;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import actions.ClickAction;
import app.paint.BitmapValue;
import ui.blur.ViewStateBinder;
import app.glass.ResourceSource;
import app.shadow.GlassDrawable;
import app.ui2.EngineConnection;
import invalidation.ViewInvalidator;
import app.telemetry.LayoutParamsFactory;
import layout.PressEffects;
import app.media.ActionButton;
import app.media.ScanResultHolder;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.WeakHashMap;

import org.telegram.messenger.AccountManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FeatureFlag;
import org.telegram.messenger.UserObject;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserConfigStore;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.AnimatorEndListener;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.CardContainer;
import org.telegram.ui.Components.BezierInterpolator;
import org.telegram.ui.Components.CenteredImageSpan;
import org.telegram.ui.Components.EjectView;
import org.telegram.ui.Components.UiThreads;

import ru.koddela.telegram.demo.R;

public final class WalletCardDialog extends Dialog {

    public static final int NO_FLAGS = 0;

    public final BaseFragment activity;
    public final EjectView ejectView;

    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * The EjectView's card rectangle in screen coordinates, captured once in the constructor; it
     * is the starting point of the transition.
     */
    public final RectF anchorBounds = new RectF();
    public final RectF cardBounds = new RectF();
    public final BlurBackgroundView blurView;
    public final SheetShadowLayout rootLayout;
    public final CardView walletCard;
    public final CardRotationState cardInfo;
    public final CardContainer actionButton;
    public final TextView balanceText;

    /**
     * Background image that updateTitleColor samples under the caption; finishDismiss clears it.
     */
    public Bitmap bitmap;

    /**
     * When owner is non-null, exactly one of these three is true: self first, then restricted if
     * the grams feature flag is enabled, otherwise other. With a null owner all three are false.
     */
    public final boolean isSelf;
    public final boolean isOther;
    public final boolean isRestricted;

    /**
     * Set when an expand to 1 starts, so animateTo skips later expand requests; no shown code
     * resets it.
     */
    public boolean expanded;
    /**
     * True only while animating towards 1; it makes applyProgressLayout use the spring curve,
     * which overshoots, instead of plain ease-out.
     */
    public boolean bouncing;
    /**
     * The anchor's vertical distance, shrinking to 0 as the slide finishes and never negative.
     */
    public float contentOffset;

    /**
     * Transition position: 0 means the card is hidden in the anchor and 1 means fully open.
     */
    public float progress;
    public ValueAnimator progressAnimator;
    public ValueAnimator dismissAnimator;
    public boolean dismissing;

    public WalletCardDialog(BaseFragment activity, EjectView ejectView, TLRPC.User owner, TL_wallet.card card) {
        super(activity.getParentActivity(), R.style.TransparentDialog);
        this.activity = activity;
        this.ejectView = ejectView;
        this.isSelf = owner != null && owner.id == UserConfigStore.getInstance(activity.getCurrentAccount()).getClientUserId();
        this.isRestricted = owner != null && !isSelf && ((FeatureFlag) AccountManager.getInstance(activity.getCurrentAccount()).walletConfig.gramsFlag.value).enabled;
        this.isOther = owner != null && !isSelf && !isRestricted;

        // The EjectView's screen position plus its cardRect gives the start rectangle in screen
        // space. applyProgressLayout later subtracts screenLocation from it.
        var loc = new int[2];
        ejectView.getLocationOnScreen(loc);
        anchorBounds.set(ejectView.cardRect);
        anchorBounds.offset(loc[0], loc[1]);

        AndroidUtilities.prepareDialogWindow(getWindow());

        rootLayout = new SheetShadowLayout(this, getContext());

        blurView = new BlurBackgroundView(this, getContext());
        // Kept invisible until applyProgressLayout sets its alpha from progress.
        blurView.setAlpha(0f);
        rootLayout.addView(this.blurView, LayoutParamsFactory.createFrame(MATCH_PARENT, MATCH_PARENT));

        // Clipping is off so the scaled and rotated card can draw outside its layout bounds during
        // the transition.
        rootLayout.setClipChildren(false);
        rootLayout.setClipToPadding(false);
        rootLayout.setOnClickListener(new CardDialogClickListener(this, 0));
        appearAnimator.addUpdateListener(new AnimatorUpdateHandler(this, 0));
        final WalletActions insetsListener = new WalletActions(this, 1);
        final WeakHashMap viewMap = r0.i0_2.a;
        r0.a0_2.i(rootLayout, insetsListener);

        walletCard = new CardView(getContext());
        walletCard.setDiamondOnCard(true);
        final var account = activity.getCurrentAccount();
        walletCard.setCardHolder(UserObject.getUserName(owner).toUpperCase(Locale.ROOT));
        // An empty address leaves the card number unset.
        if (!TextUtils.isEmpty(card.address))
            walletCard.setCardNumber(WalletHomeFragment.formatCardNumber(card.address.toUpperCase(Locale.ROOT)));

        walletCard.setBalance(account, card.balance);
        final var balance = WalletAccount.getInstance(account).formatFiat(card.balance, false);
        // The fiat text replaces the card value only when formatting returns a non-empty string.
        if (!TextUtils.isEmpty(balance))
            walletCard.valueText.setText(balance, false, true);

        walletCard.setCardOnClickListener(new CardClickListener(this, activity, card, 0));
        walletCard.setOnClickListener(new ClickAction(20));
        // Stays invisible until progress rises above 0.
        walletCard.setAlpha(0f);
        rootLayout.addView(walletCard, LayoutParamsFactory.createFrame(WRAP_CONTENT, WRAP_CONTENT));

        cardInfo = new CardRotationState(activity, walletCard, null, card);
        rootLayout.addView(cardInfo, LayoutParamsFactory.createFrame(MATCH_PARENT, MATCH_PARENT));

        transitionHelper = new ViewStateBinder(transitionState, transitionState, transitionState);
        transitionHelper.invalidateCallback = new ViewInvalidator(rootLayout);
        transitionHelper.parent = rootLayout;

        actionButton = new CardContainer(getContext());
        // The glass background comes from transitionHelper, which is fed by transitionState;
        // finishDismiss clears that state.
        final GlassDrawable background = transitionHelper.create(actionButton, new ResourceSource(Theme.key_actionButton, activity.getResourceProvider()), false);
        background.setInset(AndroidUtilities.dp(8));
        background.setRadius(AndroidUtilities.dp(22));
        actionButton.setBackground(background);
        PressEffects.addScaleEffect(actionButton, 0.02f, 1.2f);

        final var button = new ActionButton(getContext(), activity.getResourceProvider(), true);
        button.setUseWrapContent(true);
        button.setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(16), 0);
        button.setRoundRadius(19);

        // Self gets one title, restricted another, and any other case, including a null owner, a
        // third.
        final var title = LocaleController.getString(!isSelf ? !isRestricted ? 2131749276 : 2131742950 : 2131742994, null);
        if (!isRestricted) {
            button.setText(title, false, true);
        } else {
            final var span = new CenteredImageSpan(R.drawable.mini_gram_24, 0);
            span.setSize(AndroidUtilities.dp(20));
            span.colorKey = -1;
            // The image span covers only index 0, so the leading character is drawn as the icon
            // and the two spaces separate it from the title.
            final var content = new SpannableStringBuilder("G  ").append(title);
            content.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            button.setText(content, false, true);
        }
        button.setStateListAnimator(null);

        actionButton.addView(button, LayoutParamsFactory.createGravityFrame(WRAP_CONTENT, MATCH_PARENT, Gravity.CENTER));

        actionButton.setContentDescription(title);
        actionButton.setOnClickListener(new CardClickListener(this, activity, card, 1));
        actionButton.setAlpha(0f);
        // Since hasCard is true for any non-null owner, the button is hidden only when there is no
        // owner.
        actionButton.setVisibility(hasCard() ? View.VISIBLE : View.GONE);
        rootLayout.addView(actionButton, LayoutParamsFactory.createGravityFrame(WRAP_CONTENT, 60, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        balanceText = new TextView(getContext());
        balanceText.setTextSize(14);
        balanceText.setTypeface(AndroidUtilities.getMediumTypeface());
        balanceText.setGravity(Gravity.CENTER);

        float spaceBetweenLines = AndroidUtilities.dp(18);
        // The extra spacing is 18dp minus the font's own line height, so baselines sit exactly
        // 18dp apart. For example, a 30px line height with 18dp equal to 36px adds 6px.
        balanceText.setLineSpacing(spaceBetweenLines - balanceText.getPaint().getFontMetricsInt(null), 1f);

        // The bitmap is still null here, so the colour comes from the theme alone.
        updateTitleColor();
        balanceText.setAlpha(0f);
        if (isSelf) {
            balanceText.setText(LocaleController.getString(2131742976, null));
        } else if (owner != null) {
            final var name = UserObject.getFirstName(owner, true);
            final var amount = WalletAccount.formatDecimal(card.balance, false);
            // The formatted balance is parsed only to test for zero. A zero balance uses the
            // message that has no amount.
            final var value = new BigDecimal(amount);
            final String str;
            if (value.signum() != 0) {
                final var out = WalletAccount.formatPlural("Grams", CardView.toAmount(card.balance).toString(), 2131749507);
                str = LocaleController.formatString(null, null, 2131742979, name,
                        out.toString().replace(' ', (char) 160)
                );
            } else str = LocaleController.formatString(null, null, 2131742978, name);
            balanceText.setText(ScanResultHolder.format(str, balanceText.getPaint()));
        }
        // With no owner the caption is hidden, whatever text it holds.
        balanceText.setVisibility(owner != null ? View.VISIBLE : View.GONE);
        rootLayout.addView(balanceText, LayoutParamsFactory.createGravityFrame(WRAP_CONTENT, WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public final void animateTo(float value) {
        if (value == 1f && expanded) // animation is not needed
            return;

        // Cancelled so that only one animator drives progress at a time.
        if (progressAnimator != null)
            progressAnimator.cancel();

        if (value == 1f)
            expanded = true;

        bouncing = value == 1f;
        // The card is drawn on a hardware layer during the transition; finishDismiss returns it to
        // no layer.
        walletCard.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Starts from the current progress, so a reversal continues from wherever the previous
        // animation stopped.
        progressAnimator = ValueAnimator.ofFloat(progress, value);
        // The expand takes 650 ms, leaving time for the spring to settle; the collapse takes 380
        // ms.
        progressAnimator.setDuration(value == 1f ? 650 : 380);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ProgressUpdateListener(this, 1));
        progressAnimator.addListener(new AnimatorEndListener(this, value, 6));
        progressAnimator.start();
    }

    public boolean dismissed;

    /**
     * Idempotent through dismissed. It resets the eject progress, closes the window, then releases
     * the info view, the transition state and the bitmap.
     */
    public final void finishDismiss() {
        if (dismissed)
            return;

        dismissed = true;
        walletCard.setLayerType(View.LAYER_TYPE_NONE, null);
        ejectView.setEjectProgress(0f);
        super.dismiss();
        cardInfo.release();
        transitionState.set(null);
        bitmap = null;

        // The listener is cleared before it is posted, so it runs at most once, and it is skipped
        // if the fragment no longer has an activity.
        if (onDismissListener != null && activity.getParentActivity() != null) {
            final Runnable listener = onDismissListener;
            onDismissListener = null;
            AndroidUtilities.runOnUIThread(listener);
        }
    }

    /**
     * Given how the three flags are set, this is true exactly when the owner is non-null.
     */
    public final boolean hasCard() {
        return isRestricted || isOther || isSelf;
    }

    /**
     * Picks white or black caption text at 41% alpha, depending on the theme or, when a bitmap is
     * available, the brightness of the pixel under the caption's centre.
     */
    public final void updateTitleColor() {
        final var isDark = Theme.currentTheme.isDark();
        final var bitmap = this.bitmap;
        final var target = balanceText;

        // white text on dark theme or on a dark pixel behind the text
        var darkBackground = isDark;
        if (bitmap != null && !bitmap.isRecycled() && rootLayout.getWidth() > 0 && rootLayout.getHeight() > 0) {
            // The caption centre is mapped to the bitmap by proportion and clamped into range. For
            // example, a centre at x 540 in a 1080px-wide layout with a 270px-wide bitmap gives
            // column 135.
            final int left = Utilities.clamp(
                    (int) ((target.getLeft() + target.getRight()) / 2f / rootLayout.getWidth() * bitmap.getWidth()),
                    bitmap.getWidth() - 1,
                    0
            );
            final int top = Utilities.clamp(
                    (int) ((target.getTop() + target.getBottom()) / 2f / rootLayout.getHeight() * bitmap.getHeight()),
                    bitmap.getHeight() - 1,
                    0
            );
            // A pixel brightness below 0.5 counts as a dark background, which gives white text.
            darkBackground = AndroidUtilities.computePerceivedBrightness(bitmap.getPixel(left, top)) < 0.5f;
        }
        target.setTextColor(Theme.multAlpha(0.41f, darkBackground ? -1 : Color.BLACK));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        final Window window = getWindow();
        window.setWindowAnimations(R.style.DialogNoAnimation);
        setContentView(rootLayout, new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        // The window fills the screen with no dimming and transparent system bars, so the dialog
        // draws its own blurred backdrop.
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.height = MATCH_PARENT;
        attributes.width = MATCH_PARENT;
        attributes.gravity = Gravity.FILL;
        attributes.dimAmount = 0f;
        attributes.flags = attributes.flags & ~WindowManager.LayoutParams.FLAG_DIM_BEHIND | 0x80030100;
        window.setAttributes(attributes);
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
        rootLayout.setSystemUiVisibility(1792);
        AndroidUtilities.setLightStatusBar(rootLayout, !Theme.currentTheme.isDark());
        AndroidUtilities.setLightNavigationBar(window, !Theme.currentTheme.isDark());
    }

    @Override
    public final void show() {
        // If the context can't show a dialog, it returns without showing anything.
        if (!AndroidUtilities.canShowDialog(getContext()))
            return;
        UiThreads.subscribe(new WalletTasks(this, 6));
        super.show();

        final WeakHashMap viewMap = r0.i0_2.a;
        r0.y_2.c(rootLayout);
    }

    @Override
    public final void dismiss() {
        // Repeated calls during or after the exit are ignored.
        if (dismissed || dismissing)
            return;

        dismissing = true;
        if (dismissAnimator != null)
            dismissAnimator.cancel();

        // Disabled so the button can't start an action while the dialog is closing.
        actionButton.setEnabled(false);
        // If the layout is detached or progress is already 0, there is nothing to animate, so it
        // finishes at once.
        if (!rootLayout.isAttachedToWindow() || progress == 0f) {
            finishDismiss();
        } else {
            animateTo(0);
        }
    }

    public Runnable onDismissListener;

    /**
     * Offset subtracted from anchorBounds in applyProgressLayout, so the screen-space anchor lands
     * in layout coordinates.
     */
    public final int[] screenLocation = new int[2];

    /**
     * Scaled by the slide progress, so the gyroscope effect fades in only as the card settles.
     */
    public float gyroscopeLevel;
    public final ValueAnimator appearAnimator = ValueAnimator.ofFloat(0f, 1f);

    /**
     * Maps progress onto three curves. alphaProgress covers the first 40% of progress.
     * slideProgress eases rawSlide, which covers progress 0.3 to 1. interpProgress equals
     * slideProgress unless the dialog is bouncing. The card's scale, rotation and centre
     * interpolate from the anchor to its layout slot, and the other views fade and slide with
     * slideProgress.
     */
    public final void applyProgressLayout() {
        float alphaProgress = BezierInterpolator.EASE_OUT.getInterpolation(Math.max(Math.min(progress / 0.4f, 1f), 0f));
        // For example, progress 0.65 gives rawSlide (0.65 - 0.3) / 0.7 = 0.5.
        final float rawSlide = Math.max(Math.min((progress - 0.3f) / (0.7f), 1f), 0f);
        final float slideProgress = BezierInterpolator.EASE_OUT_QUINT.getInterpolation(rawSlide);
        float interpProgress = slideProgress;
        if (bouncing) {
            // damped spring that overshoots before settling at 1
            final float omega = (float) Math.sqrt(0.4375) * 10f;
            final float decay = (float) Math.exp(-7.5f * rawSlide);
            final double phase = rawSlide * omega;
            interpProgress = 1f - (7.5f / omega * (float) Math.sin(phase) + (float) Math.cos(phase)) * decay;
        }
        // The card starts turned -90 degrees, so the anchor's width is matched against the card's
        // height, clamped to 0.2..1. For example, a 300px anchor and a 600px card give 0.5.
        final float initialScale = Math.max(0.2f, Math.min(1f, anchorBounds.width() / Math.max(1f, walletCard.getHeight())));
        final float targetScale = 1f;
        final float currentScale = AndroidUtilities.lerp(initialScale, targetScale, interpProgress);

        final float cy = anchorBounds.centerY() - screenLocation[1];
        final float size = (initialScale * walletCard.getWidth());

        final float cx = anchorBounds.centerX() - screenLocation[0];
        final float targetCenterX = walletCard.getLeft() + walletCard.getWidth() / 2f;
        final float currentCenterX = AndroidUtilities.lerp(cx, targetCenterX, interpProgress);

        final float initialCY = cy - (size / 2f);
        final float targetCenterY = (walletCard.getTop() + walletCard.getHeight() / 2f);
        // During the first 40% of progress, the starting centre moves from half a scaled card
        // width above the anchor centre to half a width below it.
        final float currentCenterY = AndroidUtilities.lerp(initialCY + (size * alphaProgress), targetCenterY, interpProgress);

        // Rotation goes from -90 degrees to 0 and can pass 0 briefly while bouncing.
        final float currentRotation = -90f * (1f - interpProgress);

        double radians = Math.toRadians(currentRotation);
        final float sin = (float) Math.sin(radians);
        final float cos = (float) Math.cos(radians);

        final float centerX = walletCard.getWidth() / 2f;
        final float centerY = walletCard.getHeight() / 2f;

        // The offset from the current centre to the anchor centre, rotated into the card's frame
        // and divided by scale, places the pivot at the anchor. The pivot then moves back to the
        // card centre as the slide finishes.
        float dx = cx - currentCenterX;
        float dy = cy - currentCenterY;
        final float rotX = dx * cos + dy * sin;
        final float rotY = -dx * sin + dy * cos;

        final float localPivotX = AndroidUtilities.lerp(rotX / currentScale + centerX, centerX, slideProgress);
        final float localPivotY = AndroidUtilities.lerp(rotY / currentScale + centerY, centerY, slideProgress);

        // View properties scale and rotate about the pivot. The rotated and scaled pivot offset is
        // added back into the translation so that the card centre lands on currentCenterX and
        // currentCenterY.
        final float dpx = localPivotX - centerX;
        final float dpy = localPivotY - centerY;
        final float rdx = dpx * cos - dpy * sin;
        final float rdy = dpx * sin + dpy * cos;
        final float scaledDx = rdx * currentScale;
        final float scaledDy = rdy * currentScale;

        walletCard.setPivotX(localPivotX);
        walletCard.setPivotY(localPivotY);
        walletCard.setScaleX(currentScale);
        walletCard.setScaleY(currentScale);
        walletCard.setRotation(currentRotation);
        // A 35 degree tilt about the X axis that fades out with interpProgress.
        walletCard.setRotationX(35 * (1 - interpProgress));
        walletCard.setTranslationX(scaledDx + (currentCenterX - walletCard.getLeft() - localPivotX));
        walletCard.setTranslationY(scaledDy + (currentCenterY - walletCard.getTop() - localPivotY));
        // The card is hidden only when progress is exactly 0.
        walletCard.setAlpha(progress > 0f ? 1f : 0f);
        walletCard.setUseGyroscope(gyroscopeLevel * slideProgress);

        contentOffset = Math.max(0, cy * (1 - slideProgress));

        ejectView.setEjectProgress(alphaProgress);
        // The blur tracks raw progress linearly, unlike the other views, which follow
        // slideProgress.
        blurView.setAlpha(progress);
        cardInfo.setAlpha(slideProgress);
        actionButton.setAlpha(slideProgress);
        balanceText.setAlpha(slideProgress);
        balanceText.setTranslationY(-AndroidUtilities.dp(8) * (1 - slideProgress));
        actionButton.setTranslationY((AndroidUtilities.dp(16) * (1 - slideProgress)));
        actionButton.setScaleX(AndroidUtilities.lerp(0.8f, 1f, slideProgress));
        actionButton.setScaleY(AndroidUtilities.lerp(0.8f, 1f, slideProgress));
        rootLayout.invalidate();
    }

    public final EngineConnection scratchBuffer = new EngineConnection(29);
    /**
     * Shared by all three sources of transitionHelper, and cleared to null in finishDismiss.
     */
    public final BitmapValue transitionState = new BitmapValue();
    public final ViewStateBinder transitionHelper;

    public final RectF sourceBounds = new RectF();
    public final RectF targetBounds = new RectF();
    public i0.b_2 cardStyle = i0.b_2.e;

}

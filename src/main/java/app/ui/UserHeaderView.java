/*
 * Builds a header row for the user whose id comes from parentFragment.a(). The row holds a round
 * avatar, a vertical column with the user's name and a fixed description, an animated text button
 * and a settings icon. The button reports each width change to updatePadding, which sets the two
 * labels' right padding from that width. setLeftMargin moves the avatar and text column sideways
 * by translation and then calls updatePadding. Both paths keep the label padding matched to the
 * button's width and the current shift.
 */
package app.ui;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.dispatch.ActionListener;
import app.dispatch.ClickDispatcher;
import app.telemetry.LayoutParamsFactory;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.ActionBar.ColorPair;
import org.telegram.ui.ActionBar.ThemeUtils;
import org.telegram.ui.Cells.CellBackground;
import org.telegram.ui.Components.BalanceLabelView;
import org.telegram.ui.Components.NftImageView;
import org.telegram.ui.Components.BalanceLabelView;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.BezierInterpolator;
import org.telegram.ui.ChatFragment;

import ru.koddela.telegram.demo.R;

public final class UserHeaderView extends FrameLayout {

    public final int accountId;
    public final NftImageView avatar;
    public final AvatarDrawable avatarModel;
    public final BalanceLabelView actionButton;
    /**
     * The sideways shift that setLeftMargin applies to the avatar and text column; updatePadding
     * adds it to the labels' right padding.
     */
    public float leftMargin;
    /**
     * Chooses between the close and edit strings for the button's text.
     */
    public boolean expanded;
    public final LinearLayout textContainer;
    public final BalanceLabelView titleView;
    public final BalanceLabelView subtitleView;
    public final ImageView settingsButton;
    public String label;
    public int state;
    public long updatedAt;
    /**
     * Set from parentFragment.a() and used to look up the User whose avatar and name are shown.
     */
    public long userId;

    public UserHeaderView(Activity activity, ThemeResourcesProvider resources, ChatFragment parentFragment) {
        super(activity);

        accountId = parentFragment.getCurrentAccount();
        expanded = false;

        avatar = new NftImageView(activity);
        userId = parentFragment.a();
        TLRPC.User user = parentFragment.getMessagesController().getUser(userId);
        // The cast selects the ThemeResourcesProvider overload of the constructor for the null
        // argument.
        avatarModel = new AvatarDrawable((ThemeResourcesProvider) null);
        avatarModel.setInfo(user);
        avatar.setRoundRadius(AndroidUtilities.dp(16));
        avatar.setForUserOrChat(user, avatarModel);
        addView(avatar, LayoutParamsFactory.d(32, 32f, Gravity.LEFT | Gravity.CENTER_VERTICAL, 10f, 0f, 10f, 0f));

        textContainer = new LinearLayout(activity);
        textContainer.setOrientation(LinearLayout.VERTICAL);

        titleView = new BalanceLabelView(activity, false, false, false);
        titleView.adaptWidth = false;
        titleView.getDrawable().setAnimateSplitting(true, false);
        titleView.setTypeface(AndroidUtilities.getBoldTypeface());
        titleView.setTextSize(AndroidUtilities.dp(14));
        // The title shows the user's name from UserObject, while the subtitle below uses the fixed
        // gas_subscription_desc string.
        titleView.setText(UserObject.getUserName(user));
        ThemeUtils.setTextColor(titleView, Theme.G6, resources);
        titleView.setEllipsizeByGradient(true);
        textContainer.addView(titleView, LayoutParamsFactory.k(0f, 0f, 0f, 1f, -1, Gravity.CENTER));

        subtitleView = new BalanceLabelView(activity, false, false, false);
        subtitleView.adaptWidth = false;
        subtitleView.getDrawable().setAnimateSplitting(true, false);
        subtitleView.setTextSize(AndroidUtilities.dp(13));
        subtitleView.setText(LocaleController.getString(R.string.gas_subscription_desc, null));
        ThemeUtils.setTextColor(subtitleView, Theme.Ue, resources);
        subtitleView.setEllipsizeByGradient(true);
        textContainer.addView(subtitleView, LayoutParamsFactory.o(-1, Gravity.CENTER));

        addView(textContainer, LayoutParamsFactory.d(-2, -2f, Gravity.CENTER_VERTICAL, 52f, 0f, 49f, 0f));

        actionButton = new BalanceLabelView(activity);
        actionButton.getDrawable().setAnimateSplitting(true, true);
        actionButton.setAnimationProperties(0.75f, 350, BezierInterpolator.h);
        actionButton.setScaleProperty(.6f);
        actionButton.setTypeface(AndroidUtilities.getBoldTypeface());
        int buttonRadius = AndroidUtilities.dp(14);
        int buttonColor = Theme.w0(Theme.Ci, resources);
        // The ripple colour is the Ci colour combined with white scaled by 0.12, and it is passed
        // for both of the last two arguments below.
        int buttonRippleColor = Theme.compositeColors(Theme.getColor(Theme.Ci, resources), Theme.multAlpha(.12f, 0xFFFFFFFF));
        CellBackground buttonBgDrawable = Theme.createRoundSelectorDrawable(buttonRadius, buttonRadius, buttonRadius, buttonRadius, buttonColor, buttonRippleColor, buttonRippleColor);
        ColorPair buttonPair = ThemeUtils.keyOf(Theme.Ci);
        actionButton.setBackground(buttonBgDrawable);
        ThemeUtils.bindBackground(actionButton, buttonBgDrawable, buttonPair, null, resources);
        actionButton.setTextSize(AndroidUtilities.dp(14));
        actionButton.setGravity(Gravity.RIGHT);
        ThemeUtils.setTextColor(actionButton, Theme.Gi, resources);
        actionButton.setPadding(AndroidUtilities.dp(13), 0, AndroidUtilities.dp(13), 0);
        actionButton.setOnClickListener(new ActionListener(this, 25));
        // Every width update from the button runs updatePadding again, so the labels' right
        // padding follows the button's current width as its text changes.
        actionButton.setOnWidthUpdatedListener(this::updatePadding);
        // expanded was set to false above, so the constructor always shows the edit string; a
        // later change to expanded needs another setText call.
        actionButton.setText(LocaleController.getString(expanded ? R.string.gas_payment_method_button_close : R.string.gas_payment_method_button_edit, null));
        addView(actionButton, LayoutParamsFactory.d(64, 28f, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0f, 0f, 46f, 0f));

        settingsButton = new ImageView(activity);
        settingsButton.setScaleType(ImageView.ScaleType.CENTER);
        settingsButton.setImageResource(R.drawable.msg_mini_customize);
        CellBackground bgDrawable = Theme.createSelectorDrawable(Theme.getColor(Theme.i6, resources), 0, 0);
        ColorPair colorPair = ThemeUtils.keyOf(Theme.i6);
        settingsButton.setBackground(bgDrawable);
        ThemeUtils.bindBackground(settingsButton, bgDrawable, null, colorPair, resources);
        // MULTIPLY tints the icon with the Re colour.
        ThemeUtils.setImageColor(settingsButton, Theme.Re, resources, PorterDuff.Mode.MULTIPLY);
        settingsButton.setOnClickListener(new ClickDispatcher(7, this, parentFragment, resources));
        addView(settingsButton, LayoutParamsFactory.d(32, 32f, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 8f, 0f, 6f, 0f));
    }

    public final void updatePadding() {
        // offset adds the button's current width, its 13dp side paddings and a 12dp gap. It also
        // adds leftMargin, because the text column is translated right by that amount. For
        // example, at a density where dp(13) is 26 px and dp(12) is 24 px, a 100 px text with
        // leftMargin 0 gives 26 + 100 + 26 + 24 = 176.
        float offset = leftMargin + actionButton.getPaddingLeft() + actionButton.getDrawable().getCurrentWidth() + actionButton.getPaddingRight() + AndroidUtilities.dp(12);
        titleView.setRightPadding(offset);
        subtitleView.setRightPadding(offset);
    }

    public void setLeftMargin(float f) {
        leftMargin = f;
        // Translation moves the avatar and text column without a new layout pass, while
        // actionButton and settingsButton stay in place. updatePadding therefore has to run again
        // so the labels' right padding includes the new shift.
        avatar.setTranslationX(f);
        textContainer.setTranslationX(f);
        updatePadding();
    }
}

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
import org.telegram.messenger.a20;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.j6_2;
import org.telegram.ui.ActionBar.q6_2;
import org.telegram.ui.ActionBar.u6_2;
import org.telegram.ui.Cells.y_2;
import org.telegram.ui.Components.e6_2;
import org.telegram.ui.Components.g9_2;
import org.telegram.ui.Components.jp;
import org.telegram.ui.Components.r8_2;
import org.telegram.ui.Components.uq;
import org.telegram.ui.nn;

import ru.koddela.telegram.demo.R;

/**
 * Header row with avatar, title and subtitle, an action button, and a settings button at the right
 * edge.
 */
public final class UserHeaderView extends FrameLayout {

    public final int accountId;
    public final g9_2 avatar;
    public final r8_2 avatarModel;
    public final jp actionButton;
    public float leftMargin;
    public boolean expanded;
    public final LinearLayout textContainer;
    public final e6_2 titleView;
    public final e6_2 subtitleView;
    public final ImageView settingsButton;
    public String label;
    public int state;
    public long updatedAt;
    public long userId;

    public UserHeaderView(Activity activity, j6_2 resources, nn parentFragment) {
        super(activity);

        accountId = parentFragment.getCurrentAccount();
        expanded = false;

        avatar = new g9_2(activity);
        TLRPC.User user = parentFragment.getMessagesController().a2(userId);
        avatarModel = new r8_2((j6_2) null);
        avatarModel.r(user);
        avatar.setRoundRadius(AndroidUtilities.L(16));
        avatar.e(user, avatarModel);
        // The 32-wide avatar at left margin 10 ends at 42, and the text container's left margin of
        // 52 leaves a 10 gap.
        addView(avatar, LayoutParamsFactory.d(32, 32f, Gravity.LEFT | Gravity.CENTER_VERTICAL, 10f, 0f, 10f, 0f));

        textContainer = new LinearLayout(activity);
        textContainer.setOrientation(LinearLayout.VERTICAL);

        titleView = new e6_2(activity, false, false, false);
        titleView.n = false;
        titleView.getDrawable().r(true, false);
        titleView.setTypeface(AndroidUtilities.o());
        titleView.setTextSize(AndroidUtilities.L(14));
        titleView.setText(a20.p(user));
        u6_2.X(titleView, Theme.G6, resources);
        titleView.setEllipsizeByGradient(true);
        textContainer.addView(titleView, LayoutParamsFactory.k(0f, 0f, 0f, 1f, -1, Gravity.CENTER));

        subtitleView = new e6_2(activity, false, false, false);
        subtitleView.n = false;
        subtitleView.getDrawable().r(true, false);
        subtitleView.setTextSize(AndroidUtilities.L(13));
        subtitleView.setText(LocaleController.M0(R.string.gas_subscription_desc, null));
        u6_2.X(subtitleView, Theme.Ue, resources);
        subtitleView.setEllipsizeByGradient(true);
        textContainer.addView(subtitleView, LayoutParamsFactory.o(-1, Gravity.CENTER));

        // The text's right margin of 49 reaches under the action button, so updatePadding reserves
        // the button's width inside the titles.
        addView(textContainer, LayoutParamsFactory.d(-2, -2f, Gravity.CENTER_VERTICAL, 52f, 0f, 49f, 0f));

        actionButton = new jp(activity);
        actionButton.getDrawable().r(true, true);
        actionButton.b(0.75f, 350, uq.h);
        actionButton.setScaleProperty(.6f);
        actionButton.setTypeface(AndroidUtilities.o());
        int buttonRadius = AndroidUtilities.L(14);
        int buttonColor = Theme.w0(Theme.Ci, resources);
        // The ripple is the button colour blended with white at 12% alpha.
        int buttonRippleColor = Theme.w(Theme.w0(Theme.Ci, resources), Theme.r1(.12f, 0xFFFFFFFF));
        y_2 buttonBgDrawable = Theme.k0(buttonRadius, buttonRadius, buttonRadius, buttonRadius, buttonColor, buttonRippleColor, buttonRippleColor);
        q6_2 buttonPair = u6_2.L(Theme.Ci);
        actionButton.setBackground(buttonBgDrawable);
        u6_2.j(actionButton, buttonBgDrawable, buttonPair, null, resources);
        actionButton.setTextSize(AndroidUtilities.L(14));
        actionButton.setGravity(Gravity.RIGHT);
        u6_2.X(actionButton, Theme.Gi, resources);
        actionButton.setPadding(AndroidUtilities.L(13), 0, AndroidUtilities.L(13), 0);
        actionButton.setOnClickListener(new ActionListener(this, 25));
        // Label changes alter the button's width, so the title padding is recomputed on every
        // width update.
        actionButton.setOnWidthUpdatedListener(this::updatePadding);
        // expanded was just set false, so the button always starts with the edit label.
        actionButton.setText(LocaleController.M0(expanded ? R.string.gas_payment_method_button_close : R.string.gas_payment_method_button_edit, null));
        // A right margin of 46 puts the button flush left of the settings button, whose right
        // margin 6, width 32 and left margin 8 also sum to 46.
        addView(actionButton, LayoutParamsFactory.d(64, 28f, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0f, 0f, 46f, 0f));

        settingsButton = new ImageView(activity);
        settingsButton.setScaleType(ImageView.ScaleType.CENTER);
        settingsButton.setImageResource(R.drawable.msg_mini_customize);
        y_2 bgDrawable = Theme.O(Theme.w0(Theme.i6, resources), 0, 0);
        q6_2 colorPair = u6_2.L(Theme.i6);
        settingsButton.setBackground(bgDrawable);
        u6_2.j(settingsButton, bgDrawable, null, colorPair, resources);
        u6_2.r(settingsButton, Theme.Re, resources, PorterDuff.Mode.MULTIPLY);
        settingsButton.setOnClickListener(new ClickDispatcher(7, this, parentFragment, resources));
        addView(settingsButton, LayoutParamsFactory.d(32, 32f, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 8f, 0f, 6f, 0f));
    }

    public final void updatePadding() {
        // Example at density 1 with no left margin and 60 px of label text: 13 + 60 + 13 + 12 = 98
        // px reserved.
        float offset = leftMargin + actionButton.getPaddingLeft() + actionButton.getDrawable().c() + actionButton.getPaddingRight() + AndroidUtilities.L(12);
        titleView.setRightPadding(offset);
        subtitleView.setRightPadding(offset);
    }

    /**
     * The avatar and text move by translation while the action button stays put, so the shift is
     * added to the padding to keep text clear of the button.
     */
    public void setLeftMargin(float f) {
        leftMargin = f;
        avatar.setTranslationX(f);
        textContainer.setTranslationX(f);
        updatePadding();
    }
}

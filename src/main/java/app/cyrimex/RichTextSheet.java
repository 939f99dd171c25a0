package app.cyrimex;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.media.ActionButton;
import app.media.ClickCallback;
import app.telemetry.LayoutParamsFactory;
import app.telemetry.PressScaleHelper;

import org.telegram.messenger.au;
import org.telegram.messenger.cd_2;
import org.telegram.messenger.f0_2;
import org.telegram.messenger.j20;
import org.telegram.messenger.np;
import org.telegram.messenger.yy;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.j6_2;
import org.telegram.ui.ActionBar.n6_2;
import org.telegram.ui.ActionBar.q6_2;
import org.telegram.ui.ActionBar.u6_2;
import org.telegram.ui.Components.ha_2;
import org.telegram.ui.Components.lj0;
import org.telegram.ui.Components.mj0;
import org.telegram.ui.Components.n41;
import org.telegram.ui.Components.uq;

/**
 * requestId is 0 when no request is in flight; a non-zero value is cancelled on dismiss.
 */
public final class RichTextSheet extends ha_2 {

    public int requestId;
    public TL_iv.RichMessage richMessage;

    public final int accountId;
    public final j20 linkCallback;
    public final au previewView;
    public final org.telegram.ui.Cells.k3_2 inputField;
    public final ActionButton sendButton;
    public final FrameLayout inputLayout;
    public final FrameLayout headerLayout;
    public final FrameLayout contentLayout;
    public boolean isSending;
    public n41 sheetEditor;

    public RichTextSheet(int accountId, Context context,
                         j20 linkCallback,
                         j6_2 resourcesProvider) {
        super(context, null, true, false, resourcesProvider);
        this.accountId = accountId;
        this.linkCallback = linkCallback;
        w0(n6_2.a7);
        P(n6_2.a7);
        this.headerLayout = new FrameLayout(context);
        TextView titleView = new TextView(context);
        titleView.setText(cd_2.M0(2131754060, null));
        titleView.setTextSize(1, 20.0f);
        titleView.setTypeface(f0_2.o());
        u6_2.T(titleView, n6_2.G6, resourcesProvider);
        titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        headerLayout.addView(titleView, LayoutParamsFactory.frameParams(-1, 56.0f, Gravity.LEFT | Gravity.TOP, 22.0f, 6.0f, 56.0f, 0.0f));
        N1 = f0_2.L(-8.0f);
        ImageView closeButton = yy.e(context, ru.koddela.telegram.demo.R.drawable.ic_close_white);
        closeButton.setScaleType(ImageView.ScaleType.CENTER);
        u6_2.r(closeButton, n6_2.G6, resourcesProvider, PorterDuff.Mode.SRC_IN);
        PressScaleHelper.attach(closeButton);
        closeButton.setOnClickListener(new AiComposeClickListener(this, 0));
        headerLayout.addView(closeButton, LayoutParamsFactory.frameParams(48, 48.0f, Gravity.RIGHT | Gravity.TOP, 0.0f, 10.0f, 12.0f, 0.0f));
        this.contentLayout = new FrameLayout(context);
        this.previewView = new au(accountId, context, resourcesProvider);
        previewView.setPadding(f0_2.L(14.0f), f0_2.L(12.0f), f0_2.L(14.0f), f0_2.L(12.0f));
        ShapeDrawable previewBg = n6_2.d0(f0_2.L(12.0f), n6_2.w0(n6_2.d6, resourcesProvider));
        q6_2 previewColorPair = u6_2.L(n6_2.d6);
        previewView.setBackground(previewBg);
        u6_2.j(previewView, previewBg, previewColorPair, null, resourcesProvider);
        contentLayout.addView(previewView, LayoutParamsFactory.matchParams(-2.0f, -1));
        contentLayout.setPadding(f0_2.L(12.0f), f0_2.L(12.0f), f0_2.L(12.0f), 0);
        this.inputLayout = new FrameLayout(context);
        this.inputField = new org.telegram.ui.Cells.k3_2(context, cd_2.M0(2131754058, null), true, false, ((org.telegram.messenger.i0_2) np.s1(accountId).I7.R.b).c, resourcesProvider);
        org.telegram.ui.Cells.i3 editText = inputField.d;
        // 6 is EditorInfo.IME_ACTION_DONE.
        editText.setImeOptions(6);
        editText.setMaxLines(5);
        ShapeDrawable inputBg = n6_2.d0(f0_2.L(20.0f), n6_2.w0(n6_2.d6, resourcesProvider));
        q6_2 inputColorPair = u6_2.L(n6_2.d6);
        inputField.setBackground(inputBg);
        u6_2.j(inputField, inputBg, inputColorPair, null, resourcesProvider);
        editText.addTextChangedListener(new ComposeTextWatcher(this));
        inputLayout.addView(inputField, LayoutParamsFactory.matchParams(-2.0f, -1));
        inputLayout.setPadding(f0_2.L(12.0f), 0, f0_2.L(12.0f), 0);
        this.sendButton = yy.g(24, context, resourcesProvider, true);
        sendButton.setText(cd_2.M0(2131754059, null), false, true);
        sendButton.setOnClickListener(new AiComposeClickListener(this, 1));
        // The send button sits at the bottom with 12dp margins, widened by E0 on each side to line
        // up with the list padding.
        b.addView(sendButton, LayoutParamsFactory.frameParams(-1, 48.0f, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 12.0f, 12.0f, 12.0f, 12.0f));
        ((ViewGroup.MarginLayoutParams) sendButton.getLayoutParams()).leftMargin += E0;
        ((ViewGroup.MarginLayoutParams) sendButton.getLayoutParams()).rightMargin += E0;
        u4.j_2 itemAnimator = new u4.j_2();
        itemAnimator.m = false;
        itemAnimator.C = false;
        itemAnimator.o(uq.h);
        itemAnimator.n(350L);
        y1.setItemAnimator(itemAnimator);
        // 72dp bottom padding = 48dp button + 12dp + 12dp margins, so the last row can scroll
        // clear of the button.
        y1.setPadding(E0, 0, E0, f0_2.L(72.0f));
        // Lets rows draw through the padding while scrolling under the button.
        y1.setClipToPadding(false);
        // sheetEditor is assigned only in L0, so this line relies on the base constructor having
        // already called L0.
        sheetEditor.O(false);
        // Starts disabled: richMessage is null and the input is empty.
        updateSendButton();
    }

    @Override
    public final CharSequence O0() {
        return cd_2.M0(2131754060, null);
    }

    @Override
    public final lj0 L0(mj0 listView) {
        Context ctx = getContext();
        app.handlers.ListCallback listener = new app.handlers.ListCallback(this, 3);
        j6_2 resourcesProvider = T0;
        int accountId = this.accountId;
        n41 listCall = new n41(listView, ctx, accountId, 0, true, listener, resourcesProvider);
        sheetEditor = listCall;
        return listCall;
    }

    /**
     * Enabled whenever richMessage exists; otherwise only when the input has non-whitespace text.
     */
    public final void updateSendButton() {
        TL_iv.RichMessage richMessage = this.richMessage;
        ActionButton sendButton = this.sendButton;
        if (richMessage != null) {
            sendButton.setEnabled(true);
        } else {
            sendButton.setEnabled(!TextUtils.isEmpty(inputField.d.getText().toString().trim()));
        }
    }

    @Override
    public final void dismiss() {
        if (requestId != 0) {
            ConnectionsManager.getInstance(accountId).cancelRequest(requestId, true);
            // Reset so a second dismiss does not cancel the same request again.
            requestId = 0;
        }
        f0_2.v1(inputField.d);
        super.dismiss();
    }

    @Override
    public final void show() {
        super.show();
        f0_2.i3(new ClickCallback(this, 28), 200L);
    }
}

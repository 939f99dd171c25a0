/*
 * A bottom sheet for composing a rich message from a text prompt. It has a header with a title and
 * a close button, a preview of the result, a text input and a floating button at the bottom. The
 * list content comes from a ListLayoutManager built in createContentView and kept in sheetEditor,
 * which the constructor and onComposeResult ask to update. requestId tracks a pending request,
 * with 0 meaning none. onComposeResult clears it and stores the returned RichMessage, and
 * updateSendButton derives the button's enabled state from richMessage and the typed prompt.
 */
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
import android.widget.Toast;

import app.media.ActionButton;
import app.media.ClickCallback;
import app.telemetry.LayoutParamsFactory;
import layout.PressEffects;

import org.telegram.messenger.RichMessageView;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ValueReceiver;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.UiHelper;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ColorPair;
import org.telegram.ui.ActionBar.ThemeUtils;
import org.telegram.ui.Components.ListBottomSheet;
import org.telegram.ui.Components.SelectionAdapter;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.ListLayoutManager;
import org.telegram.ui.Components.BezierInterpolator;

public final class RichTextSheet extends ListBottomSheet {

    public int requestId;
    public TL_iv.RichMessage richMessage;

    public final int accountId;
    public final ValueReceiver linkCallback;
    public final RichMessageView previewView;
    public final org.telegram.ui.Cells.TextInputCell inputField;
    public final ActionButton sendButton;
    public final FrameLayout inputLayout;
    public final FrameLayout headerLayout;
    public final FrameLayout contentLayout;
    public boolean isSending;
    public ListLayoutManager sheetEditor;

    public RichTextSheet(int accountId, Context context,
                         ValueReceiver linkCallback,
                         ThemeResourcesProvider resourcesProvider) {
        super(context, null, true, false, resourcesProvider);
        this.accountId = accountId;
        this.linkCallback = linkCallback;
        // The sheet background and the navigation bar take the same theme key, so the two match.
        backgroundColorKey = Theme.a7;
        setNavigationBarColor(getThemedColor(Theme.a7));
        this.headerLayout = new FrameLayout(context);
        TextView titleView = new TextView(context);
        titleView.setText(LocaleController.getString(2131754060, null));
        titleView.setTextSize(1, 20.0f);
        titleView.setTypeface(AndroidUtilities.getBoldTypeface());
        ThemeUtils.setTextColor(titleView, Theme.G6, resourcesProvider);
        titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        headerLayout.addView(titleView, LayoutParamsFactory.frameParams(-1, 56.0f, Gravity.LEFT | Gravity.TOP, 22.0f, 6.0f, 56.0f, 0.0f));
        // A listTopMargin of -8dp pulls the list up toward the header.
        listTopMargin = AndroidUtilities.dp(-8.0f);
        ImageView closeButton = UiHelper.createImageView(context, ru.koddela.telegram.demo.R.drawable.ic_close_white);
        closeButton.setScaleType(ImageView.ScaleType.CENTER);
        ThemeUtils.setImageColor(closeButton, Theme.G6, resourcesProvider, PorterDuff.Mode.SRC_IN);
        PressEffects.addPressEffect(closeButton);
        // The close button and the send button both use AiComposeClickListener, told apart by
        // index 0 or 1.
        closeButton.setOnClickListener(new AiComposeClickListener(this, 0));
        headerLayout.addView(closeButton, LayoutParamsFactory.frameParams(48, 48.0f, Gravity.RIGHT | Gravity.TOP, 0.0f, 10.0f, 12.0f, 0.0f));
        this.contentLayout = new FrameLayout(context);
        this.previewView = new RichMessageView(accountId, context, resourcesProvider);
        previewView.setPadding(AndroidUtilities.dp(14.0f), AndroidUtilities.dp(12.0f), AndroidUtilities.dp(14.0f), AndroidUtilities.dp(12.0f));
        ShapeDrawable previewBg = Theme.createRoundRectDrawable(AndroidUtilities.dp(12.0f), Theme.getColor(Theme.d6, resourcesProvider));
        ColorPair previewColorPair = ThemeUtils.keyOf(Theme.d6);
        previewView.setBackground(previewBg);
        ThemeUtils.bindBackground(previewView, previewBg, previewColorPair, null, resourcesProvider);
        contentLayout.addView(previewView, LayoutParamsFactory.matchParams(-2.0f, -1));
        contentLayout.setPadding(AndroidUtilities.dp(12.0f), AndroidUtilities.dp(12.0f), AndroidUtilities.dp(12.0f), 0);
        this.inputLayout = new FrameLayout(context);
        // The input's length limit is read from the composePromptLimit value in the account's app
        // config, and edits are reported to ComposeTextWatcher.
        this.inputField = new org.telegram.ui.Cells.TextInputCell(context, LocaleController.getString(2131754058, null), true, false, ((org.telegram.messenger.ComposePromptLimits) AccountManager.getInstance(accountId).appConfig.composePromptLimit.value).c, resourcesProvider);
        org.telegram.ui.Cells.InputRowEditText editText = inputField.d;
        editText.setImeOptions(6);
        editText.setMaxLines(5);
        ShapeDrawable inputBg = Theme.createRoundRectDrawable(AndroidUtilities.dp(20.0f), Theme.getColor(Theme.d6, resourcesProvider));
        ColorPair inputColorPair = ThemeUtils.keyOf(Theme.d6);
        inputField.setBackground(inputBg);
        ThemeUtils.bindBackground(inputField, inputBg, inputColorPair, null, resourcesProvider);
        editText.addTextChangedListener(new ComposeTextWatcher(this));
        inputLayout.addView(inputField, LayoutParamsFactory.matchParams(-2.0f, -1));
        inputLayout.setPadding(AndroidUtilities.dp(12.0f), 0, AndroidUtilities.dp(12.0f), 0);
        this.sendButton = UiHelper.createRoundedView(24, context, resourcesProvider, true);
        sendButton.setText(LocaleController.getString(2131754059, null), false, true);
        sendButton.setOnClickListener(new AiComposeClickListener(this, 1));
        // The send button is added to containerView over the list rather than inside it. Its
        // margins get sidePadding added so that its edges line up with the list, which is padded
        // by sidePadding on both sides.
        containerView.addView(sendButton, LayoutParamsFactory.frameParams(-1, 48.0f, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 12.0f, 12.0f, 12.0f, 12.0f));
        ((ViewGroup.MarginLayoutParams) sendButton.getLayoutParams()).leftMargin += sidePadding;
        ((ViewGroup.MarginLayoutParams) sendButton.getLayoutParams()).rightMargin += sidePadding;
        androidx.recyclerview.widget.DefaultItemAnimator itemAnimator = new androidx.recyclerview.widget.DefaultItemAnimator();
        // Items animate without delay and without change animations, over 350 ms with the h
        // easing.
        itemAnimator.delayAnimations = false;
        itemAnimator.supportsChangeAnimations = false;
        itemAnimator.setInterpolator(BezierInterpolator.h);
        itemAnimator.setDurations(350L);
        recyclerListView.setItemAnimator(itemAnimator);
        // The 72dp bottom padding equals the button's 12dp top margin, 48dp height and 12dp bottom
        // margin (12 + 48 + 12 = 72), so the last row can scroll clear of the button. Turning off
        // clip-to-padding lets rows draw under it.
        recyclerListView.setPadding(sidePadding, 0, sidePadding, AndroidUtilities.dp(72.0f));
        recyclerListView.setClipToPadding(false);
        // sheetEditor is assigned only in createContentView, so that method must already have run
        // during superclass construction for this call to find the field non-null.
        sheetEditor.update(false);
        updateSendButton();
    }

    @Override
    public final CharSequence getTitleText() {
        return LocaleController.getString(2131754060, null);
    }

    @Override
    public final SelectionAdapter createContentView(RecyclerListView listView) {
        Context ctx = getContext();
        app.handlers.ListCallback listener = new app.handlers.ListCallback(this, 3);
        ThemeResourcesProvider resourcesProvider = this.resourcesProvider;
        int accountId = this.accountId;
        ListLayoutManager listCall = new ListLayoutManager(listView, ctx, accountId, 0, true, listener, resourcesProvider);
        sheetEditor = listCall;
        return listCall;
    }

    public final void updateSendButton() {
        TL_iv.RichMessage richMessage = this.richMessage;
        ActionButton sendButton = this.sendButton;
        if (richMessage != null) {
            sendButton.setEnabled(true);
        } else {
            // Without a composed message the button needs a prompt with non-whitespace text: "   "
            // leaves it disabled and " hi " enables it.
            sendButton.setEnabled(!TextUtils.isEmpty(inputField.d.getText().toString().trim()));
        }
    }

    @Override
    public final void dismiss() {
        // A non-zero requestId marks a compose request in flight. It is cancelled and reset to 0,
        // the value for none pending.
        if (requestId != 0) {
            ConnectionsManager.getInstance(accountId).cancelRequest(requestId, true);
            requestId = 0;
        }
        AndroidUtilities.hideKeyboard(inputField.d);
        super.dismiss();
    }

    @Override
    public final void show() {
        super.show();
        // Runs ClickCallback with index 28 200 ms after the sheet appears.
        AndroidUtilities.runOnUIThread(new ClickCallback(this, 28), 200L);
    }

    /** The answer to the compose request: the composed message replaces the preview. */
    public final void onComposeResult(TLObject response, TLRPC.TL_error error) {
        // The sending state, requestId and the loading state are reset on every answer, whether it
        // succeeded or not.
        isSending = false;
        requestId = 0;
        sendButton.setLoading(false);
        // Only a RichMessage that arrives with no error replaces the preview and relabels the
        // button with the AiComposeApply string. An error shows its text in a short toast. A
        // response of another type with no error changes nothing else.
        if (error == null && response instanceof TL_iv.RichMessage) {
            richMessage = (TL_iv.RichMessage) response;
            previewView.set(richMessage);
            sendButton.setText(LocaleController.getString(0, "AiComposeApply"), true, true);
            sheetEditor.update(true);
        } else if (error != null) {
            Toast.makeText(getContext(), error.text, Toast.LENGTH_SHORT).show();
        }
        // This check comes last: after a successful answer richMessage is set, so the button stays
        // enabled even when the prompt is empty.
        updateSendButton();
    }
}

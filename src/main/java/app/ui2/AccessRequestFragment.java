/*
 * Builds a screen that shows the user's guarantor nickname with a copy button, a refresh button, a
 * status line and an empty container for access requests, all in one scrolling column. createView
 * builds the widgets and ends by calling loadRequests, which starts two async jobs on the shared
 * ContactSessionManager: one for the nickname and one for the request list, each sent to a
 * ResultConsumer2 of its own kind. applyRequest sends a boolean decision for one request by its
 * id. Both loadRequests and applyRequest set isLoading and disable the refresh button, and both
 * need createView to have run first, since they write to the views it creates.
 */
package app.ui2;

import app.community.ActionCallback;
import app.dispatch.ConfirmCallback;
import app.handlers.RunnableClickListener;
import app.cyrimex.Callback;
import app.media.DialogResultHandler;
import app.stickers.CopyNicknameRunnable;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONObject;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ContextUtils;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;

import r0.i0_2;
import ru.koddela.telegram.demo.R;

public final class AccessRequestFragment extends BaseFragment {
    /**
     * Every async call here goes through this model's runAsync: both loadRequests jobs and
     * applyRequest.
     */
    public final ContactSessionManager accessModel;
    public TextView nicknameView;
    public TextView copyButton;
    public TextView refreshButton;
    public TextView statusView;
    public LinearLayout requestsLayout;
    /**
     * Set to true before each async call, and loadRequests returns at once while it is true;
     * nothing in this class sets it back to false.
     */
    public boolean isLoading;
    public String nickname = "";

    /**
     * Makes a clickable label with text size 16, a 48dp minimum height, vertically centred text
     * (gravity 16 is Gravity.CENTER_VERTICAL) and a selectable background; a click runs the given
     * Runnable through RunnableClickListener kind 4.
     */
    public static TextView createActionButton(Context context, String text, Runnable action) {
        TextView button = AccessRequestFragment.createLabel(16, Theme.n6, context, text);
        button.setMinHeight(AndroidUtilities.dp(48.0f));
        button.setGravity(16);
        button.setPadding(AndroidUtilities.dp(4.0f), AndroidUtilities.dp(8.0f), AndroidUtilities.dp(4.0f),
                AndroidUtilities.dp(8.0f));
        button.setBackground(Theme.N0(false));
        button.setFocusable(true);
        button.setOnClickListener(new RunnableClickListener(4, action));
        return button;
    }

    /**
     * textSize is in sp, the default unit of setTextSize, and the color key is resolved through
     * Theme once, when the label is created.
     */
    public static TextView createLabel(int textSize, int colorKey, Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextSize(textSize);
        label.setTextColor(Theme.x0(null, colorKey, false));
        return label;
    }

    /**
     * Binds the fragment to the given account before storing the model; no arguments bundle is
     * passed to BaseFragment.
     */
    public AccessRequestFragment(int account, ContactSessionManager model) {
        super(null);
        this.setCurrentAccount(account);
        this.accessModel = model;
    }

    /**
     * Disables refresh like loadRequests does, then runs an ActionCallback for the request's id
     * and the enabled flag. The same BooleanResultConsumer (kind 0) goes both to that job and to
     * the ConfirmCallback (kind 18) given as the second runAsync argument. optString gives an
     * empty string when the id key is missing, so such a request is still sent.
     */
    public final void applyRequest(JSONObject request, boolean enabled) {
        this.isLoading = true;
        this.refreshButton.setEnabled(false);
        BooleanResultConsumer callback = new BooleanResultConsumer(0, this, enabled);
        ContactSessionManager model = this.accessModel;
        model.runAsync(
                new ActionCallback(
                        model,
                        request.optString("id"),
                        enabled,
                        callback
                ),
                new ConfirmCallback(
                        callback,
                        18
                )
        );
    }

    /**
     * Each job pairs a worker with a handler for its failure. The nickname job's failure handler
     * is ResultConsumer3 kind 5, which passes an empty string to the nickname callback, so a
     * failed load arrives there as an empty nickname.
     */
    public final void loadRequests() {
        // Stops overlapping loads, for example a second tap on refresh while the first load is
        // still running.
        if (this.isLoading) {
            return;
        }
        this.isLoading = true;
        this.refreshButton.setEnabled(false);
        this.statusView.setText("Загружаем заявки…");
        ResultConsumer2 nicknameCallback = new ResultConsumer2(this, 0);
        ContactSessionManager model = this.accessModel;
        model.runAsync(
                new ProfileLoader(
                        model,
                        nicknameCallback,
                        0
                ),
                new ResultConsumer3(
                        nicknameCallback,
                        5
                )
        );
        // The request list uses kind 1 of ResultConsumer2, which keeps it apart from the nickname
        // callback (kind 0) even though both wrap this fragment.
        ResultConsumer2 requestsCallback = new ResultConsumer2(this, 1);
        model.runAsync(
                new ui.blur.ActionCallback(
                        28,
                        model,
                        requestsCallback
                ),
                new ConfirmCallback(
                        requestsCallback,
                        27
                )
        );
    }

    @Override
    public final View createView(Context context) {
        // The scroll view sets its own background color below, so the fragment draws its own
        // background.
        this.setHasOwnBackground(true);
        ((BaseFragment)this).actionBar.setTitle("Одобрить доступ");
        ((BaseFragment)this).actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        ((BaseFragment)this).actionBar.setActionBarMenuOnItemClick(new DialogResultHandler(this, 18));
        ScrollView scrollView = new ScrollView(context);
        scrollView.setFillViewport(true);
        scrollView.setBackgroundColor(Theme.x0(null, Theme.a7, false));
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(1);
        content.setPadding(
                AndroidUtilities.dp(16.0f),
                AndroidUtilities.dp(16.0f),
                AndroidUtilities.dp(16.0f),
                AndroidUtilities.dp(28.0f)
        );
        scrollView.addView(content);
        // The same scrollView is returned at the end of this method.
        this.fragmentView = scrollView;
        // The card has a 16dp rounded background and holds the nickname label, the hint text and
        // the copy button.
        LinearLayout card = ContextUtils.newLinearLayout(context, 1);
        GradientDrawable cardBackground = new GradientDrawable();
        cardBackground.setCornerRadius(AndroidUtilities.dp(16.0f));
        cardBackground.setColor(Theme.x0(null, Theme.d6, false));
        card.setBackground(cardBackground);
        card.setPadding(
                AndroidUtilities.dp(16.0f),
                AndroidUtilities.dp(14.0f),
                AndroidUtilities.dp(16.0f),
                AndroidUtilities.dp(8.0f)
        );
        content.addView(card);
        card.addView(AccessRequestFragment.createLabel(14, Theme.n6, context, "Ваш ник поручителя"));
        this.nicknameView = AccessRequestFragment.createLabel(24, Theme.G6, context, "Загружаем…");
        this.nicknameView.setTypeface(Typeface.create("sans-serif-medium", 0));
        this.nicknameView.setPadding(
                0,
                AndroidUtilities.dp(8.0f),
                0,
                AndroidUtilities.dp(8.0f)
        );
        card.addView(this.nicknameView);
        card.addView(AccessRequestFragment.createLabel(15, Theme.y6, context, "Передайте этот ник коллеге. Когда он укажет его в поле «Ник поручителя», обновите список ниже."));
        this.copyButton = AccessRequestFragment.createActionButton(context, "Скопировать ник", new CopyNicknameRunnable(18, this, context));
        // Starts disabled because the nickname is still loading at this point.
        this.copyButton.setEnabled(false);
        card.addView(this.copyButton);
        TextView requestsTitle = AccessRequestFragment.createLabel(18, Theme.G6, context, "Заявки на доступ");
        requestsTitle.setPadding(
                AndroidUtilities.dp(4.0f),
                AndroidUtilities.dp(24.0f),
                AndroidUtilities.dp(4.0f),
                0
        );
        requestsTitle.setTypeface(Typeface.create("sans-serif-medium", 0));
        i0_2.k(requestsTitle, true);
        content.addView(requestsTitle);
        this.refreshButton = AccessRequestFragment.createActionButton(context, "Обновить список", new Callback(this, 4));
        content.addView(this.refreshButton);
        this.statusView = AccessRequestFragment.createLabel(15, Theme.y6, context, "");
        this.statusView.setPadding(
                AndroidUtilities.dp(4.0f),
                0,
                AndroidUtilities.dp(4.0f),
                AndroidUtilities.dp(12.0f)
        );
        // Live region 1 is polite mode, so screen readers announce changes to the status text,
        // such as the loading message.
        this.statusView.setAccessibilityLiveRegion(1);
        content.addView(this.statusView);
        // Vertical container for the request rows; it stays empty here.
        this.requestsLayout = new LinearLayout(context);
        this.requestsLayout.setOrientation(1);
        content.addView(this.requestsLayout);
        // The load starts only once the views exist, because loadRequests writes to refreshButton
        // and statusView.
        this.loadRequests();
        return scrollView;
    }
}

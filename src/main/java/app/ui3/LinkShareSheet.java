/*
 * Builds the sheet as a frame around a vertical layout that stacks the title, the link, the share
 * button and the action button, then sets that frame as the sheet's view. runAction() sends
 * actionRequest on the sheet's account and, back on the UI thread, passes a response to
 * DismissCallback kind 0 or an error to kind 1. share() closes the sheet and hands the link to the
 * chat picker.
 */
package app.ui3;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.media.ActionButton;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.AlertHelper;
import org.telegram.ui.Components.BaseSheet;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.LaunchActivity;

/**
 * A link with what can be done with it: tap the link to copy it, "Share" picks chats to send it to
 * (CallbackDispatcher 0), and the action button (when an action request is given) sends that
 * request: on success the sheet closes (DismissCallback 0), on error the error shows inside the
 * sheet (DismissCallback 1).
 */
public class LinkShareSheet extends BaseSheet {
    public final String link;
    public final TLObject actionRequest;
    public final TextView titleLabel;
    public final TextView linkView;
    public final ActionButton shareButton;
    public final ActionButton actionButton;
    /** Holds the content; error notices show inside it. */
    public final android.widget.FrameLayout container;
    public final LinearLayout content;
    /** Told on the top screen after the action succeeded and the sheet closed (LinkSheetTask 1). */
    public CharSequence doneText;

    public LinkShareSheet(Context context, int account, ThemeResourcesProvider resourcesProvider, CharSequence title,
            String link, TLObject actionRequest, CharSequence actionText) {
        super(context, account, resourcesProvider);
        this.link = link;
        this.actionRequest = actionRequest;
        container = new android.widget.FrameLayout(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = AndroidUtilities.dp(16);
        content.setPadding(pad, pad, pad, pad);
        // Notices are built against container rather than content, so they cover the whole frame
        // inside the sheet; the content matches the parent's width and wraps its height.
        container.addView(content, new android.widget.FrameLayout.LayoutParams(-1, -2));

        titleLabel = new TextView(context);
        titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleLabel.setTextColor(Theme.getColor(Theme.keyTitleText, resourcesProvider));
        titleLabel.setGravity(Gravity.CENTER);
        titleLabel.setText(title);
        content.addView(titleLabel, new LinearLayout.LayoutParams(-1, -2));

        linkView = new TextView(context);
        linkView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        linkView.setTextColor(Theme.getColor(Theme.keyText, resourcesProvider));
        linkView.setGravity(Gravity.CENTER);
        linkView.setPadding(pad, pad, pad, pad);
        linkView.setText(link);
        linkView.setOnClickListener(v -> {
            // Copies the link the sheet holds, then confirms with a copy notice shown inside the
            // sheet rather than on the screen below.
            AndroidUtilities.addToClipboard(link);
            new AlertHelper(container, resourcesProvider).createCopyLinkBulletin(false).show();
        });
        content.addView(linkView, new LinearLayout.LayoutParams(-1, -2));

        shareButton = new ActionButton(context, resourcesProvider, false);
        shareButton.setText("Поделиться", false, true);
        shareButton.setOnClickListener(v -> share());
        content.addView(shareButton, new LinearLayout.LayoutParams(-1, AndroidUtilities.dp(48)));

        actionButton = new ActionButton(context, resourcesProvider, true);
        // A null action text becomes an empty label, so toString() is never called on null.
        actionButton.setText(actionText == null ? "" : actionText.toString(), false, true);
        actionButton.setOnClickListener(v -> runAction());
        // With no request the button is gone and takes no space; runAction() also returns early in
        // that case.
        actionButton.setVisibility(actionRequest == null ? android.view.View.GONE : android.view.View.VISIBLE);
        LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(-1, AndroidUtilities.dp(48));
        actionParams.topMargin = AndroidUtilities.dp(8);
        content.addView(actionButton, actionParams);
        setCustomView(container);
    }

    /** Opens the chat picker; the picked chats get the link (CallbackDispatcher 0). */
    public void share() {
        BaseFragment last = LaunchActivity.getLastFragment();
        // Without a screen to put the picker on, nothing happens and the sheet stays open.
        if (last == null) return;
        Bundle args = new Bundle();
        args.putBoolean("onlySelect", true);
        DialogsActivity picker = new DialogsActivity(args);
        // The dispatcher built with kind 0 keeps this sheet and the link, so the picked chats can
        // still get the link after the sheet is gone.
        picker.Q2 = new CallbackDispatcher(0, this, link);
        dismiss();
        // The last screen was read before dismiss(), and the picker is pushed onto it afterwards.
        last.presentFragment(picker);
    }

    public void runAction() {
        // The loading flag set just below turns a second tap before the reply into a no-op. The
        // button stays disabled after an error until LinkSheetTask kind 0 enables it, once the
        // error notice is gone.
        if (actionRequest == null || actionButton.isLoading) return;
        actionButton.setLoading(true);
        actionButton.setEnabled(false);
        ConnectionsManager.getInstance(currentAccount).sendRequest(actionRequest, (response, error) ->
                AndroidUtilities.runOnUIThread(() -> {
                    if (error == null) {
                        new DismissCallback(this, 0).onResult(response);
                    } else {
                        new DismissCallback(this, 1).onResult(error);
                    }
                }));
    }
}

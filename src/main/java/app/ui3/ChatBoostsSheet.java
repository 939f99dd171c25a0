/*
 * Builds a bottom-sheet list of the user's boosts that are on other peers, with a counter button
 * pinned below the list. The constructor filters the boosts, builds the pinned bar and refreshes
 * the title and counter. The adapter, the click listeners and the countdown all get a reference to
 * the sheet so they can read and change the shared `selectedBoosts` and `otherBoosts` lists. The
 * countdown object is created on attach, started when the open animation ends and cancelled on
 * detach, so `onOpenAnimationEnd` relies on `onAttachedToWindow` having run first.
 */
package app.ui3;

import app.dispatch.ItemClickDispatcher;

import android.widget.LinearLayout;

import app.telemetry.LayoutParamsFactory;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.DialogObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stories;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeUtils;
import org.telegram.ui.Components.ListBottomSheet;
import org.telegram.ui.Components.SelectionAdapter;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.Bulletin;
import org.telegram.ui.BoostApplyClickListener;

import app.media.ActionButton;

import app.layouts.BoostsContainerLayout;

public final class ChatBoostsSheet extends ListBottomSheet {

    public EngineConnection adapter;
    /**
     * Boosts the user has picked; its size drives the counter button's text, count and enabled
     * state in `updateCounter`.
     */
    public final ArrayList<TL_stories.TL_myBoost> selectedBoosts = new ArrayList<TL_stories.TL_myBoost>();
    /**
     * Filled only in the constructor with boosts whose peer is set and is not this chat; boosts
     * with a null peer are dropped here.
     */
    public final ArrayList<TL_stories.TL_myBoost> otherBoosts = new ArrayList<TL_stories.TL_myBoost>();
    public final LinkPolicy counterButton;
    /**
     * Null until the sheet is attached to a window; replaced with a new instance on every attach.
     */
    public PendingRequest countdown;
    public final TLRPC.Chat chat;

    public ChatBoostsSheet(BaseFragment fragment, TL_stories.TL_premium_myBoosts res, TLRPC.Chat chat) {
        super(fragment, false);
        dimBehindAlpha = 0.3F;
        long chatId = chat.id;
        ArrayList<TL_stories.TL_myBoost> myBoosts = res.my_boosts;
        this.chat = chat;

        // Keep only boosts that are applied to other peers
        for (TL_stories.TL_myBoost myBoost : myBoosts) {
            // Chat peers are keyed by the negated chat id, so comparing with `-chatId` drops
            // boosts already applied to this chat.
            if (myBoost.peer != null && DialogObject.getPeerId(myBoost.peer) != -chatId) {
                otherBoosts.add(myBoost);
            }
        }

        BoostsContainerLayout statusLayout = new BoostsContainerLayout(getContext(), resourcesProvider, this.recyclerListView);
        statusLayout.setClickable(true);
        statusLayout.setOrientation(LinearLayout.VERTICAL);
        statusLayout.setPadding(AndroidUtilities.dp(8.0f), AndroidUtilities.dp(8.0f), AndroidUtilities.dp(8.0f), AndroidUtilities.dp(8.0f));
        ThemeUtils.applyBackgroundColor(Theme.h5, statusLayout, resourcesProvider);

        this.counterButton = new LinkPolicy(getContext(), resourcesProvider);
        counterButton.setupStyle();
        counterButton.setCounterColor(-6785796);
        counterButton.setOnClickListener(new BoostApplyClickListener(21, this, chat));
        statusLayout.addView(counterButton, LayoutParamsFactory.createFrame(-1, 48, 87));

        this.containerView.addView(statusLayout, LayoutParamsFactory.createFrameMargins(-2.0f, -1, 87, sidePadding, 0, sidePadding, 0));
        // The 64dp bottom padding equals the bar height, 8dp padding + 48dp button + 8dp padding,
        // so the last rows can scroll out from under the pinned button.
        this.recyclerListView.setPadding(sidePadding, 0, sidePadding, AndroidUtilities.dp(64.0f));
        this.recyclerListView.setOnItemClickListener(new ItemClickDispatcher(25, this, chat));

        fixNavigationBar();
        updateTitle();
        // Runs unanimated so the button first appears disabled with no count, since nothing is
        // selected yet.
        updateCounter(false);
    }

    @Override
    public final SelectionAdapter createContentView(RecyclerListView mj) {
        // The new adapter is also kept in `adapter` so other code can reach it after the list is
        // created.
        return adapter = new EngineConnection(this);
    }

    @Override
    public final CharSequence getTitleText() {
        return LocaleController.getString(2131753321, null);
    }

    public final void updateCounter(boolean animated) {
        ActionButton button = this.counterButton;
        button.setShowZero(false);

        // With two or more boosts selected the plural label is used; zero or one uses the singular
        // label.
        if (selectedBoosts.size() > 1) {
            button.setText(LocaleController.getString(2131753316, null), animated, true);
        } else {
            button.setText(LocaleController.getString(2131753321, null), animated, true);
        }

        button.setCount(selectedBoosts.size(), animated);
        // The button stays disabled until at least one boost is selected, e.g. 0 selected gives
        // disabled and 2 selected gives enabled.
        button.setEnabled(selectedBoosts.size() > 0);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.countdown = new PendingRequest(this);
        // The delegate is registered on `rootContainer`, the same key that `onDetachedFromWindow`
        // uses to remove it.
        Bulletin.addDelegate(rootContainer, new SizeCache());
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here stops the countdown from running once the sheet has left the window.
        this.countdown.cancel();
        Bulletin.removeDelegate(rootContainer);
    }

    @Override
    public final void onOpenAnimationEnd() {
        this.countdown.start();
    }
}

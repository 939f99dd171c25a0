/*
 * Shows the pending member requests of one community as a list, with Approve and Deny buttons
 * pinned to the bottom and an empty-state message that can replace them. onFragmentCreate reads
 * the community id from the arguments and loads the chat and its full info. createView then wires
 * a ResultCallback, attaching its listener before init and load, and stacks the list, a fade
 * overlay, the action bar, the button bar and the empty view in one FrameLayout. updatePadding
 * shifts the bottom content by an extra offset, and b0 cross-fades the button bar against the
 * empty view. onFragmentDestroy runs and clears the ResultCallback's cancelAction.
 */
package app.community;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.actions.ItemActionCallback;
import app.callbacks.FragmentCallback;
import app.dialogs.ChatDialog;
import app.dispatch.ScrollDispatcher;
import app.handlers.SearchCallback;
import app.media.ActionButton;
import app.media.DialogResultHandler;
import app.media.IndexedCallback;
import app.media.WalletScene;
import app.menu.FadeView;
import app.telemetry.LayoutParamsFactory;
import app.ui.rows.PeerEntry;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.AccountManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BackDrawable;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeUtils;
import org.telegram.ui.Components.ListEmptyView;
import org.telegram.ui.Components.AlertHelper;
import org.telegram.ui.Components.WalletRecyclerView;
import org.telegram.ui.Components.BezierInterpolator;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.ChatFragment;

import ru.koddela.telegram.demo.R;

public final class CommunityFragment extends BaseFragment implements pd.b_2 {

    public FrameLayout container;
    public WalletRecyclerView recycler;
    public ResultCallback adapter;
    public FadeView fadeOverlay;
    public LinearLayout buttonsLayout;
    public ActionButton primaryButton;
    public ActionButton secondaryButton;
    public ListEmptyView emptyView;
    /**
     * Read from the "community_id" argument in onFragmentCreate; it is 0 when that argument is
     * absent.
     */
    public long communityId;
    /**
     * May be null; createView treats a null value the same as zero pending requests.
     */
    public TLRPC.ChatFull chatFull;
    /**
     * Built with this fragment as its callback target, which is why the class implements pd.b_2.
     */
    public final pd.a_2 stateAnimator = new pd.a_2(0, this, BezierInterpolator.h, 320, false);
    /**
     * Holds the last colour applied to primaryButton, so onThemeColorsChanged can skip setColor
     * when the recomputed value has not changed.
     */
    public int buttonColor;

    public CommunityFragment(Bundle args) {
        super(args);
    }

    /**
     * Only rows carrying a PeerEntry react; other row objects are ignored. The same dialogId is
     * looked up as a user, and negated as a chat. A found user always wins and opens its private
     * chat. Otherwise, when neither ChatObject.t0 nor ChatObject.j0 holds for the chat, a
     * ChatDialog is shown with an IndexedCallback carrying the entry, instead of opening the chat
     * directly.
     */
    public static void onItemClick(CommunityFragment fragment, ListItem item) {
        Object value = item.object;
        if (value instanceof PeerEntry) {
            PeerEntry entry = (PeerEntry) value;
            long dialogId = entry.dialogId;
            TLRPC.Chat chat = AccountManager.getInstance(fragment.currentAccount).getChat(-dialogId);
            TLRPC.User user = AccountManager.getInstance(fragment.currentAccount).getUser(dialogId);
            if (user != null) {
                fragment.presentFragment(ChatFragment.forDialog(user.id));
                return;
            }
            if (!ChatObject.t0(chat) && !ChatObject.j0(chat)) {
                new ChatDialog(fragment.getParentActivity(), chat, new IndexedCallback(18, fragment, entry)).show();
                return;
            }
            fragment.presentFragment(ChatFragment.forDialog(-chat.id));
        }
    }

    @Override
    public boolean isSupportEdgeToEdge() {
        return true;
    }

    @Override
    public boolean drawEdgeNavigationBar() {
        return false;
    }

    @Override
    public boolean onFragmentCreate() {

        communityId = arguments.getLong("community_id", 0);
        // The chat lookup result is not stored here; chatFull may still be null afterwards, which
        // createView handles.
        getMessagesController().getChat(communityId);
        chatFull = getMessagesController().getChatFull(communityId);

        return super.onFragmentCreate();
    }

    @Override
    public View createView(Context context) {
        setHasOwnBackground(true);

        // The listener is attached before init and load run. onFragmentDestroy later reads this
        // same object's cancelAction.
        adapter = new ResultCallback(getParentActivity(), resourceProvider, AlertHelper.of(this), currentAccount, communityId);
        adapter.listener = new FragmentCallback(this, 20);
        adapter.init();
        adapter.load();

        actionBar.setBackButtonDrawable(new BackDrawable(false));
        actionBar.setAllowOverlayTitle(true);
        actionBar.setActionBarMenuOnItemClick(new DialogResultHandler(this, 5));
        actionBar.setTitle(LocaleController.getString(R.string.MemberRequests, null));

        // Children of a FrameLayout added later draw above earlier ones. The list therefore sits
        // at the bottom, with the fade overlay, the action bar, the button bar and finally the
        // empty view above it.
        container = new FrameLayout(context);
        ThemeUtils.applyBackgroundColor(Theme.a7, container, null);

        final SearchCallback searchCallback = new SearchCallback(this, 19);
        final CommunityInsetsListener insetsListener = new CommunityInsetsListener(this);

        recycler = new WalletRecyclerView(this, searchCallback, insetsListener,
                new ItemActionCallback(22, this)
        );

        recycler.setClipToPadding(false);
        // The list skips its own background because the container already paints the theme
        // background.
        recycler.adapter.drawBackground = false;
        recycler.refresh();

        recycler.addOnScrollListener(new ScrollDispatcher(this, 8));
        actionBar.setAdaptiveBackground(recycler);
        container.addView(recycler, LayoutParamsFactory.createFrame(-1, -1));

        fadeOverlay = new FadeView(context);
        fadeOverlay.setupColorKey(Theme.a7);
        fadeOverlay.setFadeZoneBottom(AndroidUtilities.dp(72));
        fadeOverlay.setFadeHeightBottom(AndroidUtilities.dp(24));
        container.addView(fadeOverlay, LayoutParamsFactory.createMatchParent());

        // The action bar is added after the list and overlay so it draws over them. The values -1,
        // -2 and 48 are match-parent width, wrap-content height and Gravity.TOP.
        container.addView(actionBar, LayoutParamsFactory.createFrameWithGravity(-1, -2, 48));

        buttonsLayout = new LinearLayout(context);
        buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonsLayout.setPadding(AndroidUtilities.dp(7), 0, AndroidUtilities.dp(7), AndroidUtilities.dp(12));

        primaryButton = new ActionButton(context, resourceProvider, true);
        primaryButton.enableTint();

        // Derived from the d6 and G6 theme colours with 0.125. onThemeColorsChanged repeats the
        // same expression, so the two must be changed together.
        buttonColor = i0.a_2.f(0.125f, getThemedColor(Theme.d6), getThemedColor(Theme.G6));
        primaryButton.setColor(buttonColor);
        primaryButton.setText(LocaleController.getString(R.string.Approve, null));
        primaryButton.refresh();
        // ToggleClickListener types 0 and 1 are what tell the Approve and Deny clicks apart.
        primaryButton.setOnClickListener(new ToggleClickListener(this, 0));
        buttonsLayout.addView(primaryButton, LayoutParamsFactory.createLinear(0, 48, 1.0f, 0, 4, 0, 4, 0));

        secondaryButton = new ActionButton(context, resourceProvider, true);
        secondaryButton.setText(LocaleController.getString(R.string.Deny, null));
        secondaryButton.refresh();
        secondaryButton.setOnClickListener(new ToggleClickListener(this, 1));
        buttonsLayout.addView(secondaryButton, LayoutParamsFactory.createLinear(0, 48, 1.0f, 0, 4, 0, 4, 0));

        container.addView(buttonsLayout, LayoutParamsFactory.createFrameWithGravity(-1, -2, Gravity.BOTTOM));

        // Starts GONE; only b0 makes it visible, and only once the state is above 0.
        emptyView = new ListEmptyView(getParentActivity(), null, 16, resourceProvider);
        String title = LocaleController.getString(R.string.NoMemberRequestsText, null);

        emptyView.d.setText(title);
        emptyView.e.setText(LocaleController.getString(R.string.NoMemberRequests, null));
        emptyView.setAnimateLayoutChange(true);
        emptyView.setVisibility(View.GONE);
        container.addView(emptyView, LayoutParamsFactory.createFrameWithGravity(-2, -2, Gravity.CENTER));

        // A missing ChatFull is treated like zero pending requests.
        boolean isEmpty = chatFull == null || chatFull.requests_pending == 0;
        stateAnimator.a(isEmpty, false);
        // Applies the base spacing with no extra bottom offset.
        updatePadding(0);

        r0.a0_2.i(container, new CommunityInsetsListener(this));

        setBulletinDelegate(new WalletScene(4));
        return fragmentView = container;
    }

    /**
     * Moves the bottom content up by bottom pixels. The list keeps a 60dp gap for the button bar,
     * the bar keeps 12dp under its buttons, and the fade zone grows from 72dp. The empty view is
     * shifted by half of (top padding minus bottom padding) so it stays centred in the visible
     * area. Example: with bottom 0, top padding 0 and dp(60) = 180px, the empty view moves up
     * 90px.
     */
    public void updatePadding(int bottom) {

        recycler.setPadding(0, 0, 0, AndroidUtilities.dp(60) + bottom);
        buttonsLayout.setPadding(AndroidUtilities.dp(7), 0, AndroidUtilities.dp(7), AndroidUtilities.dp(12) + bottom);
        emptyView.setTranslationY((float) (recycler.getPaddingTop() - recycler.getPaddingBottom()) / 2f);
        fadeOverlay.setFadeZoneBottom(AndroidUtilities.dp(72) + bottom);
    }

    @Override
    public void b0(int id, float state, float interpolated, pd.c_2 animator) {
        buttonsLayout.setAlpha(1f - state);
        buttonsLayout.setVisibility(1f - state > 0 ? View.VISIBLE : View.GONE);
        emptyView.setAlpha(state);
        emptyView.setVisibility(state > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void J(float animatedValue, int id) {

    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();

        // cancelAction is run once and then cleared, so a later destroy cannot run it a second
        // time.
        var requestsController = adapter;
        if (requestsController.cancelAction != null) requestsController.cancelAction.run();
        requestsController.cancelAction = null;
    }

    @Override
    public void onThemeColorsChanged() {

        // primaryButton is null until createView has run, which the null check covers. Any
        // exception is logged instead of propagating.
        try {

            super.onThemeColorsChanged();

            int newColor = i0.a_2.f(0.125f, getThemedColor(Theme.d6), getThemedColor(Theme.G6));
            if (primaryButton != null && newColor != buttonColor) {

                buttonColor = newColor;
                primaryButton.setColor(newColor);
            }

        } catch (Exception e) { FileLog.error(e); }
    }
}

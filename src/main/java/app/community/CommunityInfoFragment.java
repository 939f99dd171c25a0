package app.community;

import app.animation.AnimatedFloat;
import app.animation.AnimationListener;
import app.animation.ChipButton;
import ui.blur.ViewStateBinder;
import app.dispatch.ActionListener;
import app.dispatch.HomeContainer;
import app.dispatch.RootLayout;
import app.dispatch.VisibilityAnimationListener;
import app.handlers.StatusView;
import app.media.DialogResultHandler;
import app.media.MessageStore;
import app.media.PageRenderer;
import app.media.SearchTextWatcher;
import app.telemetry.LayoutParamsFactory;
import app.telemetry.PressScaleHelper;
import app.telemetry.ThemeDrawables;
import app.theme.ColorValue;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.ImageLocation;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.a20;
import org.telegram.messenger.g5_2;
import org.telegram.messenger.ls;
import org.telegram.messenger.np;
import org.telegram.messenger.p3_2;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BackDrawable;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.t1_2;
import org.telegram.ui.ActionBar.u6_2;
import org.telegram.ui.Cells.g6_2;
import org.telegram.ui.Components.RadialProgressView;
import org.telegram.ui.Components.c30;
import org.telegram.ui.Components.d30;
import org.telegram.ui.Components.e60;
import org.telegram.ui.Components.g9_2;
import org.telegram.ui.Components.q4_2;
import org.telegram.ui.Components.r8_2;
import org.telegram.ui.Components.s41;
import org.telegram.ui.Components.uq;
import org.telegram.ui.Components.z31;
import org.telegram.ui.PhotoViewer;
import org.telegram.ui.er;
import org.telegram.ui.nn;
import org.telegram.ui.ur0;

/**
 * Edit screen for one community, keyed by the "community_id" argument. It tracks an edited title
 * and a restriction toggle against their starting values so the action-bar button appears only
 * when something differs.
 */
public final class CommunityInfoFragment extends BaseFragment implements c30, ls, AnimationListener {
    public static void inviteUser(CommunityInfoFragment fragment, long dialogId) {
        np.s1(fragment.currentAccount).Q2(dialogId, fragment.communityId, true, false, new ChatInfoItemsBuilder(fragment, 0));
    }

    /**
     * Clearing photoLocation first makes the next avatar menu (item 141) see no current photo.
     */
    public static void deletePhoto(CommunityInfoFragment fragment) {
        fragment.photoLocation = null;
        np.s1(fragment.currentAccount).B(fragment.communityId, null, null, null, null, 0.0, null, null, null, null);
        fragment.setLoadingVisible(false, true);
        fragment.headerView.j(null, null, fragment.chatSnapshot, fragment.chat);
    }

    /**
     * Fixed ids 140–151 are handled first. Any other row opens the peer it carries. Ids 150 and
     * 151 are also the row keys looked up in setRestricted.
     */
    public static void handleMenuAction(CommunityInfoFragment fragment, z31 item) {
        if (item.d == 140) {
            if (fragment.avatarController.g()) {
                return;
            }

            TLRPC.Chat currentChat = fragment.getMessagesController().M0(fragment.communityId);
            if (currentChat.photo == null || currentChat.photo.photo_big == null) {
                return;
            }

            PhotoViewer viewer = PhotoViewer.p1();
            viewer.H2(null, fragment, null);
            // A nonzero chat-level dc_id overrides the one stored on photo_big. Zero keeps the
            // location's own value.
            if (currentChat.photo.dc_id != 0) {
                currentChat.photo.photo_big.dc_id = currentChat.photo.dc_id;
            }

            ImageLocation videoLocation = null;
            // A video avatar is offered only once full info is loaded, the photo is a TL_photo,
            // and it has at least one video size. The first size is used.
            if (fragment.chatFull != null && fragment.chatFull.chat_photo instanceof TLRPC.TL_photo && !fragment.chatFull.chat_photo.video_sizes.isEmpty()) {
                videoLocation = ImageLocation.j(fragment.chatFull.chat_photo.video_sizes.get(0), fragment.chatFull.chat_photo);
            }

            PhotoViewer.p1().c2(null, currentChat.photo.photo_big, null, videoLocation, null, null, null, 0, fragment.photoListener, null, 0L, 0L, 0L, true, null, null);
        } else if (item.d == 141) {
            fragment.avatarController.n(fragment.photoLocation != null, new NotificationTask(fragment, 0), new MessageStore(6), 0);
        } else if (item.d == 142) {
            // Items 142 and 144 open the same screen and differ only in "type" (1 vs 0). chatFull
            // may still be null here.
            Bundle args = new Bundle();
            args.putLong("chat_id", fragment.communityId);
            args.putInt("type", 1);
            er settingsFragment = new er(args);
            settingsFragment.C0(fragment.chatFull);
            fragment.presentFragment(settingsFragment);
        } else if (item.d == 144) {
            Bundle args = new Bundle();
            args.putLong("chat_id", fragment.communityId);
            args.putInt("type", 0);
            er settingsFragment = new er(args);
            settingsFragment.C0(fragment.chatFull);
            fragment.presentFragment(settingsFragment);
        } else if (item.d == 143) {
            Bundle args = new Bundle();
            // This screen reads "community_id", not the "chat_id" key used by er above.
            args.putLong("community_id", fragment.communityId);
            fragment.presentFragment(new CommunityFragment(args));
        } else if (item.d == 150) {
            fragment.setRestricted(true);
        } else if (item.d == 151) {
            fragment.setRestricted(false);
        } else if (item.d == 145) {
            q4_2.r(fragment, false, fragment.chat, null, false, true, true, false, new ProfileEventHandler(fragment));
        } else if (item.d == 146) {
            EngineSession.openPeerPicker(fragment.menuItems, fragment, fragment.currentAccount, fragment.chat);
        } else if (item.G instanceof TLRPC.Chat) {
            // Chat ids are negated to form dialog ids, and user ids stay positive. showContextMenu
            // applies the same sign rule.
            fragment.presentFragment(nn.ta(-((TLRPC.Chat) item.G).id));
        } else if (item.G instanceof TLRPC.User) {
            fragment.presentFragment(nn.ta(((TLRPC.User) item.G).id));
        }

    }

    public final t1_2[] menuItems = new t1_2[1];
    public long communityId;
    public TLRPC.Chat chat;
    public TLRPC.ChatFull chatFull;
    public g9_2 headerView;
    public d30 avatarController;
    public s41 messageList;
    public ProfileHeaderLayout contentLayout;
    public StatusView statusView;
    public RootLayout rootLayout;
    public HomeContainer inputLayout;
    public String chatTitle;
    public r8_2 chatSnapshot;
    public TLRPC.FileLocation photoLocation;
    public boolean restricted;
    /**
     * Snapshot taken in onFragmentCreate. updateDoneState compares restricted against it.
     */
    public boolean initialRestricted;
    public ColorValue actionBarBackground;
    /**
     * Runs for 320 ms and drives onValueUpdate, which fades and scales statusView.
     */
    public final AnimatedFloat visibilityAnimator = new AnimatedFloat(0, this, uq.h, 320L, false);
    public PageRenderer avatarView;
    public RadialProgressView progressView;
    public AnimatorSet currentAnimation;
    public final PhotoCallbackListener photoListener;

    public CommunityInfoFragment(Bundle args) {
        super(args);
        this.photoListener = new PhotoCallbackListener(this);
    }

    public final boolean e() {
        return true;
    }

    /**
     * restricted starts true only when the chat is cached and its default banned rights are absent
     * or leave manage_linked_peers unset. With a null chat it starts false.
     */
    public boolean onFragmentCreate() {
        this.communityId = this.arguments.getLong("community_id", 0L);
        this.chat = this.getMessagesController().M0(this.communityId);
        boolean canBan = this.chat != null && (this.chat.default_banned_rights == null || !this.chat.default_banned_rights.manage_linked_peers);
        this.initialRestricted = canBan;
        this.restricted = canBan;
        this.chatFull = this.getMessagesController().N0(this.communityId);
        this.avatarController = new d30(3, true, true);
        this.avatarController.a = this;
        this.avatarController.b = this;
        // Must stay paired with the removal in onFragmentDestroy, or a destroyed fragment keeps
        // receiving updates.
        this.getNotificationCenter().c(this, NotificationCenter.S);
        return super.onFragmentCreate();
    }

    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        this.getNotificationCenter().n(this, NotificationCenter.S);
        if (this.avatarController != null) {
            this.avatarController.d();
        }
    }

    public View createView(Context context) {
        this.setHasOwnBackground(true);
        this.actionBar.setBackButtonDrawable(new BackDrawable(false));
        this.actionBar.setAllowOverlayTitle(false);
        // The action bar is added by hand to rootLayout in createView instead of the default
        // container.
        this.actionBar.setAddToContainer(false);
        this.actionBar.setAllowOverlayTitle(true);
        this.actionBar.setActionBarMenuOnItemClick(new DialogResultHandler(this, 4));
        this.actionBarBackground = new ColorValue();
        this.actionBarBackground.setColor(this.getThemedColor(Theme.d6));
        // One ColorValue serves all three states, so onThemeColorsChanged recolors the bar by
        // updating a single object.
        ViewStateBinder binder = new ViewStateBinder(this.actionBarBackground, this.actionBarBackground, this.actionBarBackground);
        this.actionBar.O(binder, ThemeDrawables.createCustomBackground(this.resourceProvider), false);
        this.actionBar.b1 = true;
        this.rootLayout = new RootLayout(this, context);
        u6_2.h(Theme.a7, this.rootLayout, null);
        this.chatSnapshot = new r8_2(this.chat);
        this.contentLayout = new ProfileHeaderLayout(context);
        this.contentLayout.view.e(this.chat, this.chatSnapshot);
        this.headerView = this.contentLayout.view;
        this.chatTitle = g5_2.m(this.chat);
        HomeContainer container = new HomeContainer(3, context, false);
        NameEditText nameField = new NameEditText(context, 0);
        container.editor = nameField;
        u6_2.T(nameField, Theme.G6, this.resourceProvider);
        u6_2.F(nameField, Theme.Uc, this.resourceProvider);
        u6_2.C(nameField, Theme.H6, this.resourceProvider);
        nameField.setTextSize(1, 16.0F);
        nameField.setMaxLines(Integer.MAX_VALUE);
        nameField.setBackground(null);
        // OR-ing keeps the existing flags. 0x10000000 is EditorInfo.IME_FLAG_NO_EXTRACT_UI and
        // 0x4000 is InputType.TYPE_TEXT_FLAG_CAP_SENTENCES.
        nameField.setImeOptions(nameField.getImeOptions() | 0x10000000);
        nameField.setInputType(nameField.getInputType() | 0x4000);
        nameField.setPadding(AndroidUtilities.L(4.0F), AndroidUtilities.L(10.0F), AndroidUtilities.L(4.0F), AndroidUtilities.L(11.0F));
        nameField.setMinHeight(AndroidUtilities.L(50.0F));
        // The field hugs the right or left edge depending on LocaleController.a0.
        container.addView(nameField, LayoutParamsFactory.createFrame(-1, -2.0F, (LocaleController.a0 ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL, 13.0F, 0.0F, 13.0F, 0.0F));
        this.inputLayout = container;
        // Text and cursor are set before the watcher is attached, so filling in the current title
        // never reaches the watcher.
        nameField.setText(this.chatTitle);
        ((NameEditText) this.inputLayout.editor).setSelection(this.chatTitle.length());
        ((NameEditText) this.inputLayout.editor).addTextChangedListener(new SearchTextWatcher(this, 3));
        this.statusView = new StatusView(this, context);
        u6_2.T(this.statusView, Theme.Gi, this.getResourceProvider());
        this.statusView.setText(LocaleController.M0(2131745946, null));
        this.statusView.setTypeface(AndroidUtilities.o());
        this.statusView.setTextSize(1, 14.0F);
        this.statusView.setGravity(17);
        // Starts GONE. Only onValueUpdate makes it visible, once the animator moves above zero.
        this.statusView.setVisibility(8);
        this.statusView.setPadding(AndroidUtilities.L(12.0F), 0, AndroidUtilities.L(12.0F), 0);
        this.statusView.setOnClickListener(new ActionListener(this, 18));
        PressScaleHelper.attach(this.statusView);
        this.actionBar.addView(this.statusView, LayoutParamsFactory.createFrame(-2, 56.0F, Gravity.RIGHT | Gravity.BOTTOM, 0.0F, 0.0F, 12.0F, 0.0F));
        this.avatarView = new PageRenderer(this, context);
        // Both views are bottom-anchored so their centers coincide. The avatar is 72dp with a 28dp
        // margin, giving a center at 36+28=64dp. The progress view is 64dp with a 32dp margin,
        // giving 32+32=64dp.
        this.contentLayout.addView(this.avatarView, LayoutParamsFactory.createFrame(72, 72.0F, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0.0F, 0.0F, 0.0F, 28.0F));
        this.progressView = new RadialProgressView(context, null);
        this.progressView.setSize(AndroidUtilities.L(30.0F));
        this.progressView.setProgressColor(-1);
        this.progressView.setNoProgress(false);
        this.contentLayout.addView(this.progressView, LayoutParamsFactory.createFrame(64, 64.0F, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0.0F, 0.0F, 0.0F, 32.0F));
        // Starts hidden without animation, before any upload has begun.
        this.setLoadingVisible(false, false);
        this.messageList = new s41(this, new ChatInfoItemsBuilder(this, 1), new ProfileEventHandler(this), new ProfileEventHandler(this));
        this.messageList.setClipToPadding(false);
        this.messageList.q3.r = false;
        this.messageList.q3.s = true;
        this.messageList.r1();
        this.actionBar.setBackground(null);
        // The list is added before the action bar so the bar, as the later child, draws above it.
        this.rootLayout.addView(this.messageList, LayoutParamsFactory.createFrame(-1.0F, -1));
        this.rootLayout.addView(this.actionBar, LayoutParamsFactory.createFrame(-1, -2, 48));
        r0.a0_2.i(this.rootLayout, new ProfileEventHandler(this));
        return this.fragmentView = this.rootLayout;
    }


    /**
     * Only updates for this community replace chatFull. args[0] is cast to ChatFull unchecked.
     */
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id == NotificationCenter.S) {
            TLRPC.ChatFull full = (TLRPC.ChatFull) args[0];
            if (full.id == this.communityId) {
                this.chatFull = full;
                this.messageList.q3.O(true);
            }
        }

    }

    public void onPause() {
        super.onPause();
        this.avatarController.i();
    }

    public void onResume() {
        super.onResume();
        this.avatarController.k();
    }

    public void onActivityResultFragment(int requestCode, int resultCode, Intent data) {
        this.avatarController.h(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResultFragment(int requestCode, String[] permissions, int[] grantResults) {
        this.avatarController.j(requestCode, permissions, grantResults);
    }

    public boolean dismissDialogOnPause(Dialog dialog) {
        // The avatar controller's own dialog survives pause. Every other dialog follows the base
        // rule.
        return dialog != this.avatarController.c && super.dismissDialogOnPause(dialog);
    }

    public void dismissCurrentDialog() {
        // The controller gets the first chance. If it handles the dialog, the base dismissal is
        // skipped.
        if (this.avatarController.f(this.visibleDialog)) {
            return;
        }

        super.dismissCurrentDialog();
    }

    public void onThemeColorsChanged() {
        super.onThemeColorsChanged();

        // This may run before createView, hence the null checks. Failures are logged and never
        // propagate.
        try {
            if (this.actionBarBackground != null) {
                this.actionBarBackground.setColor(this.getThemedColor(Theme.d6));
            }

            if (this.actionBar != null) {
                this.actionBar.invalidate();
            }
        } catch (Exception e) {
            FileLog.g(e);
        }

    }

    /**
     * The button shows only when title or restriction differs from the start. Restoring both
     * originals, for example toggling twice and retyping the same title, hides it again. This
     * needs createView to have built inputLayout.
     */
    public void updateDoneState() {
        boolean unchanged = this.initialRestricted == this.restricted && TextUtils.equals(((NameEditText) this.inputLayout.editor).getText().toString(), this.chatTitle);
        this.visibilityAnimator.set(!unchanged, true);
    }

    public void setRestricted(boolean value) {
        // Same value is a no-op, so neither the cells nor the animator are touched.
        if (this.restricted == value) {
            return;
        }

        // Rows 150 and 151 are the two mutually exclusive options
        g6_2 allowCell = (g6_2) this.messageList.B1(151);
        // Rows that are off-screen return null. The new value is still stored below.
        if (allowCell != null) {
            allowCell.a(!value);
        }

        g6_2 restrictCell = (g6_2) this.messageList.B1(150);
        if (restrictCell != null) {
            restrictCell.a(value);
        }

        this.restricted = value;
        this.updateDoneState();
    }

    public void U(TLRPC.InputFile file, TLRPC.InputFile secondFile, double timestamp, String path, TLRPC.PhotoSize size, TLRPC.PhotoSize secondSize, boolean flag, TLRPC.VideoSize videoSize) {
        // Arguments are passed to PhotoUploadTask in a different order from how they arrive here.
        AndroidUtilities.h3(new PhotoUploadTask(this, secondSize, file, secondFile, videoSize, timestamp, path, size));
    }

    public void T() {
    }

    public void J(float value, int index) {
    }

    /**
     * Progress can arrive before createView or after teardown, when progressView is null.
     */
    public void G(float progress) {
        if (this.progressView == null) {
            return;
        }

        this.progressView.setProgress(progress);
    }

    public void O(boolean first, boolean second) {
        if (this.progressView == null) {
            return;
        }

        this.progressView.setProgress(0.0F);
    }

    public void setLoadingVisible(boolean show, boolean animated) {
        if (this.progressView == null) {
            return;
        }

        // A running fade is cancelled so two animations never fight over the same alpha.
        if (this.currentAnimation != null) {
            this.currentAnimation.cancel();
            this.currentAnimation = null;
        }

        if (animated) {
            this.currentAnimation = new AnimatorSet();
            if (show) {
                // Views are made visible before fading in, or the fade would be invisible. On
                // hide, visibility is not changed here, and the listener receives the show flag.
                this.progressView.setVisibility(View.VISIBLE);
                this.avatarView.setVisibility(View.VISIBLE);
                this.currentAnimation.playTogether(new Animator[]{ObjectAnimator.ofFloat(this.progressView, View.ALPHA, new float[]{1.0F}), ObjectAnimator.ofFloat(this.avatarView, View.ALPHA, new float[]{1.0F})});
            } else {
                this.currentAnimation.playTogether(new Animator[]{ObjectAnimator.ofFloat(this.progressView, View.ALPHA, new float[]{0.0F}), ObjectAnimator.ofFloat(this.avatarView, View.ALPHA, new float[]{0.0F})});
            }

            this.currentAnimation.setDuration(180L);
            this.currentAnimation.addListener(new VisibilityAnimationListener(14, this, show));
            this.currentAnimation.start();
        } else if (show) {
            this.progressView.setAlpha(1.0F);
            this.progressView.setVisibility(View.VISIBLE);
            this.avatarView.setAlpha(1.0F);
            this.avatarView.setVisibility(View.VISIBLE);
        } else {
            this.progressView.setAlpha(0.0F);
            // INVISIBLE rather than GONE keeps the views' space in the layout.
            this.progressView.setVisibility(View.INVISIBLE);
            this.avatarView.setAlpha(0.0F);
            this.avatarView.setVisibility(View.INVISIBLE);
        }

    }

    public String getInitialSearchString() {
        return ((NameEditText) this.inputLayout.editor).getText().toString();
    }

    public ur0 getCloseIntoObject() {
        return null;
    }

    public boolean x() {
        return false;
    }

    public boolean drawEdgeNavigationBar() {
        return false;
    }

    /**
     * value runs from 0 to 1. Scale interpolates 0.75 to 1, so 0.5 gives 0.875. At exactly 0 the
     * view goes GONE and takes no clicks.
     */
    public void onValueUpdate(int id, float value, float secondValue, ChipButton source) {
        this.statusView.setAlpha(value);
        this.statusView.setScaleX(AndroidUtilities.U1(0.75F, 1.0F, value));
        this.statusView.setScaleY(AndroidUtilities.U1(0.75F, 1.0F, value));
        this.statusView.setVisibility(value > 0.0F ? 0 : 8);
    }

    /**
     * Only a non-null avatar path and a non-empty name are written. restoreSelfArgs reads back
     * only the path.
     */
    public void saveSelfArgs(Bundle bundle) {
        if (this.avatarController != null) {
            String path = this.avatarController.f;
            if (path != null) {
                bundle.putString("path", path);
            }
        }

        if (this.inputLayout != null) {
            String name = ((NameEditText) this.inputLayout.editor).getText().toString();
            if (!name.isEmpty()) {
                bundle.putString("nameTextView", name);
            }
        }

    }

    public void restoreSelfArgs(Bundle bundle) {
        if (this.avatarController != null) {
            // A missing key yields null, which clears any path the controller held.
            this.avatarController.f = bundle.getString("path");
        }

    }

    public boolean isSupportEdgeToEdge() {
        return true;
    }

    /**
     * Returns false, with no menu, for rows that are neither a Chat nor a User. It also returns
     * false when the peer is neither editable nor in state 1 or 2.
     */
    public static boolean showContextMenu(CommunityInfoFragment fragment, z31 item, View view) {
        long target;
        boolean isChannel;
        boolean isBot;
        boolean canEdit;
        if (item.G instanceof TLRPC.Chat) {
            target = -((TLRPC.Chat)item.G).id;
            isChannel = p3_2.V((TLRPC.Chat) item.G);
            isBot = false;
            // A chat is editable when its creator flag is set or p3_2.y(27, ...) holds for this
            // community.
            canEdit = fragment.chat != null && (((TLRPC.Chat)item.G).creator || p3_2.y(27, fragment.chat));
        } else {
            if (!(item.G instanceof TLRPC.User)) {
                return false;
            }

            target = ((TLRPC.User)item.G).id;
            isBot = a20.t((TLRPC.User)item.G);
            isChannel = false;
            // A bot needs both bot and bot_can_edit. Otherwise the same community check as for
            // chats applies.
            canEdit = fragment.chat != null && (((TLRPC.User)item.G).bot && ((TLRPC.User)item.G).bot_can_edit || p3_2.y(27, fragment.chat));
        }

        int viewAsTopic = EngineSession.getPeerState(fragment.currentAccount, target);
        boolean isViewingExistingTopic = viewAsTopic == 1 || viewAsTopic == 2;
        if (!canEdit && !isViewingExistingTopic) {
            return false;
        } else {
            e60 options = e60.F(fragment.rootLayout, null, view);
            // The label is chosen with bot first, then channel, otherwise the default.
            int openTextRes = isBot ? 2131751910 : (isChannel ? 2131751909 : 2131751908);
            options.l(ru.koddela.telegram.demo.R.drawable.msg_viewintopic, LocaleController.M0(openTextRes, null), new PresentFragmentTask(fragment, target, 1), isViewingExistingTopic);
            String removeText = LocaleController.M0(2131751915, null);
            options.m(ru.koddela.telegram.demo.R.drawable.msg_cancel, new MenuCallback(fragment, isBot, isChannel, target, 0), removeText, canEdit, true);
            options.W(fragment.messageList.U0(view, true));
            options.Z();
            return true;
        }
    }

}

/*
 * Builds an edit screen for one community: a header with its avatar, an editable name field, a
 * list of rows, and a status button in the action bar that shows only while the name or the
 * restriction choice differs from its starting value. onFragmentCreate loads the chat and its full
 * info from the "community_id" argument and seeds both restriction flags, and createView then
 * builds every view, so methods that touch views depend on createView having run. Row taps and
 * long presses reach the static handleMenuAction and showContextMenu, which act on the fragment
 * passed in. Avatar work goes through avatarController, which gets the lifecycle, activity-result
 * and permission callbacks, while upload progress is shown on progressView.
 */
package app.community;

import app.animation.AnimatedFloat;
import app.animation.AnimationListener;
import app.animation.FloatAnimator;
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
import layout.PressEffects;
import app.telemetry.ThemeDrawables;
import app.paint.ColorValue;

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
import org.telegram.messenger.UserObject;
import org.telegram.messenger.DialogObject;
import org.telegram.messenger.NotificationDelegate;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.ChatObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BackDrawable;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.ThemeUtils;
import org.telegram.ui.Cells.RadioDescriptionCell;
import org.telegram.ui.Components.RadialProgressView;
import org.telegram.ui.Components.AvatarPickerDelegate;
import org.telegram.ui.Components.AvatarPicker;
import org.telegram.ui.Components.BottomSheetBuilder;
import org.telegram.ui.Components.NftImageView;
import org.telegram.ui.Components.q4_2;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.WalletRecyclerView;
import org.telegram.ui.Components.BezierInterpolator;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.PhotoViewer;
import org.telegram.ui.ChatMembersFragment;
import org.telegram.ui.ChatFragment;
import org.telegram.ui.CloseIntoTarget;

public final class CommunityInfoFragment extends BaseFragment implements AvatarPickerDelegate, NotificationDelegate, AnimationListener, org.telegram.ui.Components.PhotoTarget {
    /**
     * Links dialogId to this community through the account's AccountManager with the flags true
     * and false, handing over a ChatInfoItemsBuilder bound to this fragment as the last argument.
     */
    public static void inviteUser(CommunityInfoFragment fragment, long dialogId) {
        AccountManager.getInstance(fragment.currentAccount).linkCommunityPeer(dialogId, fragment.communityId, true, false, new ChatInfoItemsBuilder(fragment, 0));
    }

    /**
     * Clears photoLocation first, so a later tap on row 141 passes false for "has a photo". It
     * then sends changeChatAvatar with every photo argument null or zero, fades out the progress
     * overlay, and resets the header to the chatSnapshot placeholder.
     */
    public static void deletePhoto(CommunityInfoFragment fragment) {
        fragment.photoLocation = null;
        AccountManager.getInstance(fragment.currentAccount).changeChatAvatar(fragment.communityId, null, null, null, null, 0.0, null, null, null, null);
        fragment.setLoadingVisible(false, true);
        fragment.headerView.setImage(null, null, fragment.chatSnapshot, fragment.chat);
    }

    /**
     * Dispatches a tapped row by its id. A row whose id matches no branch falls through to its
     * object: a TLRPC.Chat opens with its id negated, a TLRPC.User opens with its id as is, and
     * any other row is ignored.
     */
    public static void handleMenuAction(CommunityInfoFragment fragment, ListItem item) {
        if (item.id == 140) {
            if (fragment.avatarController.g()) {
                return;
            }

            TLRPC.Chat currentChat = fragment.getMessagesController().getChat(fragment.communityId);
            // Without a big photo there is nothing to open, so the tap is dropped.
            if (currentChat.photo == null || currentChat.photo.photo_big == null) {
                return;
            }

            PhotoViewer viewer = PhotoViewer.p1();
            viewer.H2(null, fragment, null);
            // Copies a nonzero dc_id from the chat photo onto photo_big before the viewer loads
            // it; a zero dc_id leaves photo_big's own value in place.
            if (currentChat.photo.dc_id != 0) {
                currentChat.photo.photo_big.dc_id = currentChat.photo.dc_id;
            }

            ImageLocation videoLocation = null;
            // A video location is built only when chatFull is loaded, its photo is a TL_photo and
            // it has at least one video size, and only the first size is used; otherwise null is
            // passed and only the still photo opens.
            if (fragment.chatFull != null && fragment.chatFull.chat_photo instanceof TLRPC.TL_photo && !fragment.chatFull.chat_photo.video_sizes.isEmpty()) {
                videoLocation = ImageLocation.j(fragment.chatFull.chat_photo.video_sizes.get(0), fragment.chatFull.chat_photo);
            }

            PhotoViewer.p1().c2(null, currentChat.photo.photo_big, null, videoLocation, null, null, null, 0, fragment.photoListener, null, 0L, 0L, 0L, true, null, null);
        } else if (item.id == 141) {
            // Tells the picker whether a photo is currently set, which is true while photoLocation
            // is non-null.
            fragment.avatarController.n(fragment.photoLocation != null, new NotificationTask(fragment, 0), new MessageStore(6), 0);
        } else if (item.id == 142) {
            // Rows 142 and 144 open the same members screen and differ only in "type", 1 here and
            // 0 below.
            Bundle args = new Bundle();
            args.putLong("chat_id", fragment.communityId);
            args.putInt("type", 1);
            ChatMembersFragment settingsFragment = new ChatMembersFragment(args);
            settingsFragment.C0(fragment.chatFull);
            fragment.presentFragment(settingsFragment);
        } else if (item.id == 144) {
            Bundle args = new Bundle();
            args.putLong("chat_id", fragment.communityId);
            args.putInt("type", 0);
            ChatMembersFragment settingsFragment = new ChatMembersFragment(args);
            settingsFragment.C0(fragment.chatFull);
            fragment.presentFragment(settingsFragment);
        } else if (item.id == 143) {
            Bundle args = new Bundle();
            // This screen reads "community_id", not the "chat_id" key used by ChatMembersFragment above.
            args.putLong("community_id", fragment.communityId);
            fragment.presentFragment(new CommunityFragment(args));
        } else if (item.id == 150) {
            // setRestricted returns early when the tapped option is already selected, so a
            // repeated tap changes nothing.
            fragment.setRestricted(true);
        } else if (item.id == 151) {
            fragment.setRestricted(false);
        } else if (item.id == 145) {
            q4_2.r(fragment, false, fragment.chat, null, false, true, true, false, new ProfileEventHandler(fragment));
        } else if (item.id == 146) {
            EngineSession.openPeerPicker(fragment.menuItems, fragment, fragment.currentAccount, fragment.chat);
        } else if (item.object instanceof TLRPC.Chat) {
            fragment.presentFragment(ChatFragment.forDialog(-((TLRPC.Chat) item.object).id));
        } else if (item.object instanceof TLRPC.User) {
            fragment.presentFragment(ChatFragment.forDialog(((TLRPC.User) item.object).id));
        }

    }

    /**
     * A final one-element array, so the reference handed to EngineSession.openPeerPicker stays
     * fixed while the slot's content can change.
     */
    public final AlertDialog[] menuItems = new AlertDialog[1];
    /**
     * Taken from the "community_id" argument, or 0 when that key is absent.
     */
    public long communityId;
    public TLRPC.Chat chat;
    public TLRPC.ChatFull chatFull;
    public NftImageView headerView;
    public AvatarPicker avatarController;
    public WalletRecyclerView messageList;
    public ProfileHeaderLayout contentLayout;
    public StatusView statusView;
    public RootLayout rootLayout;
    public HomeContainer inputLayout;
    /**
     * Title as it stood when the view was built; it fills the name field and is the baseline that
     * updateDoneState compares the text against.
     */
    public String chatTitle;
    public AvatarDrawable chatSnapshot;
    /**
     * Null means no photo; deletePhoto clears it and row 141 reads it.
     */
    public TLRPC.FileLocation photoLocation;
    /**
     * restricted is the current choice and initialRestricted the value at creation; the status
     * button shows while they differ.
     */
    public boolean restricted;
    public boolean initialRestricted;
    public ColorValue actionBarBackground;
    /**
     * Runs for 320 ms and drives onAnimationUpdate, which fades and scales statusView.
     */
    public final AnimatedFloat visibilityAnimator = new AnimatedFloat(0, this, BezierInterpolator.h, 320L, false);
    public PageRenderer avatarView;
    public RadialProgressView progressView;
    /**
     * The fade that is running now; setLoadingVisible cancels it before starting another, so two
     * fades never run on the same views.
     */
    public AnimatorSet currentAnimation;
    public final PhotoCallbackListener photoListener;

    /**
     * photoListener is final and built here, so it exists before handleMenuAction hands it to
     * PhotoViewer.
     */
    public CommunityInfoFragment(Bundle args) {
        super(args);
        this.photoListener = new PhotoCallbackListener(this);
    }

    public final boolean e() {
        return true;
    }

    public boolean onFragmentCreate() {
        this.communityId = this.arguments.getLong("community_id", 0L);
        this.chat = this.getMessagesController().getChat(this.communityId);
        // True only when the chat is loaded and either has no default banned rights or does not
        // ban manage_linked_peers. A missing chat gives false; rights with manage_linked_peers set
        // also give false.
        boolean canBan = this.chat != null && (this.chat.default_banned_rights == null || !this.chat.default_banned_rights.manage_linked_peers);
        this.initialRestricted = canBan;
        this.restricted = canBan;
        this.chatFull = this.getMessagesController().getChatFull(this.communityId);
        // The picker's a and b fields are pointed back at this fragment before any lifecycle or
        // result call is forwarded to it.
        this.avatarController = new AvatarPicker(3, true, true);
        this.avatarController.a = this;
        this.avatarController.b = this;
        // The same observer is removed in onFragmentDestroy, and didReceivedNotification handles
        // it.
        this.getNotificationCenter().addObserver(this, NotificationCenter.S);
        return super.onFragmentCreate();
    }

    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        this.getNotificationCenter().removeObserver(this, NotificationCenter.S);
        // Guarded because onFragmentDestroy can run without onFragmentCreate having created the
        // picker.
        if (this.avatarController != null) {
            this.avatarController.d();
        }
    }

    public View createView(Context context) {
        this.setHasOwnBackground(true);
        this.actionBar.setBackButtonDrawable(new BackDrawable(false));
        this.actionBar.setAllowOverlayTitle(false);
        this.actionBar.setAddToContainer(false);
        this.actionBar.setAllowOverlayTitle(true);
        this.actionBar.setActionBarMenuOnItemClick(new DialogResultHandler(this, 4));
        this.actionBarBackground = new ColorValue();
        this.actionBarBackground.setColor(this.getThemedColor(Theme.d6));
        // The same ColorValue backs all three states, so onThemeColorsChanged recolours one object
        // and every state follows.
        ViewStateBinder binder = new ViewStateBinder(this.actionBarBackground, this.actionBarBackground, this.actionBarBackground);
        this.actionBar.setBlurredBackground(binder, ThemeDrawables.createCustomBackground(this.resourceProvider), false);
        this.actionBar.blurEnabled = true;
        this.rootLayout = new RootLayout(this, context);
        ThemeUtils.applyBackgroundColor(Theme.a7, this.rootLayout, null);
        // chatSnapshot is kept, and deletePhoto later uses it to draw the header placeholder.
        this.chatSnapshot = new AvatarDrawable(this.chat);
        this.contentLayout = new ProfileHeaderLayout(context);
        this.contentLayout.view.setForUserOrChat(this.chat, this.chatSnapshot);
        this.headerView = this.contentLayout.view;
        this.chatTitle = DialogObject.m(this.chat);
        HomeContainer container = new HomeContainer(3, context, false);
        NameEditText nameField = new NameEditText(context, 0);
        container.editor = nameField;
        ThemeUtils.setTextColor(nameField, Theme.G6, this.resourceProvider);
        ThemeUtils.setLinkTextColor(nameField, Theme.Uc, this.resourceProvider);
        ThemeUtils.setHintTextColor(nameField, Theme.H6, this.resourceProvider);
        nameField.setTextSize(1, 16.0F);
        nameField.setMaxLines(Integer.MAX_VALUE);
        nameField.setBackground(null);
        nameField.setImeOptions(nameField.getImeOptions() | 0x10000000);
        nameField.setInputType(nameField.getInputType() | 0x4000);
        nameField.setPadding(AndroidUtilities.dp(4.0F), AndroidUtilities.dp(10.0F), AndroidUtilities.dp(4.0F), AndroidUtilities.dp(11.0F));
        nameField.setMinHeight(AndroidUtilities.dp(50.0F));
        // Width -1 fills the parent and height -2 wraps the text. Gravity follows
        // LocaleController.isRTL, so the text sits on the right in right-to-left locales, with 13
        // dp margins on both sides.
        container.addView(nameField, LayoutParamsFactory.createFrame(-1, -2.0F, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL, 13.0F, 0.0F, 13.0F, 0.0F));
        this.inputLayout = container;
        nameField.setText(this.chatTitle);
        ((NameEditText) this.inputLayout.editor).setSelection(this.chatTitle.length());
        ((NameEditText) this.inputLayout.editor).addTextChangedListener(new SearchTextWatcher(this, 3));
        this.statusView = new StatusView(this, context);
        ThemeUtils.setTextColor(this.statusView, Theme.Gi, this.getResourceProvider());
        this.statusView.setText(LocaleController.getString(2131745946, null));
        this.statusView.setTypeface(AndroidUtilities.getBoldTypeface());
        this.statusView.setTextSize(1, 14.0F);
        this.statusView.setGravity(17);
        // Starts GONE. Only onAnimationUpdate makes it visible, once the animator moves above zero.
        this.statusView.setVisibility(8);
        this.statusView.setPadding(AndroidUtilities.dp(12.0F), 0, AndroidUtilities.dp(12.0F), 0);
        this.statusView.setOnClickListener(new ActionListener(this, 18));
        PressEffects.addPressEffect(this.statusView);
        // statusView lives inside the action bar, anchored bottom-right with a height of 56 dp and
        // a 12 dp right margin.
        this.actionBar.addView(this.statusView, LayoutParamsFactory.createFrame(-2, 56.0F, Gravity.RIGHT | Gravity.BOTTOM, 0.0F, 0.0F, 12.0F, 0.0F));
        this.avatarView = new PageRenderer(this, context);
        this.contentLayout.addView(this.avatarView, LayoutParamsFactory.createFrame(72, 72.0F, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0.0F, 0.0F, 0.0F, 28.0F));
        this.progressView = new RadialProgressView(context, null);
        this.progressView.setSize(AndroidUtilities.dp(30.0F));
        this.progressView.setProgressColor(-1);
        this.progressView.setNoProgress(false);
        this.contentLayout.addView(this.progressView, LayoutParamsFactory.createFrame(64, 64.0F, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0.0F, 0.0F, 0.0F, 32.0F));
        // Runs only after progressView exists, because setLoadingVisible returns early while it is
        // null; this call hides the spinner and avatarView at once, without animation.
        this.setLoadingVisible(false, false);
        this.messageList = new WalletRecyclerView(this, new ChatInfoItemsBuilder(this, 1), new ProfileEventHandler(this), new ProfileEventHandler(this));
        this.messageList.setClipToPadding(false);
        this.messageList.adapter.drawBackground = false;
        this.messageList.adapter.stretchToFit = true;
        this.messageList.refresh();
        this.actionBar.setBackground(null);
        this.rootLayout.addView(this.messageList, LayoutParamsFactory.createFrame(-1.0F, -1));
        // Added after the list so the action bar draws over it; setAddToContainer(false) earlier
        // leaves its placement to this layout, pinned to the top by gravity 48.
        this.rootLayout.addView(this.actionBar, LayoutParamsFactory.createFrame(-1, -2, 48));
        r0.a0_2.i(this.rootLayout, new ProfileEventHandler(this));
        return this.fragmentView = this.rootLayout;
    }


    /**
     * Casts args[0] to ChatFull and keeps it only when its id matches communityId; updates for
     * other chats are ignored.
     */
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id == NotificationCenter.S) {
            TLRPC.ChatFull full = (TLRPC.ChatFull) args[0];
            if (full.id == this.communityId) {
                this.chatFull = full;
                this.messageList.adapter.update(true);
            }
        }

    }

    /**
     * onPause, onResume and the two result callbacks below pass straight through to
     * avatarController.
     */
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
        // The dialog held in avatarController.c is never dismissed on pause; any other dialog
        // follows the base rule.
        return dialog != this.avatarController.c && super.dismissDialogOnPause(dialog);
    }

    public void dismissCurrentDialog() {
        // When avatarController.f accepts the visible dialog, the base dismissal is skipped.
        if (this.avatarController.f(this.visibleDialog)) {
            return;
        }

        super.dismissCurrentDialog();
    }

    public void onThemeColorsChanged() {
        super.onThemeColorsChanged();

        // A failure while recolouring is logged and does not stop the theme change.
        try {
            if (this.actionBarBackground != null) {
                this.actionBarBackground.setColor(this.getThemedColor(Theme.d6));
            }

            if (this.actionBar != null) {
                this.actionBar.invalidate();
            }
        } catch (Exception e) {
            FileLog.error(e);
        }

    }

    public void updateDoneState() {
        // Example: with the restriction unchanged, editing the name from "A" to "AB" makes
        // unchanged false, so the animator is set toward shown; typing back to "A" sets it toward
        // hidden. TextUtils.equals also treats two nulls as equal.
        boolean unchanged = this.initialRestricted == this.restricted && TextUtils.equals(((NameEditText) this.inputLayout.editor).getText().toString(), this.chatTitle);
        this.visibilityAnimator.set(!unchanged, true);
    }

    /**
     * Requires createView to have run, since messageList and inputLayout are read without null
     * checks.
     */
    public void setRestricted(boolean value) {
        if (this.restricted == value) {
            return;
        }

        // Rows 150 and 151 are the two mutually exclusive options
        RadioDescriptionCell allowCell = (RadioDescriptionCell) this.messageList.findViewByItemId(151);
        // A row that is not found is skipped; restricted and the status button are still updated
        // below.
        if (allowCell != null) {
            allowCell.a(!value);
        }

        RadioDescriptionCell restrictCell = (RadioDescriptionCell) this.messageList.findViewByItemId(150);
        if (restrictCell != null) {
            restrictCell.a(value);
        }

        this.restricted = value;
        this.updateDoneState();
    }

    /**
     * Posts a PhotoUploadTask that carries every argument, so the work runs on the UI thread
     * whichever thread calls U.
     */
    public void U(TLRPC.InputFile file, TLRPC.InputFile secondFile, double timestamp, String path, TLRPC.PhotoSize size, TLRPC.PhotoSize secondSize, boolean flag, TLRPC.VideoSize videoSize) {
        AndroidUtilities.runOnUIThread(new PhotoUploadTask(this, secondSize, file, secondFile, videoSize, timestamp, path, size));
    }

    public void T() {
    }

    public void J(float value, int index) {
    }

    /**
     * Upload progress may arrive before createView or after the view is gone, hence the null
     * check.
     */
    public void G(float progress) {
        if (this.progressView == null) {
            return;
        }

        this.progressView.setProgress(progress);
    }

    /**
     * Both flags are ignored; the spinner only resets to zero.
     */
    public void O(boolean first, boolean second) {
        if (this.progressView == null) {
            return;
        }

        this.progressView.setProgress(0.0F);
    }

    /**
     * Animated: showing sets both views VISIBLE before fading to alpha 1 so the fade-in can be
     * seen, and hiding fades to alpha 0 over the same 180 ms, with VisibilityAnimationListener
     * told the target state. Not animated: alpha and visibility are set at once, and INVISIBLE
     * keeps the views' layout space.
     */
    public void setLoadingVisible(boolean show, boolean animated) {
        if (this.progressView == null) {
            return;
        }

        if (this.currentAnimation != null) {
            this.currentAnimation.cancel();
            this.currentAnimation = null;
        }

        if (animated) {
            this.currentAnimation = new AnimatorSet();
            if (show) {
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
            this.progressView.setVisibility(View.INVISIBLE);
            this.avatarView.setAlpha(0.0F);
            this.avatarView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Returns whatever the name field holds now, which may differ from chatTitle.
     */
    public String getInitialSearchString() {
        return ((NameEditText) this.inputLayout.editor).getText().toString();
    }

    public CloseIntoTarget getCloseIntoObject() {
        return null;
    }

    public boolean x() {
        return false;
    }

    public boolean drawEdgeNavigationBar() {
        return false;
    }

    /**
     * value runs from 0 to 1. Alpha equals value and scale goes from 0.75 to 1, so at 0.5 the
     * button is half transparent at scale 0.875. The view is VISIBLE (0) above zero and GONE (8)
     * at zero.
     */
    public void onAnimationUpdate(int id, float value, float secondValue, FloatAnimator source) {
        this.statusView.setAlpha(value);
        this.statusView.setScaleX(AndroidUtilities.lerp(0.75F, 1.0F, value));
        this.statusView.setScaleY(AndroidUtilities.lerp(0.75F, 1.0F, value));
        this.statusView.setVisibility(value > 0.0F ? 0 : 8);
    }

    /**
     * Saves the picker's path under "path" and the name under "nameTextView"; a null path or an
     * empty name is not written.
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

    /**
     * Reads only the "path" key; a missing key sets avatarController.f to null.
     */
    public void restoreSelfArgs(Bundle bundle) {
        if (this.avatarController != null) {
            this.avatarController.f = bundle.getString("path");
        }

    }

    public boolean isSupportEdgeToEdge() {
        return true;
    }

    /**
     * Builds the target dialog id, negated for chats, and the kind flags, then shows a sheet with
     * up to two items. It returns false for rows that are neither chat nor user, and for rows that
     * can neither be edited nor opened.
     */
    public static boolean showContextMenu(CommunityInfoFragment fragment, ListItem item, View view) {
        long target;
        boolean isChannel;
        boolean isBot;
        boolean canEdit;
        if (item.object instanceof TLRPC.Chat) {
            target = -((TLRPC.Chat)item.object).id;
            isChannel = ChatObject.V((TLRPC.Chat) item.object);
            isBot = false;
            // Without a loaded community chat canEdit is false; otherwise it needs the row chat's
            // creator flag or the right to do action 27 in the community.
            canEdit = fragment.chat != null && (((TLRPC.Chat)item.object).creator || ChatObject.canUserDoAction(27, fragment.chat));
        } else {
            if (!(item.object instanceof TLRPC.User)) {
                return false;
            }

            target = ((TLRPC.User)item.object).id;
            isBot = UserObject.t((TLRPC.User)item.object);
            isChannel = false;
            // && binds tighter than ||, so this reads as (bot and bot_can_edit) or the right to do
            // action 27.
            canEdit = fragment.chat != null && (((TLRPC.User)item.object).bot && ((TLRPC.User)item.object).bot_can_edit || ChatObject.canUserDoAction(27, fragment.chat));
        }

        // Only states 1 and 2 add the open item. Example: a user row with state 2 that the viewer
        // cannot edit gets a sheet with only that item.
        int viewAsTopic = EngineSession.getPeerState(fragment.currentAccount, target);
        boolean isViewingExistingTopic = viewAsTopic == 1 || viewAsTopic == 2;
        if (!canEdit && !isViewingExistingTopic) {
            return false;
        } else {
            BottomSheetBuilder options = BottomSheetBuilder.create(fragment.rootLayout, null, view);
            // The label depends on the kind, checked as bot first, then channel, then any other
            // peer.
            int openTextRes = isBot ? 2131751910 : (isChannel ? 2131751909 : 2131751908);
            options.addIf(ru.koddela.telegram.demo.R.drawable.msg_viewintopic, LocaleController.getString(openTextRes, null), new PresentFragmentTask(fragment, target, 1), isViewingExistingTopic);
            String removeText = LocaleController.getString(2131751915, null);
            // The remove item is added only when canEdit is true.
            options.addIf(ru.koddela.telegram.demo.R.drawable.msg_cancel, new MenuCallback(fragment, isBot, isChannel, target, 0), removeText, canEdit, true);
            options.setScrimViewBackground(fragment.messageList.U0(view, true));
            options.show();
            return true;
        }
    }

}

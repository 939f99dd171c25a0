/*
 * Shows a full-screen card carrying a shareable link and QR image for a user or a chat, with
 * buttons to scan a code, share the link or save the image. createView chooses the link from a
 * chat link, a username, the own phone number (gated by privacy rule lists) or an unexpired
 * contact token. It then builds a ChatFragment card plus a ShareThemeController that applies a
 * cached or fetched share theme. The card's reveal is driven by the custom transition animator and
 * by revealRunnable, which is posted once the open transition ends. A header with tabs and a grid
 * is created lazily in updateHeader and wired once in setupTabs. Window styling, observers,
 * listeners and handles taken during creation are given back in onPause, clearViews and
 * onFragmentDestroy.
 */
package app.sharelink;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.telemetry.LayoutParamsFactory;

import cyrimex.ProfileLoadCallback;

import java.util.ArrayList;

import app.ui2.TaskConsumer;
import app.ui2.ListAnimationConsumer;

import org.telegram.messenger.Utilities;
import org.telegram.messenger.UserObject;
import org.telegram.messenger.ContactsController;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.RippleEffect;
import org.telegram.messenger.BuildVars;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.DialogState;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationDelegate;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.UserConfigStore;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.br0;
import org.telegram.ui.Components.ShareLinkScrollListener;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.ScreenCaptureBlocker;
import org.telegram.ui.ChatPickerLauncher;

import gifts.RoomSummary;
import gifts.StickerSearchPanel;

import app.profile.AdapterWrapper;

import media.PeerPickCallback;
import requests.RequestType;
import callbacks.ResponseCallback;
import scanner.ScanResultCallback;
import app.ui3.CallbackDispatcher;
import visuals.IllustrationView;
import colors.ColorBlend;

public class ShareLinkFragment extends BaseFragment {

    /**
     * Request code of the storage request made by saveQrCode; onRequestPermissionsResultFragment
     * matches on it.
     */
    private static final int PERMISSION_REQUEST_GALLERY = 4;
    /**
     * Request code of the camera request made by onAction(0); a grant opens the scanner.
     */
    private static final int PERMISSION_REQUEST_CAMERA = 34;

    /**
     * Peer whose link is shown; createView falls back to the own account when both ids are 0.
     */
    public long userId;
    public long chatId;
    public FrameLayout rootLayout;
    public ChatFragment themeView;
    public ShareThemeRecyclerView headerView;
    public AvatarStackView headerOverlay;
    public OverlayLayout gridView;
    public ShareThemeController themeLoader;
    /**
     * Non-null exactly while a scanner overlay is attached; onBackPressed and onPause check it
     * first.
     */
    public QrScannerView scanOverlay;
    /**
     * Registered with the LaunchActivity's ScreenCaptureBlocker at most once, and removed again in
     * onFragmentDestroy.
     */
    public org.telegram.ui.ScreenCaptureReason activityListener;
    /**
     * Set once an open transition finishes, so a rebuilt view starts fully revealed instead of
     * from 0.
     */
    public boolean entered;
    public boolean immediateOpen;
    public LinearGradient fadeInGradient;
    public LinearGradient fadeOutGradient;
    public LinearGradient fadeBottomGradient;
    /**
     * Navigation bar contrast value saved before this screen turned it off, or null when nothing
     * is saved.
     */
    public Boolean savedNavBarContrast;
    /**
     * Account whose NotificationCenter issued linkHandle, kept so the handle goes back to that
     * same instance.
     */
    public int listenAccount = -1;
    /**
     * Handles returned by q in startRevealAnimation; -1 means none is held.
     */
    public int linkHandle = -1;
    public int themeHandle = -1;

    /**
     * Posted on rootLayout after the open transition and removed on clearViews and destroy, so
     * only one run stays pending.
     */
    public final CanvasSurface revealRunnable = new CanvasSurface(this, 0);
    public final Paint fillPaint = new Paint();
    public final Paint strokePaint = new Paint();
    public final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dimPaint = new Paint();
    public final RectF cardBounds = new RectF();
    public final RectF clipBounds = new RectF();
    public final RectF shadowBounds = new RectF();
    public final RectF scanBounds = new RectF();
    public final float[] tabsFractions = new float[2];
    public final int[] location = new int[2];
    public final int[] windowLocation = new int[2];
    public final int[] tmpLocationA = new int[2];
    public final int[] tmpLocationB = new int[2];
    public final int[] tmpA = new int[2];
    public final int[] tmpB = new int[2];
    public final int[] tmpC = new int[2];
    public final Path clipPath = new Path();
    public final Matrix shaderMatrix = new Matrix();
    public final RippleEffect callbackBuffer = new RippleEffect(3);
    public Paint overlayPaint;
    public int lastHeaderHash;
    public float lastTranslation;
    public float lastAlpha = Float.NaN;
    public float revealProgress;
    public float revealOffset;
    public float dragStartY;
    public float dragStartX;
    public int topInset;
    public int bottomInset;
    public int sideInset;
    /**
     * Becomes true once setupTabs has wired the header's tabs and grid, which stops updateHeader
     * from calling it again.
     */
    public boolean gridConfigured;
    public float tabsOffset;
    /**
     * Set when the storage request came from saveQrCode, so a later grant saves the image only for
     * that request.
     */
    public boolean ignoreRevealEnd;
    public boolean pendingStoragePermission;
    /** Builds the screen again once both privacy rule lists of the own phone number (6 and 7) have arrived. */
    public final NotificationDelegate rulesListener = (id, account, args) -> {
        // The two lists can arrive separately; the listener stays registered until both are
        // non-null.
        if (ContactsController.r(account).v(6) == null || ContactsController.r(account).v(7) == null) {
            return;
        }
        // Unregistered before the rebuild, because createView registers it again if list 6 is
        // still missing.
        NotificationCenter.getInstance(account).removeObserver(this.rulesListener, id);
        if (fragmentView != null && fragmentView.getParent() instanceof ViewGroup) {
            // The parent is read before clearViews, which drops the fragment's view references, so
            // the new view can go back into the same container at full size (-1, -1).
            ViewGroup container = (ViewGroup) fragmentView.getParent();
            clearViews();
            container.addView(createView(container.getContext()), LayoutParamsFactory.createFrame(-1, -1));
        }
    };

    /**
     * Together with the overrides below, this fixes a dark, edge-to-edge screen with no action bar
     * and no swipe-back.
     */
    @Override
    public final boolean isSupportEdgeToEdge() {
        return true;
    }

    @Override
    public final int getNavigationBarColor() {
        return Color.BLACK;
    }

    @Override
    public final boolean isLightStatusBar() {
        return false;
    }

    @Override
    public final boolean isSwipeBackEnabled(MotionEvent event) {
        return false;
    }

    @Override
    public final ActionBar createActionBar(Context context) {
        // No action bar is created; the row from createActionRow sits at the top in its place.
        return null;
    }

    @Override
    public final boolean drawEdgeNavigationBar() {
        return false;
    }

    public ShareLinkFragment(Bundle args) {
        super(args);
        // The fragment paints its own background.
        this.hasOwnBackground = true;
    }

    @Override
    public final boolean canBeginSlide() {
        return false;
    }

    @Override
    public final boolean onBackPressed(boolean interactive) {
        // An open scanner takes the back press: interactive presses dismiss it, and false is
        // returned without reaching the base class.
        if (scanOverlay != null) {
            if (interactive) {
                scanOverlay.dismiss();
            }
            return false;
        }
        // Past the halfway point an overlay counts as open. One press closes only the first
        // overlay when both are open, by setting its target to 0.
        if (themeView != null && (themeView.firstOverlayProgress > 0.5f || themeView.secondOverlayProgress > 0.5f)) {
            if (interactive) {
                if (themeView.firstOverlayProgress > 0.5f) {
                    themeView.firstOverlayTarget = 0f;
                } else if (themeView.secondOverlayProgress > 0.5f) {
                    themeView.secondOverlayTarget = 0f;
                }
            }
            return false;
        }
        return super.onBackPressed(interactive);
    }

    @Override
    public final boolean onFragmentCreate() {
        userId = arguments != null ? arguments.getLong("user_id") : 0;
        chatId = arguments != null ? arguments.getLong("chat_id") : 0;
        // An immediate open is honoured only when the performance class is 2; otherwise the normal
        // reveal runs.
        immediateOpen = arguments != null && arguments.getBoolean("immediate")
                && DialogState.getPerformanceClass() == 2;
        // With neither id given, the screen shows the own account's link.
        if (userId == 0 && chatId == 0) {
            userId = getUserConfig().getClientUserId();
        }
        return super.onFragmentCreate();
    }

    @Override
    public final View createView(Context context) {
        // The backdrop cache lives in a static array indexed by account and is created on first
        // use, so all screens of one account share it.
        int ordinal = this.currentAccount;
        BackdropCache[] caches = BackdropCache.instances;
        if (caches[ordinal] == null) {
            caches[ordinal] = new BackdropCache(ordinal);
        }
        BackdropCache backdropCache = caches[ordinal];
        TLRPC.TL_shareThemeBackdrops shareThemeBackdrops = backdropCache.backdrops;
        // The helper is updated with the cached backdrop list, or with null before any has been
        // loaded.
        BackdropHelper.update(shareThemeBackdrops != null ? shareThemeBackdrops.backdrops : null);
        TLRPC.TL_shareThemeBackdrops shareThemeBackdrops2 = backdropCache.backdrops;
        StickerSearchPanel stickerSearchPanel = new StickerSearchPanel(4, this,
                backdropCache, shareThemeBackdrops2 != null ? shareThemeBackdrops2.backdrops : null);
        // A loaded cache runs the panel at once. Otherwise the panel waits in the queue, and the
        // requested flag keeps a single request in flight for any number of waiters.
        if (backdropCache.loaded) {
            stickerSearchPanel.run();
        } else {
            backdropCache.waiters.add(stickerSearchPanel);
            if (!backdropCache.requested) {
                backdropCache.requested = true;
                TLRPC.TL_messages_getShareThemeBackdrops tL_messages_getShareThemeBackdrops = new TLRPC.TL_messages_getShareThemeBackdrops();
                TLRPC.TL_shareThemeBackdrops shareThemeBackdrops3 = backdropCache.backdrops;
                // Sends the hash of the cached backdrops, or 0 when nothing is cached.
                tL_messages_getShareThemeBackdrops.hash = shareThemeBackdrops3 != null ? shareThemeBackdrops3.hash : 0;
                ConnectionsManager.getInstance(backdropCache.accountId).sendRequestTyped(tL_messages_getShareThemeBackdrops,
                        new RequestType(3),
                        new ResponseCallback(backdropCache, 21));
            }
        }
        Activity parentActivity = getParentActivity();
        ScreenCaptureBlocker launchListeners;
        if (parentActivity instanceof LaunchActivity) {
            launchListeners = ((LaunchActivity) parentActivity).C1;
        } else {
            launchListeners = null;
        }
        // The null check keeps a rebuilt view from adding a second listener to the blocker; a() is
        // called after adding, as onFragmentDestroy does after removing.
        if (launchListeners != null && this.activityListener == null) {
            org.telegram.ui.ScreenCaptureReason listener = new org.telegram.ui.ScreenCaptureReason(launchListeners, 26);
            launchListeners.b.add(listener);
            launchListeners.a();
            this.activityListener = listener;
        }
        AccountManager messagesController = AccountManager.getInstance(ordinal);
        // Prefix that every built link extends with a chat link, a username or a phone number;
        // peers with none of these get the bare prefix.
        String serverUrl = "https://" + messagesController.f3 + "/";
        MessageValidator linkSpec;
        if (userId == 0 && chatId != 0) {
            // Group chat link
            TLRPC.Chat chat = messagesController.getChat(chatId);
            // A non-null result makes a public chat link; editing is allowed only when the admin
            // action check with 1 passes.
            String chatLink = ChatObject.K(chat, false);
            if (chatLink != null) {
                boolean editable = ChatObject.canUserDoAdminAction(1, chat);
                // Chat peers are stored with a negative id (-chatId), and the theme lookup below
                // tells them from users by that sign.
                linkSpec = new MessageValidator(serverUrl + chatLink, chatLink, true, false, false, -chatId, editable);
            } else {
                // Without a link the bare prefix is kept and the title is shown, empty when the
                // chat is not loaded.
                String title = chat != null ? chat.title : "";
                linkSpec = new MessageValidator(serverUrl, title, false, false, false, -chatId, false);
            }
        } else {
            // User link
            boolean isSelf = userId == UserConfigStore.getInstance(ordinal).getClientUserId();
            TLRPC.User user = messagesController.getUser(userId);
            String username = user != null ? UserObject.getUsername(user) : null;
            // Any user with a username gets a username link; the own account's link is also marked
            // as its own and editable.
            if (username != null) {
                String userLink = serverUrl + username;
                linkSpec = new MessageValidator(userLink, username, true, false, isSelf, userId, isSelf);
            } else if (!isSelf) {
                String userName = user != null ? UserObject.getUserName(user) : "";
                linkSpec = new MessageValidator(serverUrl, userName, false, false, false, userId, false);
            } else {
                // Only the own account without a username reaches here, and only it may get a
                // phone link.
                String phone = null;
                if (user != null && user.phone != null) {
                    ArrayList<TLRPC.PrivacyRule> rules = ContactsController.r(ordinal).v(6);
                    if (rules != null) {
                        // 0 = everybody, 1 = contacts, 2 = nobody
                        int policyMode = 2;
                        // The first rule of a known kind decides, and other kinds are skipped. For
                        // example, [an unrecognised rule, TL_privacyValueAllowContacts] skips the
                        // first entry and stops at the second with mode 1, so the phone is
                        // allowed.
                        for (TLRPC.PrivacyRule rule : rules) {
                            if (rule instanceof TLRPC.TL_privacyValueAllowAll) {
                                policyMode = 0;
                            } else if (rule instanceof TLRPC.TL_privacyValueDisallowAll) {
                                policyMode = 2;
                            } else if (rule instanceof TLRPC.TL_privacyValueAllowContacts) {
                                policyMode = 1;
                            } else {
                                continue;
                            }
                            break;
                        }
                        boolean phoneLinkAllowed = policyMode == 0 || policyMode == 1;
                        // With mode 2, list 7 decides. A null or empty list allows the phone, a
                        // leading allow-all allows it, and the first disallow-all or
                        // allow-contacts entry stops the scan with the phone withheld.
                        if (policyMode == 2) {
                            ArrayList<TLRPC.PrivacyRule> allowRules = ContactsController.r(ordinal).v(7);
                            if (allowRules == null || allowRules.isEmpty()) {
                                phoneLinkAllowed = true;
                            } else {
                                for (TLRPC.PrivacyRule rule : allowRules) {
                                    if (rule instanceof TLRPC.TL_privacyValueAllowAll) {
                                        phoneLinkAllowed = true;
                                        break;
                                    }
                                    if (rule instanceof TLRPC.TL_privacyValueDisallowAll || rule instanceof TLRPC.TL_privacyValueAllowContacts) {
                                        break;
                                    }
                                }
                            }
                        }
                        if (phoneLinkAllowed) {
                            // The stored number gets a leading "+" if it lacks one, e.g. "123"
                            // becomes "+123".
                            phone = user.phone.startsWith("+") ? user.phone : "+" + user.phone;
                        }
                    } else {
                        // The rules are still on their way; the link is built again when they arrive.
                        NotificationCenter.getInstance(ordinal).addObserver(rulesListener, NotificationCenter.privacyRulesUpdated);
                    }
                }
                if (phone != null) {
                    String phoneLink = serverUrl + phone;
                    linkSpec = new MessageValidator(phoneLink, phone, false, false, true, userId, true);
                } else {
                    TLRPC.TL_exportedContactToken contactToken = messagesController.i8;
                    TLRPC.TL_exportedContactToken validToken;
                    // The expiry is compared in seconds, so the token counts only while its expiry
                    // is still later than the current second.
                    if (contactToken != null && contactToken.expires > System.currentTimeMillis() / 1000) {
                        validToken = messagesController.i8;
                    } else {
                        validToken = null;
                    }
                    // With no valid token the link is null for now; the self branch below asks the
                    // loader for a fresh token.
                    String tokenLink = validToken != null ? validToken.url : null;
                    String userName = user != null ? UserObject.getUserName(user) : "";
                    linkSpec = new MessageValidator(tokenLink, userName, false, true, true, userId, true);
                }
            }
        }
        rootLayout = new FrameLayout(context);
        Object sharedData = ChatFragment.sharedData;
        int accountId = this.currentAccount;
        br0 onThemeChanged = new br0(this, 21);
        this.themeView = new ChatFragment(context, accountId, linkSpec.link, linkSpec.title, linkSpec.publicLink, onThemeChanged);
        rootLayout.addView(themeView, LayoutParamsFactory.createFrame(-1.0f, -1));
        // Gravity 48 is Gravity.TOP, and -2 is wrap-content height for the action row.
        rootLayout.addView(createActionRow(context), LayoutParamsFactory.createFrameGravity(-1, -2, 48));
        themeView.setImmediateOnOpen(immediateOpen);
        themeView.setRevealOpening(true);
        // A rebuild after the open transition starts fully revealed and posts the reveal follow-up
        // 680 ms later. When R1() is true the card is fully shown with the reveal animation off.
        // Otherwise it starts at 0 for the transition animator.
        if (entered) {
            themeView.setReveal(1.0f);
            rootLayout.postDelayed(revealRunnable, 680L);
        } else if (AndroidUtilities.R1()) {
            ChatFragment chatFragment = themeView;
            chatFragment.setReveal(1.0f);
            chatFragment.animateReveal = false;
        } else {
            this.themeView.setReveal(0.0f);
        }
        this.fragmentView = rootLayout;
        // createView can run again through rulesListener, so the previous loader is released
        // before a new one takes the card.
        if (this.themeLoader != null) {
            this.themeLoader.release();
        }
        ChatFragment chatFragment = themeView;
        this.themeLoader = new ShareThemeController(ordinal, chatFragment, linkSpec);
        chatFragment.setTimerOnly(linkSpec.temporary);
        chatFragment.setTemporaryLink(linkSpec.temporary);
        // The loader's cache keyed by peer id is tried first, then the loaded full user or chat
        // info. Loaded info without a theme yields the default theme; info not yet loaded yields
        // null, and nothing is applied here.
        CachedTheme cachedTheme = (CachedTheme) ShareThemeController.getCache(ordinal).get(linkSpec.peerId);
        TLRPC.ShareTheme cachedTheme2;
        if (cachedTheme != null) {
            cachedTheme2 = cachedTheme.theme;
        } else {
            AccountManager account = AccountManager.getInstance(ordinal);
            if (linkSpec.peerId > 0) {
                TLRPC.UserFull userFull = account.getUserFull(linkSpec.peerId);
                if (userFull != null) {
                    cachedTheme2 = userFull.share_theme;
                    if (cachedTheme2 == null) {
                        cachedTheme2 = new TLRPC.TL_shareThemeDefault();
                    }
                } else {
                    cachedTheme2 = null;
                }
            } else {
                // Chat peers have a negative id, so it is negated back to the chat id.
                TLRPC.ChatFull chatFull = account.getChatFull(-linkSpec.peerId);
                if (chatFull != null) {
                    cachedTheme2 = chatFull.share_theme;
                    if (cachedTheme2 == null) {
                        cachedTheme2 = new TLRPC.TL_shareThemeDefault();
                    }
                } else {
                    cachedTheme2 = null;
                }
            }
        }
        if (cachedTheme2 != null) {
            // Only this first application of a known theme is made with the instant flag on; the
            // flag is cleared straight after.
            chatFragment.setInstantTheme(true);
            this.themeLoader.applyTheme(cachedTheme2);
            chatFragment.setInstantTheme(false);
        }
        chatFragment.setThemeEditable(linkSpec.editable);
        if (linkSpec.editable) {
            chatFragment.setGiftsOwner(linkSpec.peerId);
        }
        // Other peers only get a zero fee and a peer subscription. The own account also observes
        // j0 with the loader, handles the temporary token, and starts onStarsChanged and
        // periodicCheck.
        if (!linkSpec.self) {
            chatFragment.setFeeStars(0L);
            this.themeLoader.subscribeToPeer();
        } else {
            NotificationCenter.getInstance(ordinal).addObserver(this.themeLoader, NotificationCenter.j0);
            if (linkSpec.temporary) {
                AccountManager count = AccountManager.getInstance(ordinal);
                TLRPC.TL_exportedContactToken contactToken2 = count.i8;
                // Same expiry test as above: a stale or missing token is requested anew, and a
                // valid one shows its expiry on the card.
                TLRPC.TL_exportedContactToken validToken2 = contactToken2 != null && contactToken2.expires > System.currentTimeMillis() / 1000L
                        ? count.i8
                        : null;
                this.themeLoader.contactToken = validToken2;
                if (validToken2 == null) {
                    this.themeLoader.requestContactToken();
                } else {
                    chatFragment.setLinkExpires(validToken2.expires);
                }
            }
            this.themeLoader.onStarsChanged();
            this.themeLoader.subscribeToPeer();
            this.themeLoader.periodicCheck();
        }
        return rootLayout;
    }

    @Override
    public final void onTransitionAnimationEnd(boolean isOpen, boolean backward) {
        super.onTransitionAnimationEnd(isOpen, backward);
        if (isOpen) {
            // entered stays true after the first open, and the next createView reads it.
            this.entered = true;
        }
        if (isOpen && themeView != null) {
            themeView.setReveal(1.0f);
        }
        if (isOpen && !backward && rootLayout != null) {
            float v = TransitionTiming.value;
            // On SDK 29+ with performance class 2 the delay is entry 51 of the timing table
            // rounded, minus the 860 ms open animation, floored at 0. An entry of 1000 gives 140
            // ms, so the runnable fires after 820 ms; an entry of 500 gives 0 and 680 ms.
            long delay = Build.VERSION.SDK_INT >= 29 && DialogState.getPerformanceClass() == 2
                    ? Math.max(0L, Math.round(EffectTables.timingTable[51]) - 860L)
                    : 0L;
            // Removing any pending run first leaves a single pending reveal runnable.
            rootLayout.removeCallbacks(this.revealRunnable);
            rootLayout.postDelayed(this.revealRunnable, delay + 680L);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-applied on every resume, since other screens may have changed the window styling.
        applyStatusBarStyle();
        if (getParentActivity() != null) {
            AndroidUtilities.m3(getParentActivity(), false);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The scanner cannot outlive a pause: it is hidden at once, detached, and the card's QR
        // area shown again.
        if (scanOverlay != null) {
            scanOverlay.hideImmediately();
            QrScannerView removedOverlay = scanOverlay;
            if (rootLayout != null) {
                rootLayout.removeView(removedOverlay);
            }
            // The field is cleared only if it still holds the overlay just removed.
            if (scanOverlay == removedOverlay) {
                scanOverlay = null;
            }
            if (themeView != null) {
                themeView.setScanHidden(false);
            }
        }
        Activity parentActivity = getParentActivity();
        // Puts back the contrast value saved by applyStatusBarStyle. Clearing the saved value lets
        // the next resume read it afresh.
        if (parentActivity != null && Build.VERSION.SDK_INT >= 29 && savedNavBarContrast != null) {
            parentActivity.getWindow().setNavigationBarContrastEnforced(savedNavBarContrast);
            savedNavBarContrast = null;
        }
    }

    @Override
    public final void onRequestPermissionsResultFragment(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_GALLERY) {
            // A grant counts only with a non-empty result whose first entry is PERMISSION_GRANTED;
            // a cancelled request gives an empty array.
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            // The save runs only if saveQrCode asked; the flag is cleared in either case so a
            // stale grant is not acted on later.
            if (pendingStoragePermission) {
                pendingStoragePermission = false;
                if (granted) {
                    saveQrCode();
                }
            }
            pendingStoragePermission = false;
        } else if (getParentActivity() != null) {
            if (requestCode == PERMISSION_REQUEST_CAMERA) {
                // A camera grant opens the scanner straight away; a denial builds an alert
                // instead.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showScanner();
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
                SpannableStringBuilder message = AndroidUtilities.replaceTags(LocaleController.getString(2131746503, null));
                builder.dialog.message = message;
                builder.k(LocaleController.getString(2131747300, null), new PlayerFragment(this));
                builder.h(LocaleController.getString(2131751772, null), null);
                int iconColorKey = Theme.L5;
                builder.m(ru.koddela.telegram.demo.R.raw.permission_request_camera, 72, Theme.x0(null, iconColorKey, false), null);
                builder.n(iconColorKey, null);
                builder.p();
            }
        }
    }

    @Override
    public final AnimatorSet onCustomTransitionAnimation(boolean isOpen,
            Runnable onFinish) {
        // Null is returned when there is no card or R1() is true, which leaves the transition to
        // the base class.
        if (themeView != null && !AndroidUtilities.R1()) {
            themeView.setRevealOpening(isOpen);
            themeView.setReveal(isOpen ? 0.0f : 1.0f);
            // Opening runs the reveal from 0 to 1 over 860 ms, closing from 1 to 0 over 200 ms, at
            // a linear rate.
            ValueAnimator animator = ValueAnimator.ofFloat(isOpen ? 0.0f : 1.0f, isOpen ? 1.0f : 0.0f);
            animator.addUpdateListener(new org.telegram.ui.ActionBar.ShareRevealAnimatorListener(this, 29));
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animator);
            set.setDuration(isOpen ? 860L : 200L);
            set.setInterpolator(new LinearInterpolator());
            set.addListener(new androidx.fragment.app.g_2(this, isOpen, onFinish, 14));
            // The set is not started here; it is posted to the UI thread inside a TimeFormat
            // runnable and returned to the caller.
            AndroidUtilities.runOnUIThread(new TimeFormat(4, this, set));
            return set;
        }
        return null;
    }

    @Override
    public final void onFragmentDestroy() {
        super.onFragmentDestroy();
        // Notification handles from startRevealAnimation go back first, then the privacy observer
        // is dropped in case the rules never arrived.
        releaseCallbacks();
        NotificationCenter.getInstance(currentAccount).removeObserver(rulesListener, NotificationCenter.privacyRulesUpdated);
        if (activityListener != null) {
            ScreenCaptureBlocker launchListeners = (ScreenCaptureBlocker) activityListener.b;
            // a() is called on the blocker only when this listener was actually in its list.
            if (launchListeners.b.remove(activityListener)) {
                launchListeners.a();
            }
            activityListener = null;
        }
        if (rootLayout != null) {
            rootLayout.removeCallbacks(revealRunnable);
        }
        if (scanOverlay != null) {
            scanOverlay.hideImmediately();
            scanOverlay = null;
        }
        // The loader is released and nulled; the card is released but its reference kept.
        if (themeLoader != null) {
            themeLoader.release();
            themeLoader = null;
        }
        if (themeView != null) {
            themeView.release();
        }
    }

    @Override
    public final void clearViews() {
        // The pending reveal and the scanner go first, and the loader is released before the base
        // class clears the views.
        if (rootLayout != null) {
            rootLayout.removeCallbacks(revealRunnable);
        }
        if (scanOverlay != null) {
            scanOverlay.hideImmediately();
            scanOverlay = null;
        }
        if (themeLoader != null) {
            themeLoader.release();
            themeLoader = null;
        }
        super.clearViews();
        if (themeView != null) {
            themeView.release();
            themeView = null;
        }
        // Header views are nulled so the next updateHeader builds them again.
        rootLayout = null;
        headerView = null;
        headerOverlay = null;
        gridView = null;
    }

    public final void applyStatusBarStyle() {
        Activity parentActivity = getParentActivity();
        if (parentActivity != null) {
            Window window = parentActivity.getWindow();
            AndroidUtilities.m3(parentActivity, false);
            AndroidUtilities.setLightNavigationBar(window, false);
            if (Build.VERSION.SDK_INT >= 29) {
                // The original contrast is saved only once, so a second resume cannot replace it
                // with the false this method sets.
                if (savedNavBarContrast == null) {
                    savedNavBarContrast = window.isNavigationBarContrastEnforced();
                }
                window.setNavigationBarContrastEnforced(false);
            }
        }
    }

    public final void releaseCallbacks() {
        // Each handle is passed back to j only when one is held, on the instance that issued it,
        // and both end at -1, so repeated calls are harmless.
        if (linkHandle >= 0) {
            NotificationCenter.getInstance(listenAccount).j(linkHandle);
        }
        if (themeHandle >= 0) {
            NotificationCenter.getGlobalInstance().j(themeHandle);
        }
        themeHandle = -1;
        linkHandle = -1;
    }

    public static void startRevealAnimation(ShareLinkFragment fragment, AnimatorSet animatorSet) {
        // Handles from an earlier run are returned first, so at most one pair is held.
        fragment.releaseCallbacks();
        boolean needsRenderNode = !fragment.immediateOpen;
        // The account is recorded with the handles, so releaseCallbacks reaches the same
        // NotificationCenter even if currentAccount changes.
        fragment.listenAccount = fragment.currentAccount;
        // The third argument is true unless the screen opened immediately.
        fragment.linkHandle = NotificationCenter.getInstance(fragment.listenAccount).q(null, -1, needsRenderNode);
        fragment.themeHandle = NotificationCenter.getGlobalInstance().q(null, -1, needsRenderNode);
        animatorSet.start();
    }

    public static void showIntroSheet(ShareLinkFragment fragment) {
        if (fragment.getParentActivity() == null) {
            return;
        }
        RoomSummary sheet = new RoomSummary(fragment.getParentActivity(), fragment.currentAccount,
                fragment.getUserConfig().getClientUserId(), null, null);
        // The sheet is simplified only once, guarded by its simplified flag.
        if (!sheet.simplified) {
            sheet.simplified = true;
            View previewView = sheet.previewView;
            if (previewView != null && previewView.getParent() instanceof ViewGroup) {
                // Swap the preview for an illustration at the same position
                ViewGroup parent = (ViewGroup) sheet.previewView.getParent();
                // The new IllustrationView goes in at the preview's old child index, so sibling
                // order stays the same.
                int indexOfChild = parent.indexOfChild(sheet.previewView);
                parent.removeView(sheet.previewView);
                Context context = sheet.getContext();
                parent.addView(sheet.previewView = new IllustrationView(context, 250, 2, 1), indexOfChild,
                        LayoutParamsFactory.createFrame(-1.0f, -1));
            }
            View extraView = sheet.extraView;
            if (extraView != null) {
                String text = LocaleController.getString(2131750288, null);
                TextView descriptionView = sheet.descriptionView;
                descriptionView.setText(text);
                // Break strategy 2 is Layout.BREAK_STRATEGY_BALANCED, which evens out line lengths
                // of the replaced description.
                descriptionView.setBreakStrategy(2);
                extraView.setVisibility(View.GONE);
            }
            // The footer is set inactive whenever the sheet gets simplified.
            sheet.footer.setActive(false);
        }
        sheet.show();
    }

    /**
     * Walks the whole subtree depth first, turning off both scroll bars on every view.
     */
    public static void disableScrollBars(View view) {
        view.setVerticalScrollBarEnabled(false);
        view.setHorizontalScrollBarEnabled(false);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int index = 0; index < group.getChildCount(); index++) {
                disableScrollBars(group.getChildAt(index));
            }
        }
    }

    public static LinearGradient buildFadeGradient(boolean ascending) {
        int[] colors = new int[9];
        float[] positions = new float[9];
        for (int index = 0; index < 9; ++index) {
            // Nine stops from 0 to 1 in steps of 1/8. Smoothstep 3f² − 2f³ gives alpha 0 at the
            // ends' flat parts: index 2 (f = 0.25) gives 0.15625, i.e. alpha 40; index 4 gives
            // 0.5, i.e. alpha 128.
            float frac = index / 8.0f;
            // smoothstep easing of the alpha ramp
            float alphaFrac = (3.0f - 2.0f * frac) * (frac * frac);
            if (!ascending) {
                alphaFrac = 1.0f - alphaFrac;
            }
            // Only the alpha byte is set, so every stop is black with varying opacity; alpha 255
            // shifted into the top byte makes a negative int, which is still valid ARGB.
            colors[index] = (int) (alphaFrac * 255.0f + 0.5f) << 24;
            positions[index] = frac;
        }
        // The gradient spans y from 0 to 1 and clamps outside, so it must be scaled to the area it
        // shades.
        return new LinearGradient(0.0f, 0.0f, 0.0f, 1.0f,
                colors, positions, Shader.TileMode.CLAMP);
    }

    public final void showScanner() {
        // Does nothing while a scanner is already open or before the view and activity exist.
        if (scanOverlay == null && themeView != null && rootLayout != null && getParentActivity() != null) {
            RectF cameraRect = new RectF();
            RectF flashRect = new RectF();
            cameraRect.set(themeView.qrRect);
            flashRect.set(themeView.cardRect);
            // Before the card has laid out its QR area, the scanner opens from a 40 dp square at
            // the centre of the root layout.
            if (cameraRect.isEmpty()) {
                cameraRect.set(
                        rootLayout.getWidth() / 2.0f - AndroidUtilities.dp(20.0f),
                        rootLayout.getHeight() / 2.0f - AndroidUtilities.dp(20.0f),
                        rootLayout.getWidth() / 2.0f + AndroidUtilities.dp(20.0f),
                        rootLayout.getHeight() / 2.0f + AndroidUtilities.dp(20.0f));
            }
            // The card hides its QR area while scanning; onPause shows it again.
            themeView.setScanHidden(true);
            scanOverlay = new QrScannerView(getParentActivity(), cameraRect, flashRect, new ScanResultCallback(this, 20));
            scanOverlay.setButtonLabel(LocaleController.getString(2131746470, null));
            QrScannerView overlay = scanOverlay;
            overlay.setOnGallery(new TimeFormat(6, this, overlay));
            rootLayout.addView(scanOverlay, LayoutParamsFactory.createFrame(-1.0f, -1));
        }
    }

    /**
     * The row above the card, in the room the raised card leaves: scan a code, share the link, save
     * its QR code.
     */
    public final View createActionRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        // The top padding adds the status bar height, because the screen draws edge to edge under
        // it.
        row.setPadding(AndroidUtilities.dp(6.0f), AndroidUtilities.statusBarHeight + AndroidUtilities.dp(6.0f), AndroidUtilities.dp(6.0f), AndroidUtilities.dp(6.0f));
        // The label order matches the action numbers handled by onAction: 0, 1, 2.
        String[] labels = {"Сканировать", "Поделиться", "Сохранить"};
        for (int index = 0; index < labels.length; index++) {
            TextView button = new TextView(context);
            button.setText(labels[index]);
            button.setTextColor(Color.WHITE);
            button.setTextSize(14);
            button.setGravity(Gravity.CENTER);
            button.setSingleLine(true);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0x33FFFFFF);
            bg.setCornerRadius((float) AndroidUtilities.dp(18.0f));
            button.setBackground(bg);
            // A final copy of the loop index is captured by the click lambda.
            int action = index;
            button.setOnClickListener(v -> onAction(action));
            // Width 0 with weight 1 gives the three buttons equal widths, 36 dp tall with 4 dp
            // side margins.
            row.addView(button, LayoutParamsFactory.createLinear(0, 36, 1.0f, Gravity.CENTER_VERTICAL, 4, 0, 4, 0));
        }
        return row;
    }

    /** 0 opens the scanner once the camera is allowed, 1 shares the link, 2 saves the QR code. */
    public final void onAction(int action) {
        Activity parentActivity = getParentActivity();
        // Clicks before the view is built or after it is cleared are ignored.
        if (parentActivity == null || themeView == null) {
            return;
        }
        if (action == 1) {
            shareLink(themeView.getCurrentLink());
        } else if (action == 2) {
            saveQrCode();
        } else if (parentActivity.checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            parentActivity.requestPermissions(new String[] { "android.permission.CAMERA" }, PERMISSION_REQUEST_CAMERA);
        } else {
            showScanner();
        }
    }

    public final void saveQrCode() {
        Activity parentActivity = getParentActivity();
        if (parentActivity != null && themeView != null) {
            // Without a link there is nothing to export.
            if (themeView.getCurrentLink() == null) {
                return;
            }
            // Storage permission is required only up to SDK 28 or when BuildVars.b is set. A
            // missing grant leaves the flag set and exits; the save resumes from the result
            // handler.
            if (Build.VERSION.SDK_INT <= 28 || BuildVars.b) {
                if (parentActivity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    pendingStoragePermission = true;
                    parentActivity.requestPermissions(new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, PERMISSION_REQUEST_GALLERY);
                    return;
                }
            }
            Bitmap bitmap = themeView.exportBitmap();
            if (bitmap != null) {
                // The exported bitmap is handed to the global background queue; a null export
                // saves nothing.
                Utilities.globalQueue.postRunnable(new TimeFormat(5, this, bitmap));
            }
        }
    }

    public static void pickShareTarget(BaseFragment fragment) {
        int ordinal = fragment.getCurrentAccount();
        // The account is read from the given fragment, which need not be this screen.
        PeerPickCallback action = new PeerPickCallback(ordinal, fragment, 19);
        ChatPickerLauncher.j0(fragment.getParentActivity(), 1, action);
    }

    public final void shareLink(String link) {
        if (getParentActivity() != null && themeView != null) {
            if (themeView.getCurrentLink() == null) {
                return;
            }
            Bitmap shareBitmap = themeView.exportBitmap();
            // An image share is preferred: when C0 yields a URI for the exported JPEG it is sent,
            // and flag 1 (FLAG_GRANT_READ_URI_PERMISSION) lets the receiving app read it.
            Uri sharePhotoUri = shareBitmap != null
                    ? AndroidUtilities.C0(shareBitmap, "qr_tmp.jpg", Bitmap.CompressFormat.JPEG)
                    : null;
            Intent shareIntent = new Intent("android.intent.action.SEND");
            if (sharePhotoUri != null) {
                shareIntent.setType("image/*");
                shareIntent.putExtra("android.intent.extra.STREAM", sharePhotoUri);
                shareIntent.addFlags(1);
            } else {
                // The plain text link is used only when no image could be made, and an empty link
                // cancels the share.
                if (TextUtils.isEmpty(link)) {
                    return;
                }
                shareIntent.setType("text/plain");
                shareIntent.putExtra("android.intent.extra.TEXT", link);
            }
            try {
                getParentActivity().startActivity(Intent.createChooser(
                        shareIntent, LocaleController.getString(2131749170, null)));
            } catch (ActivityNotFoundException e) {
                FileLog.error(e);
            }
        }
    }

    public final void updateHeader(float translationY, float alpha, boolean tabsVisible) {
        // Tabs not visible hides both header views as INVISIBLE, keeping their layout, and stops
        // here.
        if (!tabsVisible) {
            if (headerView != null && headerView.getVisibility() == View.VISIBLE) {
                headerView.setVisibility(View.INVISIBLE);
            }
            if (headerOverlay != null && headerOverlay.getVisibility() == View.VISIBLE) {
                headerOverlay.setVisibility(View.INVISIBLE);
            }
            return;
        }
        // Header and overlay are built on the first visible call, and only with a live activity;
        // the overlay shares the header's outline and is given the header as its content view.
        if (headerView == null) {
            if (getParentActivity() == null) {
                return;
            }
            int accountId = currentAccount;
            headerView = new ShareThemeRecyclerView(this, getParentActivity(), accountId, new LinkPolicy(this));
            headerView.setOutlineProvider(new ShapeOutlineProvider(this, 0));
            headerView.setClipToOutline(true);
            headerOverlay = new AvatarStackView(getParentActivity(), new AdapterWrapper(this));
            headerOverlay.contentView = headerView;
            themeView.setOnPicksChanged(new CanvasSurface(this, 1));
            headerOverlay.setOutlineProvider(headerView.getOutlineProvider());
            headerOverlay.setClipToOutline(true);
            rootLayout.addView(headerView, LayoutParamsFactory.createFrameGravity(-1, -1, 48));
            updateHeaderLayout();
            rootLayout.post(new CanvasSurface(this, 2));
        }
        updateHeaderLayout();
        // The overlay copies the header's height and side margins, and gets new layout params only
        // when one of them differs.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) headerView.getLayoutParams();
        int height = params.height;
        int leftMargin = params.leftMargin;
        int rightMargin = params.rightMargin;
        if (headerOverlay.getParent() == null) {
            rootLayout.addView(headerOverlay, LayoutParamsFactory.createFrameGravity(-1, -1, 48));
        }
        FrameLayout.LayoutParams overlayParams = (FrameLayout.LayoutParams) headerOverlay.getLayoutParams();
        if (overlayParams.height != height
                || overlayParams.leftMargin != leftMargin
                || overlayParams.rightMargin != rightMargin) {
            overlayParams.height = height;
            overlayParams.leftMargin = leftMargin;
            overlayParams.rightMargin = rightMargin;
            headerOverlay.setLayoutParams(overlayParams);
        }
        headerOverlay.setTranslationY(translationY);
        headerOverlay.setAlpha(alpha);
        headerOverlay.invalidateOutline();
        headerOverlay.invalidate();
        if (headerOverlay.getVisibility() != View.VISIBLE) {
            headerOverlay.setVisibility(View.VISIBLE);
        }
        // The card colour XOR the accent (0x33FFFFFF without a theme) works as a cheap change key,
        // so the tabs are redrawn only on a move or a colour change.
        int hash = themeView.getThemeColor()
                ^ (themeView.theme != null ? themeView.theme.accentColor : 0x33FFFFFF);
        if (headerView.getTranslationY() != translationY || hash != lastHeaderHash) {
            headerView.setTranslationY(translationY);
            lastHeaderHash = hash;
            SectionTabs tabs = headerView.getTabs();
            tabs.invalidate();
        }
        headerView.invalidateOutline();
        headerView.setAlpha(alpha);
        ChatFragment chatFragment = themeView;
        ShareThemeColors colors = chatFragment.theme;
        int baseColor = colors != null ? colors.backgroundColor : 0xFF000000;
        // The header colour is recomputed only when the base colour changes. The blended colour
        // keeps its RGB bits and gets alpha 0x99, about 60% opacity.
        if (baseColor != chatFragment.lastBaseColor) {
            chatFragment.lastBaseColor = baseColor;
            chatFragment.headerColor = ColorBlend.mix(0.13f, -1, ChatFragment.adjustColor(0.75f, 1.3f, 0.16f, baseColor)) & 0xffffff | 0x99000000;
        }
        headerView.setHeaderColor(chatFragment.headerColor);
        if (headerView.getVisibility() != View.VISIBLE) {
            // A header turning visible with recentLoaded set clears the flag and reloads its
            // sections first.
            if (headerView.recentLoaded) {
                headerView.recentLoaded = false;
                headerView.reloadSections();
            }
            headerView.setVisibility(View.VISIBLE);
        }
        // Tabs are wired on the first visible call that finds them unwired.
        if (!gridConfigured) {
            setupTabs();
        }
    }

    public final void updateHeaderLayout() {
        // Skipped until the card has a width, since the bounds come from its laid-out panel.
        if (headerView != null && themeView != null && themeView.getWidth() != 0) {
            int top = (int) themeView.getPanelTop();
            // Height is held at 1 pixel or more, even when the panel bounds collapse.
            int height = Math.max(1, (int) (themeView.getPanelBottom() - top));
            int leftMargin = (int) (0.0f + AndroidUtilities.dp(10.0f));
            // Right margin is root width minus card width plus 10 dp: with both 1080 px and 10 dp
            // = 30 px it is 30, matching the left margin.
            int rightMargin = (int) (0.0f + rootLayout.getWidth()
                    - (themeView.getWidth()
                            - AndroidUtilities.dp(10.0f)));
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) headerView.getLayoutParams();
            // Layout params are replaced only on a real change, which avoids a new layout pass on
            // every call.
            if (params.height != height
                    || params.leftMargin != leftMargin
                    || params.rightMargin != rightMargin) {
                params.height = height;
                params.leftMargin = leftMargin;
                params.rightMargin = rightMargin;
                headerView.setLayoutParams(params);
            }
        }
    }

    public final void setupTabs() {
        if (!gridConfigured && headerView != null) {
            SectionTabs tabs = headerView.getTabs();
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0x33FFFFFF);
            bg.setCornerRadius((float) AndroidUtilities.dp(20.0f));
            float[] shape = EffectTables.shapeTable[0];
            float radius = shape[4];
            // The inset comes from entries 4 and 8 of shape table 0: ceil(dpf(max(0, −e8) + e4)).
            // With e4 = 8, e8 = −4 and 3 px per dp that is 36, giving 33 px on the sides and top
            // and 32 px at the bottom.
            int insetPx = (int) Math.ceil(AndroidUtilities.dpf(
                    Math.max(0.0f, -shape[8]) + radius));
            int insetHorizontal = insetPx - 3;
            sideInset = Math.max(0, insetHorizontal);
            topInset = Math.max(0, insetHorizontal);
            bottomInset = Math.max(0, insetPx - 4);
            tabs.dispatcher = new CallbackDispatcher(13, this, tabs);
            tabs.player = new PlayerFragment(this);
            // The inset background changes the padding, so restore it afterwards
            int paddingLeft = tabs.getPaddingLeft();
            int paddingTop = tabs.getPaddingTop();
            int paddingRight = tabs.getPaddingRight();
            int paddingBottom = tabs.getPaddingBottom();
            tabs.setBackground(new InsetDrawable(bg, sideInset, topInset, sideInset, bottomInset));
            tabs.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            tabs.setOutlineProvider(new ShapeOutlineProvider(this, 1));
            tabs.setClipToOutline(true);
            if (tabs.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tabs.getLayoutParams();
                int side = AndroidUtilities.dp(10.0f);
                int top = AndroidUtilities.dp(2.0f);
                // Tab margins are reset to 10 dp at the sides and 2 dp on top, and new params are
                // set only when they differ.
                if (params.leftMargin != side || params.rightMargin != side || params.topMargin != top) {
                    params.leftMargin = side;
                    params.rightMargin = side;
                    params.topMargin = top;
                    tabs.setLayoutParams(params);
                }
            }
            OverlayLayout overlayLayout = headerView.getGrid();
            // The flag is set before the grid's callbacks are attached.
            gridConfigured = true;
            overlayLayout.afterOverlay = new ListAnimationConsumer(4, this, overlayLayout, tabs);
            overlayLayout.beforeOverlay = new TaskConsumer(8, this, overlayLayout);
            AvatarStackView overlay = headerOverlay;
            // The grid is attached to the overlay and given its scroll listener only once,
            // whichever view was there before.
            if (overlay.listView != overlayLayout) {
                overlay.listView = overlayLayout;
                overlayLayout.setVerticalScrollBarEnabled(false);
                overlayLayout.addOnScrollListener(new ShareLinkScrollListener(overlay, 27));
            }
            int toolbarHeight = AndroidUtilities.dp(44.0f);
            gridView = overlayLayout;
            int rightPadding = overlayLayout.getPaddingRight();
            int paddingRightExtended = AndroidUtilities.dp(5.0f) + rightPadding;
            // Grid top padding becomes 44 dp for the tab row, and right padding grows by 5 dp.
            overlayLayout.setPadding(overlayLayout.getPaddingLeft(), toolbarHeight, paddingRightExtended, overlayLayout.getPaddingBottom());
            updateGridPadding();
            // With clipToPadding off, grid items stay drawn while they scroll under the tab row in
            // the padding.
            overlayLayout.setClipToPadding(false);
            overlayLayout.addOnScrollListener(new ProfileLoadCallback(11, this, tabs));
            // Tabs are raised above the grid, which was set up after them.
            tabs.bringToFront();
        }
    }

    public final void updateGridPadding() {
        if (gridView != null && themeView != null) {
            boolean hasPicks = !themeView.picks.isEmpty();
            // Bottom padding is 73 dp while the card has picks and 12 dp without; it is applied
            // only when it changes.
            int bottom = AndroidUtilities.dp(hasPicks ? 73.0f : 12.0f);
            if (gridView.getPaddingBottom() != bottom) {
                gridView.setPadding(gridView.getPaddingLeft(), gridView.getPaddingTop(),
                        gridView.getPaddingRight(), bottom);
            }
        }
    }
}

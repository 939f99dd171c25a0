/*
 * Routes one network reply to the component that made the request, chosen by the integer kind
 * fixed at construction. Each instance holds four untyped references, and run casts them to the
 * types its case expects, so the stored objects and the kind must match or a ClassCastException is
 * thrown when the reply arrives. Most cases build a task from those references plus the response
 * or error and post it to the main thread through AndroidUtilities.runOnUIThread. Cases 1 and 7
 * instead decide on the calling thread whether to hand the request to StoryLimitQueue or call
 * their own delegate directly, and case 4 caches users before posting.
 */
package app.dispatch;

import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.ValueReceiver;
import org.telegram.messenger.StoryLimitQueue;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.AccountMessageHub;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.tgnet.tl.TL_stories;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.JoinedChatOpener;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.PrivacyControlActivity;
import org.telegram.ui.TwoStepVerificationActivity;
import org.telegram.ui.DocumentFormFragment;
import org.telegram.ui.JoinLinkRequest;
import org.telegram.ui.InviteLinkRow;
import org.telegram.ui.DocumentEmailCheck;
import org.telegram.ui.LoginTokenScreen;
import org.telegram.ui.mh_2;
import org.telegram.ui.InviteLinkListFragment;
import org.telegram.ui.AttachedStickersSheet;
import org.telegram.ui.PhoneConfirmation;
import org.telegram.ui.SettingsRequestResult;
import org.telegram.ui.PendingFormValue;
import org.telegram.ui.MainThreadRequestDelegate;
import org.telegram.ui.ThreeTextFormFragment;
import org.telegram.ui.zp;
import org.telegram.ui.Wallet.z1_2;
import org.telegram.ui.web.BotWebView;
import org.telegram.ui.web.WebRequestResultTask;
import app.core.MultiRoleHandler;
import app.gifts.ui.GiftActionHost;
import app.gifts.ui.GiftUpdateListener;
import app.media.StickerSetHost;
import app.media.StoryPanel;
import app.misc.RewardItem;
import app.stars.BalanceProvider;
import app.stargifts.CollectionEntry;
import app.stargifts.GiftCollectionsHost;
import app.gifts.sheets.GiftDetailSheet;
import app.stickers.SpanSizeHelper;
import app.stickers.StickerQueryHost;
import app.ui3.SelectionItem;

/**
 * Request callback shared by several call sites; {@code kind} selects which
 * originating component receives the response, mostly on the main thread.
 */
public final class ResponseDispatcher implements RequestDelegate {

    /**
     * Selects the branch in run; the four-reference constructor always stores 1, and any value
     * outside 0 to 19, negative ones included, falls to the default branch.
     */
    public final int kind;
    /**
     * These four references are read only in run and never reassigned; each case gives them its
     * own types, and what matters is the field each object lands in, not the parameter order of
     * the five-argument constructor.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Builds the attached-stickers variant: kind is fixed at 1, so run treats first as the account
     * holder, second as the optional story scope, third as the request and fourth as the callback.
     */
    public ResponseDispatcher(StickerSetHost first, TL_stories.StoryItem second, TLRPC.TL_messages_getAttachedStickers third, AiComposeResponseHandler fourth) {
        kind = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Runs on whatever thread delivers the reply; only work wrapped in runOnUIThread reaches the
     * main thread, so cases 1 and 7, and the caching step of case 4, run before or without any
     * thread switch.
     */
    @Override
    public final void run(TLObject response, TLRPC.TL_error error) {
        switch (kind) {
            // Forwards only the error, not the response, together with the dismiss runnable and
            // the story to a ResponseTask on the main thread.
            case 0: {
                StoryContainerView host = (StoryContainerView) first;
                Runnable dismiss = (Runnable) third;
                TL_stories.StoryItem scope = (TL_stories.StoryItem) second;
                StoryPanel overlay = (StoryPanel) fourth;
                AndroidUtilities.runOnUIThread(new ResponseTask(host, dismiss, error, scope, overlay));
                break;
            }
            case 1: {
                StickerSetHost host = (StickerSetHost) first;
                TL_stories.StoryItem scope = (TL_stories.StoryItem) second;
                TLRPC.TL_messages_getAttachedStickers message = (TLRPC.TL_messages_getAttachedStickers) third;
                AiComposeResponseHandler overlay = (AiComposeResponseHandler) fourth;
                // With an error, StoryLimitQueue.r(error.text) true and a story scope, the request and its
                // callback go back to StoryLimitQueue keyed by the scope. The callback is then not called
                // now. Without a scope the error goes straight to the callback.
                if (error != null && StoryLimitQueue.r(error.text) && scope != null) {
                    StoryLimitQueue.n(host.currentAccount).u(new Object[]{ message, overlay }, scope);
                    break;
                }
                // Reached on success, on errors StoryLimitQueue.r rejects, or when no scope was
                // given; the callback runs on the current thread, not the main one.
                overlay.run(response, error);
                break;
            }
            // Both response and error travel to the main thread here, with the query string and
            // both account objects.
            case 2: {
                StickerQueryHost host = (StickerQueryHost) first;
                String message = (String) third;
                AccountManager set = (AccountManager) second;
                AccountMessageHub clipboard = (AccountMessageHub) fourth;
                AndroidUtilities.runOnUIThread(new ResultTask(host, message, error, response, set, clipboard, 2));
                break;
            }
            // Only the response is forwarded, with the request, the list and the sparse array; the
            // error argument is dropped.
            case 3: {
                SpanSizeHelper self = (SpanSizeHelper) first;
                TLRPC.TL_messages_getStickers source = (TLRPC.TL_messages_getStickers) third;
                ArrayList set = (ArrayList) second;
                LongSparseArray clipboard = (LongSparseArray) fourth;
                AndroidUtilities.runOnUIThread(new ResponseTask(self, source, response, set, clipboard, 6));
                break;
            }
            case 4: {
                InviteLinkRow host = (InviteLinkRow) first;
                TLRPC.TL_chatInviteExported message = (TLRPC.TL_chatInviteExported) third;
                boolean[] scope = (boolean[]) second;
                AlertDialog overlay = (AlertDialog) fourth;
                // The users map belongs to the list fragment reached through host and is filled
                // here on the reply thread, before the task is posted.
                InviteLinkListFragment ref = host.a.n;
                TLRPC.messages_ExportedChatInvite invite = null;
                // On error, invite stays null and the task is still posted, so it receives no
                // invite object.
                if (error == null) {
                    invite = (TLRPC.TL_messages_exportedChatInvite) response;
                    for (int i = 0; i < invite.users.size(); ++i) {
                        TLRPC.User user = invite.users.get(i);
                        // The map is created lazily on first use; a repeated user id overwrites
                        // the earlier entry, e.g. two replies both listing user 42 leave one entry
                        // holding the later object.
                        if (ref.K0 == null) {
                            ref.K0 = new HashMap<>();
                        }
                        ref.K0.put(user.id, user);
                    }
                }
                AndroidUtilities.runOnUIThread(new ResponseTask(host, message, invite, scope, overlay, 15));
                break;
            }
            // Neither response nor error is forwarded; the task gets only the dialog holder array,
            // chat and fragment, so it is posted the same way whatever the outcome.
            case 5: {
                JoinLinkRequest host = (JoinLinkRequest) first;
                AlertDialog[] clipboard = (AlertDialog[]) third;
                TLRPC.Chat announcer = (TLRPC.Chat) second;
                BaseFragment source = (BaseFragment) fourth;
                AndroidUtilities.runOnUIThread(new JoinedChatOpener(host, clipboard, announcer, source, 11));
                break;
            }
            // Forwards the error with the password check, the activity and the editCreator
            // request, but not the response.
            case 6: {
                zp host = (zp) first;
                TLRPC.InputCheckPasswordSRP message = (TLRPC.InputCheckPasswordSRP) third;
                TwoStepVerificationActivity tracker = (TwoStepVerificationActivity) second;
                TLRPC.TL_channels_editCreator queue = (TLRPC.TL_channels_editCreator) fourth;
                AndroidUtilities.runOnUIThread(new ResponseTask(host, error, message, tracker, queue, 22));
                break;
            }
            // Same queue hand-off as kind 1, but the key is the uncast third reference and the
            // host is the sheet; the host is read only when that error path is taken.
            case 7: {
                BottomSheet host = (AttachedStickersSheet) first;
                TLRPC.TL_messages_getAttachedStickers message = (TLRPC.TL_messages_getAttachedStickers) second;
                MainThreadRequestDelegate overlay = (MainThreadRequestDelegate) fourth;
                if (error != null && StoryLimitQueue.r(error.text) && third != null) {
                    StoryLimitQueue.n(host.currentAccount).u(new Object[]{ message, overlay }, third);
                    break;
                }
                overlay.run(response, error);
                break;
            }
            // Kinds 8, 10 and 11 send only the error to SettingsRequestResult, leaving the
            // response unused.
            case 8: {
                ThreeTextFormFragment host = (ThreeTextFormFragment) first;
                String parent = (String) third;
                String source = (String) second;
                String overlay = (String) fourth;
                AndroidUtilities.runOnUIThread(new SettingsRequestResult(host, error, parent, source, overlay, 7));
                break;
            }
            // Forwards both response and error with the phone confirmation and the
            // sendVerifyPhoneCode request.
            case 9: {
                DocumentFormFragment host = (DocumentFormFragment) first;
                String parent = (String) third;
                PhoneConfirmation set = (PhoneConfirmation) second;
                TL_account.sendVerifyPhoneCode tracker = (TL_account.sendVerifyPhoneCode) fourth;
                AndroidUtilities.runOnUIThread(new ResultTask(host, error, parent, set, response, tracker, 8));
                break;
            }
            case 10: {
                DocumentEmailCheck host = (DocumentEmailCheck) first;
                PendingFormValue queue = (PendingFormValue) third;
                MultiRoleHandler callback = (MultiRoleHandler) second;
                TL_account.verifyEmail clipboard = (TL_account.verifyEmail) fourth;
                AndroidUtilities.runOnUIThread(new SettingsRequestResult(host, error, queue, callback, clipboard, 14));
                break;
            }
            case 11: {
                PrivacyControlActivity self = (PrivacyControlActivity) first;
                boolean[] callback = (boolean[]) third;
                TLRPC.GlobalPrivacySettings settings = (TLRPC.GlobalPrivacySettings) second;
                TL_account.setGlobalPrivacySettings clipboard = (TL_account.setGlobalPrivacySettings) fourth;
                AndroidUtilities.runOnUIThread(new SettingsRequestResult(self, error, callback, settings, clipboard, 18));
                break;
            }
            // The byte array and string travel unchanged with response and error to the login
            // task.
            case 12: {
                LoginTokenScreen host = (LoginTokenScreen) first;
                CharSequence source = (CharSequence) third;
                byte[] queue = (byte[]) second;
                String parent = (String) fourth;
                AndroidUtilities.runOnUIThread(new ResultTask(host, response, source, error, queue, parent, 9));
                break;
            }
            // The only kind built on WebRequestResultTask; it receives the response but no error.
            case 13: {
                BotWebView self = (BotWebView) first;
                WebRequestContext generator = (WebRequestContext) third;
                String callback = (String) second;
                String parent = (String) fourth;
                AndroidUtilities.runOnUIThread(new WebRequestResultTask(self, response, generator, callback, parent));
                break;
            }
            // Forwards response, error and the requestUrlAuth request; unlike kind 13, the error
            // is kept.
            case 14: {
                BotWebView host = (BotWebView) first;
                TLRPC.TL_messages_requestUrlAuth source = (TLRPC.TL_messages_requestUrlAuth) third;
                String parent = (String) second;
                String set = (String) fourth;
                AndroidUtilities.runOnUIThread(new ResultTask(host, response, source, parent, error, set, 18));
                break;
            }
            // Kinds 15 to 18 and the default share one pattern: host, extra object, response and
            // error, with the dialog or receiver passed on to the task.
            case 15: {
                GiftActionHost host = (GiftActionHost) first;
                AlertDialog announcer = (AlertDialog) third;
                RewardItem reward = (RewardItem) second;
                ValueReceiver tracker = (ValueReceiver) fourth;
                AndroidUtilities.runOnUIThread(new ResultTask(host, announcer, response, reward, tracker, error, 20));
                break;
            }
            case 16: {
                GiftDetailSheet self = (GiftDetailSheet) first;
                SelectionItem[] message = (SelectionItem[]) third;
                Long source = (Long) second;
                GiftUpdateListener callback = (GiftUpdateListener) fourth;
                AndroidUtilities.runOnUIThread(new ResultTask(self, response, message, source, callback, error, 21));
                break;
            }
            case 17: {
                GiftDetailSheet self = (GiftDetailSheet) first;
                CharSequence source = (CharSequence) third;
                TL_stars.TL_starGiftUnique generator = (TL_stars.TL_starGiftUnique) second;
                TLRPC.TL_inputInvoiceStarGiftDropOriginalDetails overlay = (TLRPC.TL_inputInvoiceStarGiftDropOriginalDetails) fourth;
                AndroidUtilities.runOnUIThread(new ResultTask(self, response, source, generator, overlay, error, 22));
                break;
            }
            case 18: {
                BalanceProvider host = (BalanceProvider) first;
                MessageObject account = (MessageObject) third;
                TLRPC.TL_inputInvoiceMessage message = (TLRPC.TL_inputInvoiceMessage) second;
                mh_2 tracker = (mh_2) fourth;
                AndroidUtilities.runOnUIThread(new ResultTask(host, response, account, message, tracker, error, 24));
                break;
            }
            // Builds a z1_2 task directly and, like kind 13, forwards no error.
            case 19: {
                BalanceProvider host = (BalanceProvider) first;
                AlertDialog announcer = (AlertDialog) third;
                TL_stars.InputSavedStarGift packet = (TL_stars.InputSavedStarGift) second;
                ValueReceiver tracker = (ValueReceiver) fourth;
                AndroidUtilities.runOnUIThread(new z1_2(host, announcer, response, packet, tracker));
                break;
            }
            // Catch-all for the gift collection reply; every unmatched kind is cast as this one.
            default: {
                GiftCollectionsHost host = (GiftCollectionsHost) first;
                TL_stars.TL_starGiftCollection message = (TL_stars.TL_starGiftCollection) third;
                CollectionEntry reward = (CollectionEntry) second;
                ValueReceiver tracker = (ValueReceiver) fourth;
                AndroidUtilities.runOnUIThread(new ResultTask(host, response, message, reward, tracker, error, 26));
                break;
            }
        }
    }

    /**
     * Parameter order is first, third, second, fourth, so callers pass the third reference before
     * the second; swapping them compiles but breaks the casts in run.
     */
    public ResponseDispatcher(Object first, Object third, Object second, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.second = second;
        this.fourth = fourth;
    }
}

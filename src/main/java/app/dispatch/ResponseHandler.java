/*
 * Receives the response object and error for a request and routes them by kind. Most kinds pack
 * the response, the error and the stored objects into a task posted to the UI thread. Kind 0 may
 * retry the request instead, and kind 5 applies updates directly. The three Object fields owner,
 * peer and extra are untyped slots whose meaning depends on kind: each case casts them to the
 * types it expects, so whoever builds the handler must supply matching objects. requestId goes
 * along in every case, and kinds 0 and 5 also pass it to a getInstance lookup.
 */
package app.dispatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import org.telegram.messenger.ResultReceiver;
import org.telegram.messenger.AccountManager;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.ui.Components.ArrayTask;
import org.telegram.ui.Components.EditHost;
import org.telegram.ui.Components.PeerHost;
import org.telegram.ui.Components.ViewTask;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.PrivacyFragment;
import org.telegram.ui.ProfileFragment;
import org.telegram.ui.SettingsActivity;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.web.WebPageFragment;
import org.telegram.ui.web.WebPageView;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.RetryManager;
import app.media.ActionButton;
import app.misc.UiTask;

/** Request callback that forwards each response to the handler selected by kind. */
public final class ResponseHandler implements RequestDelegate {
	/**
	 * Selects the case in run. Values 0 to 7 have their own cases, and any other value falls to
	 * the web page case.
	 */
	public final int kind;
	public final Object owner;
	/**
	 * Handed to every posted task. Kinds 0 and 5 also use it as the argument to getInstance, so it
	 * has to be valid for that lookup as well.
	 */
	public final int requestId;
	public final Object peer;
	public final Object extra;

	public ResponseHandler(final Object owner, final int requestId, final Object peer, final Object extra, final int kind) {
		this.kind = kind;
		this.owner = owner;
		this.requestId = requestId;
		this.peer = peer;
		this.extra = extra;
	}

	/**
	 * In kinds 0, 3 and 5 a null error is taken as success. The other kinds forward the error, or
	 * in kinds 1, 4 and 6 drop it.
	 */
	@Override
	public final void run(final TLObject object, final TLRPC.TL_error tl_error) {
		switch (kind) {
			case 0: {
				final TLRPC.TL_messages_getAttachedStickers tl_messages_getAttachedStickers = (TLRPC.TL_messages_getAttachedStickers) peer;
				final ResultCallback resultCallback = (ResultCallback) extra;
				// Retries only when RetryManager classes the error text as retryable and an owner
				// exists to hand over. The request and callback are packed into an array so the
				// retry can reissue both. In every other case, including success, the callback
				// gets the raw result and error.
				if (tl_error != null && RetryManager.isRetryError(tl_error.text) && owner != null) {
					RetryManager.getInstance(requestId).retry(new Object[]{tl_messages_getAttachedStickers, resultCallback}, owner);
					break;
				}
				resultCallback.run(object, tl_error);
				break;
			}
			case 1: {
				final boolean[] array = (boolean[]) owner;
				final ResultReceiver resultReceiver = (ResultReceiver) peer;
				final TL_account.updateEmojiStatus updateEmojiStatus = (TL_account.updateEmojiStatus) extra;
				// The trailing number selects the UiTask handling, the same pattern kinds 3, 4 and
				// 6 use with 14, 16 and 18.
				AndroidUtilities.runOnUIThread(new UiTask(object, array, resultReceiver, requestId, updateEmojiStatus, 1));
				break;
			}
			case 2: {
				final PrivacyFragment privacyFragment = (PrivacyFragment) owner;
				final ProfileFragment profileFragment = (ProfileFragment) peer;
				final SettingsActivity settingsActivity = (SettingsActivity) extra;
				AndroidUtilities.runOnUIThread(new ResponseTask(privacyFragment, profileFragment, tl_error, object, requestId, settingsActivity));
				break;
			}
			case 3: {
				final SharedPreferences sharedPreferences = (SharedPreferences) owner;
				final AlertDialog clickableView = (AlertDialog) peer;
				final BaseFragment baseFragment = (BaseFragment) extra;
				// On success the response is cast to the support result before posting. On error
				// only the dialog goes to a ViewTask, so the success cast never sees an error
				// response.
				if (tl_error == null) {
					final TLRPC.TL_help_support tl_help_support = (TLRPC.TL_help_support) object;
					AndroidUtilities.runOnUIThread(new UiTask(sharedPreferences, tl_help_support, clickableView, requestId, baseFragment, 14));
				} else {
					AndroidUtilities.runOnUIThread(new ViewTask(clickableView, 0));
				}
				break;
			}
			case 4: {
				final PeerHost peerHost = (PeerHost) owner;
				final TLRPC.InputPeer inputPeer = (TLRPC.InputPeer) peer;
				final int[] array2 = (int[]) extra;
				AndroidUtilities.runOnUIThread(new UiTask(peerHost, object, inputPeer, requestId, array2, 16));
				break;
			}
			case 5: {
				final EditHost editHost = (EditHost) owner;
				final AlertDialog[] array3 = (AlertDialog[]) peer;
				final TLRPC.TL_messages_editMessage tl_messages_editMessage = (TLRPC.TL_messages_editMessage) extra;
				// The dialog array task is posted first and in both outcomes, before the success
				// or error branch runs.
				AndroidUtilities.runOnUIThread(new ArrayTask(array3, 1));
				final int requestId2 = requestId;
				if (tl_error == null) {
					// Updates are processed directly inside this callback rather than posted to
					// the UI thread.
					AccountManager.getInstance(requestId2).processUpdates((TLRPC.Updates) object, false);
					break;
				}
				// Errors go to the UI thread together with the original edit request, and 29
				// selects the ErrorTask handling.
				AndroidUtilities.runOnUIThread(new ErrorTask(editHost, requestId2, tl_error, tl_messages_editMessage, 29));
				break;
			}
			case 6: {
				final LaunchActivity launchActivity = (LaunchActivity) owner;
				final Uri uri = (Uri) peer;
				final AlertDialog clickableView2 = (AlertDialog) extra;
				// Posted with a 2 ms delay, unlike every other case in this method.
				AndroidUtilities.runOnUIThread(new UiTask(launchActivity, object, uri, requestId, clickableView2, 18), 2L);
				break;
			}
			case 7: {
				final ActionButton actionButton = (ActionButton) owner;
				final BottomSheet bottomSheet = (BottomSheet) peer;
				final Context context = (Context) extra;
				AndroidUtilities.runOnUIThread(new ResponseTask(tl_error, actionButton, object, requestId, bottomSheet, context));
				break;
			}
			// Any kind outside 0 to 7 lands here. A kind that does not match its objects surfaces
			// as a ClassCastException on these casts, unless the objects are null.
			default: {
				final WebPageFragment webPageFragment = (WebPageFragment) owner;
				final WebPageView webPageView = (WebPageView) peer;
				final WebPageState webPageState = (WebPageState) extra;
				AndroidUtilities.runOnUIThread(new ResponseTask(webPageFragment, object, requestId, webPageView, webPageState, tl_error));
				break;
			}
		}
	}

	/**
	 * Same as the first constructor but with peer before requestId. Both set all five fields, so
	 * the choice between them comes down to argument order.
	 */
	public ResponseHandler(final Object owner, final Object peer, final int requestId, final Object extra, final int kind) {
		this.kind = kind;
		this.owner = owner;
		this.peer = peer;
		this.requestId = requestId;
		this.extra = extra;
	}
}

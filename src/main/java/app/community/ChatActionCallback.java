/*
 * Routes five kinds of asynchronous results to UI updates, choosing the branch by actionType and
 * casting the untyped target, argument and extra slots to the types that branch needs. The int
 * chatId slot means something different in each branch. It is an account index for linking a
 * community, a highlight generation for code blocks, and the expected result count for bulk gift
 * actions. It is also a story album id, a translation request id, or the first argument of a
 * star-gift link action. A caller must pair each actionType with objects of exactly the types its
 * branch casts, or onResult throws ClassCastException.
 */
package app.community;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import app.cyrimex.BlockEditor;
import app.cyrimex.PageItem;
import app.spans.ThemeColorSpan;

import java.util.ArrayList;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.ResultReceiver;
import org.telegram.messenger.ContextUtils;
import org.telegram.messenger.MessageTranslator;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.UserConfigStore;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.tgnet.tl.TL_stories;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Components.AlertHelper;
import org.telegram.ui.Components.ObjectBulletinLayout;
import org.telegram.ui.Components.LinkTextView;
import org.telegram.ui.Components.LinkSpanFactory;
import org.telegram.ui.Components.BulkActionSheet;
import org.telegram.ui.Components.StarGiftAction;
import org.telegram.ui.Components.Bulletin;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.PhotoViewer;
import org.telegram.ui.ProfileActivity;
import org.telegram.ui.ProgressRunnable;

import ru.koddela.telegram.demo.R;

public final class ChatActionCallback implements ResultReceiver {
	public final int actionType;
	public final Object target;
	public final int chatId;
	public final Object argument;
	public final Object extra;

	public ChatActionCallback(Object target, int chatId, Object argument, Object extra, int actionType) {
		this.actionType = actionType;
		this.target = target;
		this.chatId = chatId;
		this.argument = argument;
		this.extra = extra;
	}

	@Override
	public final void onResult(Object result) {
		switch (actionType) {
			// Branch 0 links extra's chat to argument's chat, and the result is the hidden flag. A
			// chat that is not a megagroup is first converted, and CreateChatCallback performs the
			// link once the new chat id arrives; a megagroup is linked at once.
			case 0: {
				BaseFragment fragment = (BaseFragment) this.target;
				TLRPC.Chat chat = (TLRPC.Chat) this.argument;
				TLRPC.Chat linkedChat = (TLRPC.Chat) this.extra;
				boolean hidden = (Boolean) result;

				long linkedId = linkedChat.id;
				if (!ChatObject.isMegagroup(chat)) {
					// The progress dialog only appears if conversion takes longer than 250 ms;
					// CreateChatCallback dismisses it when conversion ends.
					AlertDialog progressDialog = new AlertDialog(3, fragment.getContext(), null);
					progressDialog.showDelayed(250L);
					int accId = this.chatId;
					AccountManager.getInstance(accId).convertToMegaGroup(fragment.getParentActivity(), chat.id, fragment, new CreateChatCallback(progressDialog, fragment, accId, linkedId, hidden), null);
				} else {
					long peerChatId = chat.id;
					// The chat id is negated to form the peer dialog id for the link call, while
					// RequestResultCallback gets the positive id and negates it again when
					// reporting.
					AccountManager.getInstance(this.chatId).linkCommunityPeer(-peerChatId, linkedId, false, hidden, new RequestResultCallback(fragment, peerChatId, 0));
				}
				break;
			}

			// Branch 1 applies highlight spans computed for a code block; the result is a colored
			// copy of query.
			case 1: {
				BlockEditor blockViewer = (BlockEditor) this.target;
				PageItem block = (PageItem) this.argument;
				String query = (String) this.extra;
				SpannableString spannable = (SpannableString) result;

				// A stale result is dropped when a newer highlight pass has started, so the
				// generation no longer matches, or when the editor now shows another block.
				if (this.chatId != blockViewer.highlightGeneration || blockViewer.item != block) {
					return;
				}
				Editable editable = blockViewer.textField.getText();
				// The result is also dropped if the text changed after query was captured, because
				// the span offsets would no longer line up with the characters.
				if (!TextUtils.equals(query, editable)) {
					return;
				}
				// Old highlight spans are cleared first so that repeated passes do not stack
				// colors.
				ThemeColorSpan[] oldSpans = editable.getSpans(0, editable.length(), ThemeColorSpan.class);
				for (int a = 0; a < oldSpans.length; a++) {
					editable.removeSpan(oldSpans[a]);
				}
				ThemeColorSpan[] spans = spannable.getSpans(0, spannable.length(), ThemeColorSpan.class);
				int length = editable.length();
				for (int a = 0; a < spans.length; a++) {
					int start = spannable.getSpanStart(spans[a]);
					int end = spannable.getSpanEnd(spans[a]);
					// Spans are bounds-checked against the live text. With length 10, a span from
					// 8 to 12 or an empty span from 4 to 4 is skipped instead of reaching setSpan.
					if (start < 0 || end > length || start >= end) {
						continue;
					}
					editable.setSpan(spans[a], start, end, 33);
				}
				// Records which text the current spans belong to.
				blockViewer.highlightedCode = query;
				break;
			}

			// Branch 2 tallies one of several parallel gift actions in a counters array shared by
			// all their callbacks. Slot 0 counts finished results, slot 1 counts successes, and
			// chatId holds the total expected.
			case 2: {
				BulkActionSheet bottomSheetView = (BulkActionSheet) this.target;
				int[] counters = (int[]) this.argument;
				ArrayList gifts = (ArrayList) this.extra;
				boolean success = (Boolean) result;

				BaseFragment fragment = bottomSheetView.fragment;
				counters[0]++;
				if (success) {
					counters[1]++;
				}
				// Only the final result acts, and only if something succeeded. With 3 expected and
				// results true, false, true, the third call sees counters 3 and 2 and shows a
				// bulletin for 2 gifts built from the first gift. If every action fails, nothing
				// is shown here.
				if (counters[0] == this.chatId && counters[1] > 0) {
					bottomSheetView.dismiss();
					Bulletin.makeForFragment(fragment, new ObjectBulletinLayout(fragment.getFragmentView().getContext(), (TLObject) gifts.get(0), counters[1], 2, null, fragment.getResourceProvider()), 1500).show();
				}
				break;
			}

			// Branch 3 handles a story album lookup: the result is the album or null, extra is the
			// owner dialog id, and chatId is the album id to open.
			case 3: {
				LaunchActivity activity = (LaunchActivity) this.target;
				ProgressRunnable runnable = (ProgressRunnable) this.argument;
				long dialogId = (Long) this.extra;
				TL_stories.TL_storyAlbum album = (TL_stories.TL_storyAlbum) result;
				String tag = LaunchActivity.TAG;

				// The runnable runs before any UI work, and a failure in it is only logged, so the
				// progress dialog is still dismissed.
				try {
					runnable.run();
				} catch (Exception e) {
					FileLog.error(e);
				}

				LaunchActivity.dismissProgress();

				// A null album shows an error bulletin, but only if a global AlertHelper exists.
				if (album == null) {
					AlertHelper alertHelper = AlertHelper.global();
					if (alertHelper != null) {
						ContextUtils.showBulletin(null, 2131744663, alertHelper, R.raw.story_bomb2, 36);
					}
				} else {
					Bundle args = new Bundle();
					// A positive id is a user and gets my_profile when it equals the selected
					// account's own id. Any other id is a chat, so -100 becomes chat_id 100.
					if (dialogId > 0) {
						args.putLong("user_id", dialogId);
						args.putBoolean("my_profile", dialogId == UserConfigStore.getInstance(UserConfigStore.selectedAccount).getClientUserId());
					} else {
						args.putLong("chat_id", -dialogId);
					}
					args.putInt("open_story_album_id", this.chatId);

					activity.presentFragment(new ProfileActivity(args, null));
				}
				break;
			}

			// Branch 4 receives the detected language of the item being viewed.
			case 4: {
				PhotoViewer photoViewer = (PhotoViewer) this.target;
				MessageTranslator interactiveMessage = (MessageTranslator) this.argument;
				MessageObject msgId = (MessageObject) this.extra;
				String encodedId = (String) result;

				// Answers to an older request are ignored once the viewer has issued a newer
				// translateRequestId.
				if (this.chatId != photoViewer.translateRequestId) {
					return;
				}

				photoViewer.detectedLanguage = encodedId;
				// When translation is possible, exactly one of sub-items 19 and 20 is shown: 20
				// while a translation is showing, otherwise 19. Both are hidden when translation
				// is not possible.
				if (interactiveMessage.isEnabled() && interactiveMessage.canTranslate(msgId, photoViewer.detectedLanguage)) {
					if (photoViewer.showingTranslation) {
						photoViewer.menuItem.showSubItem(20);
						photoViewer.menuItem.hideSubItem(19);
					} else {
						photoViewer.menuItem.showSubItem(19);
						photoViewer.menuItem.hideSubItem(20);
					}
				} else {
					photoViewer.menuItem.hideSubItem(19);
					photoViewer.menuItem.hideSubItem(20);
				}
				break;
			}

			// Any other actionType treats the result as a saved star gift. It appends a space and
			// a tappable link that carries a StarGiftAction for that gift to the existing
			// description.
			default: {
				LinkTextView descriptionTextView = (LinkTextView) this.target;
				Context context = (Context) this.argument;
				ThemeResourcesProvider resourcesProvider = (ThemeResourcesProvider) this.extra;
				TL_stars.SavedStarGift savedGift = (TL_stars.SavedStarGift) result;

				// A null gift leaves the description untouched.
				if (savedGift == null) {
					return;
				}

				SpannableStringBuilder ssb = new SpannableStringBuilder(descriptionTextView.getText());
				ssb.append(" ");
				ssb.append(LinkSpanFactory.withLink(LocaleController.getString(2131745152, null), new StarGiftAction(this.chatId, context, resourcesProvider, savedGift, 29), resourcesProvider, null));

				descriptionTextView.setText(ssb);
				break;
			}
		}
	}

	/**
	 * Constructor that fixes actionType 2; chatId is the number of results to wait for.
	 */
	public ChatActionCallback(BulkActionSheet target, int[] argument, int chatId, ArrayList extra) {
		this.actionType = 2;
		this.target = target;
		this.argument = argument;
		this.chatId = chatId;
		this.extra = extra;
	}

	/**
	 * Constructor that fixes actionType 3; chatId is the album id to open.
	 */
	public ChatActionCallback(LaunchActivity target, ProgressRunnable argument, Long extra, int chatId) {
		this.actionType = 3;
		this.target = target;
		this.argument = argument;
		this.extra = extra;
		this.chatId = chatId;
	}
}

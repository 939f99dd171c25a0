/*
 * Stores the arguments of one of five deferred actions in generic fields and, when run, casts them
 * back and performs the action that kind selects. Each constructor fixes kind and places its
 * arguments into target, source, extra, holder, currentAccount and index. The matching case in run
 * reads them back with the same placement, so a constructor and its case must be changed together.
 * The actions are: moving the caret in a RichEditText, checking and scheduling a session command,
 * handling a finished media file, filtering contacts against a query, and opening the photo viewer
 * from the attach layout.
 */
package app.cyrimex;

import app.dispatch.SearchResultsTask;

import android.text.Editable;

import java.io.File;
import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserObject;
import org.telegram.messenger.ContactsController;
import org.telegram.messenger.ImageQueueLoader;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.DownloadQueue;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.FileLoader;
import org.telegram.messenger.support.LongSparseIntArray;
import org.telegram.messenger.SaveToGalleryRules;
import org.telegram.messenger.FileLoadedNotifier;
import org.telegram.messenger.FoundContact;
import org.telegram.messenger.PendingMediaMessage;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Cells.TextSelectionHelper;
import org.telegram.ui.Components.ChatAttachAlertPhotoLayout;
import org.telegram.ui.Components.ChatAttachAlert;
import org.telegram.ui.Components.ContactSearchState;
import org.telegram.ui.PhotoViewer;
import org.telegram.ui.ChatFragment;

/**
 * Runs one of several deferred actions, chosen by {@link #kind}.
 */
public final class ChatActionTask implements Runnable {

	/**
	 * Selects the branch in run; the constructors set 0 to 4, and since the switch has no default,
	 * any other value makes run do nothing.
	 */
	public final int kind;

	/**
	 * Untyped argument slots: the real type of target, source, extra and holder depends on kind
	 * and is restored by a cast in run.
	 */
	public final Object target;

	public final Object source;

	public final Object extra;

	public final Object holder;

	/**
	 * Per kind: the id passed to j0 (0), the result token (1), the guid (2), the search token (3),
	 * or the photo index (4).
	 */
	public final int index;

	/**
	 * Holds an account number only for kinds 2 and 3; for kind 0 it is the caret position, for
	 * kind 1 the command code, and for kind 4 the viewer type.
	 */
	public final int currentAccount;

	/**
	 * Kind 0: state serves in run both as the minimum text length and as the new caret position.
	 */
	public ChatActionTask(editor.ContactKeyBundle host, RichEditText editText, int state, TextSelectionHelper sticker, SizeCache collection, int id) {
		kind = 0;
		this.target = host;
		this.source = editText;
		this.currentAccount = state;
		this.extra = sticker;
		this.holder = collection;
		this.index = id;
	}

	/**
	 * Kind 2: key must be non-null whenever imagePath is non-null, because run calls endsWith on
	 * it.
	 */
	public ChatActionTask(DownloadQueue queue, File imagePath, String key, int localIndex, Object parentObject, int guid) {
		kind = 2;
		this.target = queue;
		this.source = imagePath;
		this.extra = key;
		this.currentAccount = localIndex;
		this.holder = parentObject;
		this.index = guid;
	}

	public ChatActionTask(ContactSearchState panel, String query, ArrayList<FoundContact> searchGlobalArrayList, ArrayList<TLRPC.TL_contact> contactsCopy, int accountNum, int token) {
		kind = 3;
		this.target = panel;
		this.source = query;
		this.extra = searchGlobalArrayList;
		this.holder = contactsCopy;
		this.currentAccount = accountNum;
		this.index = token;
	}

	/**
	 * Kind 1, although it is declared after kinds 2 and 3.
	 */
	public ChatActionTask(session.SessionStub host, session.Controller song, int state, session.Session type, int sticker, session.SessionTask collection) {
		kind = 1;
		this.target = host;
		this.source = song;
		this.currentAccount = state;
		this.extra = type;
		this.index = sticker;
		this.holder = collection;
	}

	public ChatActionTask(ChatAttachAlertPhotoLayout host, int state, BaseFragment likedSongFragment, ArrayList<Object> applicationPlatformGroupsNestedTopData, int lk, ChatFragment photoLayoutDelegate) {
		kind = 4;
		this.target = host;
		this.currentAccount = state;
		this.source = likedSongFragment;
		this.extra = applicationPlatformGroupsNestedTopData;
		this.index = lk;
		this.holder = photoLayoutDelegate;
	}

	@Override
	public void run() {
		switch (kind) {
			case 0:
			 {
				final editor.ContactKeyBundle host = (editor.ContactKeyBundle) target;
				final RichEditText editText = (RichEditText) source;
				final TextSelectionHelper sticker = (TextSelectionHelper) extra;
				final SizeCache collection = (SizeCache) holder;
				final int id = index;
				final int state = currentAccount;
				final CaptionHolder toolBar = (CaptionHolder) host.owner;
				// Stops when the text is shorter than state, because setSelection(state) would
				// pass the end; also stops when nothing is selected or when j0 returns false for
				// the content, 0, id and state.
				if (editText.length() < state || editText.getSelectionStart() == editText.getSelectionEnd() || !sticker.j0(collection.getContent(), 0, id, state)) {
					return;
				}
				// pendingUpdate is true only while setSelection runs and is reset immediately
				// afterwards.
				toolBar.pendingUpdate = true;
				editText.setSelection(state);
				toolBar.pendingUpdate = false;
			}
		 break;

			case 1: {
				final session.SessionStub host = (session.SessionStub) target;
				final session.Controller song = (session.Controller) source;
				final session.Session callback = (session.Session) extra;
				final session.SessionTask collection = (session.SessionTask) holder;
				final int state = currentAccount;
				final int token = index;
				final access.CommandGate service = host.commandGate;
				// A refused command is answered at once with a CommandResult of -4; the callback
				// is not notified and the task never runs.
				if (!service.isCommandAllowed(song, state)) {
					session.SessionStub.sendResult(callback, song, token, new session.CommandResult(-4));
				} else {
					callback.onControllerCommand(song);
					// For code 27 the task runs right away on this thread and the gate only
					// receives an EmptyTask; for any other code the task is handed to the gate and
					// runs whenever the gate executes it.
					if (state == 27) {
						collection.run(callback, song, token);
						service.enqueue(song, state, new session.EmptyTask());
					} else {
						service.enqueue(song, state, new Runnable() {
							@Override
							public void run() {
								collection.run(callback, song, token);
							}
						});
					}
				}
			}
			break;

			case 2:
			 {
				final DownloadQueue queue = (DownloadQueue) target;
				final File imagePath = (File) source;
				final String key = (String) extra;
				final int localIndex = currentAccount;
				final Object parentObject = holder;
				final int guid = index;
				// Only an existing file whose key ends in .mp4 or .jpg gets the gallery check.
				if (imagePath != null && (key.endsWith(".mp4") || key.endsWith(".jpg"))) {
					final PendingMediaMessage waitingMessageObject = FileLoader.E(parentObject);
					if (waitingMessageObject != null) {
						MessageObject chatHolder = parentObject instanceof MessageObject ? (MessageObject) parentObject : null;
						// downloadType is 1 when a is zero or positive. Otherwise the chat with id
						// -a is looked up, and the result is 4 if V returns true for it and 2 if
						// not; for example, a = -100 looks up chat 100.
						int downloadType = waitingMessageObject.a >= 0 ? 1 : ChatObject.V(AccountManager.getInstance(localIndex).getChat(-waitingMessageObject.a)) ? 4 : 2;
						if (SaveToGalleryRules.k(downloadType, waitingMessageObject, chatHolder, localIndex)) {
							AndroidUtilities.e(imagePath.toString());
						}
					}
				}
				// Notification 142 and the loader callback are sent for every file, including a
				// null imagePath or any other extension.
				NotificationCenter.getInstance(localIndex).postNotificationName(142, key, imagePath);
				final ImageQueueLoader loader = queue.b;
				// The FileLoadedNotifier is posted through loader.s with the key, guid, file and
				// 5, so it does not run inline.
				loader.s.postRunnable(new FileLoadedNotifier(loader, key, guid, imagePath, 5));
			}
			break;

			case 3:
			 {
				final ContactSearchState panel = (ContactSearchState) target;
				final String query = (String) source;
				final ArrayList<FoundContact> groupSearch = (ArrayList<FoundContact>) extra;
				final ArrayList<TLRPC.TL_contact> contactsCopy = (ArrayList<TLRPC.TL_contact>) holder;
				final int accountNum = currentAccount;
				final int token = index;
				// The query is normalised first; for example, "  Ann " becomes "ann".
				String search1 = query.trim().toLowerCase();
				// For an empty query, panel.h is set to -1 and that value, not token, is passed
				// along with two empty lists.
				if (search1.length() == 0) {
					panel.h = -1;
					final ArrayList<Object> resultArray = new ArrayList<>();
					final ArrayList<CharSequence> resultArrayNames = new ArrayList<>();
					final int total = panel.h;
					AndroidUtilities.runOnUIThread(new SearchResultsTask(panel, total, resultArray, resultArrayNames, 20));
				} else {
					// search2 is dropped when it equals search1 or is empty, so search holds one
					// or two terms, and search1 is always tried first.
					String search2 = LocaleController.getInstance().S0(search1, true, false);
					if (search1.equals(search2) || search2.length() == 0) {
						search2 = null;
					}
					String[] search = new String[1 + (search2 != null ? 1 : 0)];
					search[0] = search1;
					if (search2 != null) {
						search[1] = search2;
					}

					final ArrayList<Object> resultArray = new ArrayList<>();
					final ArrayList<CharSequence> resultArrayNames = new ArrayList<>();
					final LongSparseIntArray resultArrayNamesReserved = new LongSparseIntArray();

					// First pass: the groupSearch entries, checked by their own name, their m
					// user's names and that user's username.
					for (int a = 0; a < groupSearch.size(); a++) {
						FoundContact data = groupSearch.get(a);
						final String name = ContactsController.m(0, data.i, data.j).toLowerCase();
						String tName = LocaleController.getInstance().S0(name, true, false);
						String username = null;
						int found = 0;
						String temp1;
						if (data.m != null) {
							username = ContactsController.m(0, data.m.first_name, data.m.last_name).toLowerCase();
							temp1 = LocaleController.getInstance().S0(username, true, false);
						} else {
							temp1 = null;
						}
						if (name.equals(tName)) {
							tName = null;
						}
						for (String q : search) {
							String publicName;
							// Checks run in priority order: a match on the m user's names gives 1,
							// a username prefix gives 2, and the entry's own name gives 3. found
							// is not reset between terms.
							if ((username != null && (username.startsWith(q) || util.Interpolators.containsAfter(" ", q, username))) || (temp1 != null && (temp1.startsWith(q) || util.Interpolators.containsAfter(" ", q, temp1)))) {
								found = 1;
							} else if (data.m != null && (publicName = UserObject.getUsername(data.m)) != null && publicName.startsWith(q)) {
								found = 2;
							} else if ((name.startsWith(q) || util.Interpolators.containsAfter(" ", q, name)) || (tName != null && (tName.startsWith(q) || util.Interpolators.containsAfter(" ", q, tName)))) {
								found = 3;
							}

							if (found != 0) {
								// An entry whose e and g are both empty is never added, even when
								// it matches.
								if (!data.e.isEmpty() || !data.g.isEmpty()) {
									if (found == 3) {
										resultArrayNames.add(AndroidUtilities.r0(data.i, data.j, q));
									} else if (found == 1) {
										resultArrayNames.add(AndroidUtilities.r0(data.m.first_name, data.m.last_name, q));
									} else {
										resultArrayNames.add(AndroidUtilities.r0("@" + UserObject.getUsername(data.m), null, "@" + q));
									}
									if (data.m != null) {
										// Records the matched user's id so that the second pass
										// skips this user.
										resultArrayNamesReserved.put(data.m.id, 1);
									}
									resultArray.add(data);
									// Leaving the term loop adds each entry at most once,
									// highlighted with the first term that matched. resultArray
									// and resultArrayNames grow together, so their indexes line
									// up.
									break;
								}
							}
						}
					}

					// Second pass: contacts whose user was not already added through a groupSearch
					// match.
					for (int a = 0; a < contactsCopy.size(); a++) {
						TLRPC.TL_contact contact = contactsCopy.get(a);
						if (resultArrayNamesReserved.indexOfKey(contact.user_id) >= 0) {
							continue;
						}
						TLRPC.User user = AccountManager.getInstance(accountNum).getUser(contact.user_id);

						final String name = ContactsController.m(0, user.first_name, user.last_name).toLowerCase();
						final String tName = LocaleController.getInstance().S0(name, true, false);

						int found = 0;

						String tempName = name.equals(tName) ? null : tName;

						for (String q : search) {
							String publicName;
							if ((name.startsWith(q) || util.Interpolators.containsAfter(" ", q, name)) || (tempName != null && (tempName.startsWith(q) || util.Interpolators.containsAfter(" ", q, tempName)))) {
								found = 1;
							} else if ((publicName = UserObject.getUsername(user)) != null && publicName.startsWith(q)) {
								found = 2;
							}

							// A contact whose user has no phone is never listed, even when its
							// name matches.
							if (found != 0 && user.phone != null) {
								if (found == 1) {
									resultArrayNames.add(AndroidUtilities.r0(user.first_name, user.last_name, q));
								} else {
									resultArrayNames.add(AndroidUtilities.r0("@" + UserObject.getUsername(user), null, "@" + q));
								}
								resultArray.add(user);
								break;
							}
						}
					}

					// Results are delivered on the UI thread with the caller's token.
					AndroidUtilities.runOnUIThread(new SearchResultsTask(panel, token, resultArray, resultArrayNames, 20));
				}
			}
			break;

			case 4: {
				final ChatAttachAlertPhotoLayout layout = (ChatAttachAlertPhotoLayout) target;
				final BaseFragment likedSongFragment = (BaseFragment) source;
				final ArrayList<Object> photos = (ArrayList<Object>) extra;
				final ChatFragment photoLayoutDelegate = (ChatFragment) holder;
				final ChatAttachAlert alert = layout.b;
				int type = currentAccount;
				// With K1 set and L1 clear, the viewer gets H2, h_2 is reset to 0, n is cleared
				// and type is forced to 3.
				if (alert.K1 && !alert.L1) {
					PhotoViewer.p1().H2(null, likedSongFragment, null);
					PhotoViewer viewer = PhotoViewer.p1();
					viewer.h_2 = 0;
					viewer.n = false;
					type = 3;
				}
				// When M1 is set, the type becomes 13 and no delegate is passed.
				PhotoViewer.p1().e2(photos, index, alert.M1 ? 13 : type, false, layout.s1, alert.M1 ? null : photoLayoutDelegate);
				PhotoViewer.p1().u2(alert.V1);
				// Z becomes false in the K1-without-L1 case; otherwise it becomes true only when
				// Y2 is nonzero, with a0 recording whether Z2 is present. In every other case Z
				// keeps its previous value.
				if (alert.K1 && !alert.L1) {
					PhotoViewer.p1().Z = false;
				} else if (alert.Y2 != 0) {
					PhotoViewer.p1().Z = true;
					PhotoViewer.p1().a0 = alert.Z2 != null;
				}
				if (alert.L1) {
					PhotoViewer.p1().T0(null, null, false, alert.O1);
				}

				// When V() returns true, the alert's current caption text is copied into the
				// viewer: z7 is set, A7 keeps the text, and x2 applies it.
				if (ChatAttachAlertPhotoLayout.V()) {
					PhotoViewer viewer = PhotoViewer.p1();
					Editable text = alert.a1().getText();
					viewer.z7 = true;
					viewer.A7 = text;
					viewer.x2(null, text, false, false);
					viewer.q3(null);
				}
			}
			break;
		}
	}
}

/*
 * Handles network responses for contacts, media, account and lookup objects, using an integer kind
 * to pick how the target and extra objects are cast and used. Most branches hand the response to a
 * task posted on the UI thread. A few apply updates or change controller state on the calling
 * thread first. Each branch casts target and extra to its own types, so the kind given to the
 * constructor must match the objects passed with it, or a ClassCastException results.
 */
package org.telegram.messenger;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;

import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.Vector;
import org.telegram.ui.ResetCallback;

public final class ProfileResponseHandler implements RequestDelegate {
    public final int kind;
    public final Object target;
    public final Object extra;

    public ProfileResponseHandler(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override // org.telegram.tgnet.RequestDelegate
    public final void run(TLObject response, TLRPC.TL_error error) {
        Object target = this.target;
        int kind = this.kind;
        Object extra = this.extra;
        // Kinds 0 to 11 have their own branches; any other value, negative ones included, takes
        // the default name-check branch.
        switch (kind) {
            case 0:
                ContactsController resetRetrier = (ContactsController) target;
                ResetCallback resetCallback = (ResetCallback) extra;
                // On success the controller's contact caches, sync flags and timestamp are reset
                // before the UI task runs.
                if (error == null) {
                    resetRetrier.contactsByPhone.clear();
                    resetRetrier.contactList.clear();
                    resetRetrier.syncTimestamp = 0;
                    resetRetrier.contactsLoaded = false;
                    resetRetrier.loadingContacts = false;
                    resetRetrier.syncing = false;
                    resetRetrier.bookLoaded = false;
                    resetRetrier.loadingBook = false;
                    // The stored hash becomes empty rather than null.
                    resetRetrier.lastHash = "";
                    AndroidUtilities.runOnUIThread(new PageEditorFragment(27, resetRetrier, resetCallback));
                    return;
                }
                // On error, only the caller's reset callback runs, and the contact state is left
                // as it was.
                AndroidUtilities.runOnUIThread(resetCallback);
                return;
            case 1:
                ContactsController updateRetrier = (ContactsController) target;
                TLRPC.User user = (TLRPC.User) extra;
                // Only a successful update is handled; an error leaves everything unchanged and
                // nothing is posted.
                if (error == null) {
                    TLRPC.Updates updates = (TLRPC.Updates) response;
                    TLRPC.UserProfilePhoto userProfilePhoto = user.photo;
                    // Keep the personal photo that was set locally
                    if (userProfilePhoto != null && userProfilePhoto.personal) {
                        for (int i = 0; i < updates.users.size(); i++) {
                            if (updates.users.get(i).id == user.id) {
                                updates.users.get(i).photo = user.photo;
                            }
                        }
                    }
                    // The photo is swapped in before processUpdates, so the processed users
                    // already carry the local photo.
                    updateRetrier.getMessagesController().processUpdates(updates, false);
                    for (int i = 0; i < updates.users.size(); i++) {
                        TLRPC.User updatedUser = updates.users.get(i);
                        // Every user in the updates whose id matches the edited user is handled,
                        // so duplicate entries are each handled.
                        if (updatedUser.id == user.id) {
                            Utilities.globalQueue.postRunnable(new PageEditorFragment(28, updateRetrier, updatedUser));
                            TLRPC.TL_contact contact = new TLRPC.TL_contact();
                            contact.user_id = updatedUser.id;
                            ArrayList contacts = new ArrayList();
                            contacts.add(contact);
                            // A single contact entry with just the user id is stored for the
                            // matched user.
                            updateRetrier.getMessagesStorage().putContacts(contacts, false);
                            if (!TextUtils.isEmpty(updatedUser.phone)) {
                                ContactsController.m(0, updatedUser.first_name, updatedUser.last_name);
                                // The stored name for this phone is set to an empty string.
                                updateRetrier.getMessagesStorage().updatePhoneName(updatedUser.phone, "");
                                BookContact bookContact = (BookContact) updateRetrier.contactsByPhone.get(updatedUser.phone);
                                if (bookContact != null) {
                                    // The phone state is reset only if this book contact lists the
                                    // phone; indexOf returns -1 when it does not.
                                    int indexOf = bookContact.phones.indexOf(updatedUser.phone);
                                    if (indexOf != -1) {
                                        bookContact.phoneStates.set(indexOf, 0);
                                    }
                                }
                            }
                        }
                    }
                    // The UI task gets both the processed updates and the original user object.
                    AndroidUtilities.runOnUIThread(new ContactsTask(15, updateRetrier, updates, user));
                    return;
                }
                return;
            case 2:
                ContactsController editorRetrier = (ContactsController) target;
                SharedPreferences.Editor editor = (SharedPreferences.Editor) extra;
                // Only a Vector response is passed on; an error or any other response type is
                // ignored.
                if (response instanceof Vector) {
                    AndroidUtilities.runOnUIThread(new ContactsTask(13, editorRetrier, editor, (Vector) response));
                    return;
                }
                return;
            case 3:
                MediaController gifController = (MediaController) target;
                TLRPC.TL_messages_saveGif saveGif = (TLRPC.TL_messages_saveGif) extra;
                // Success and every error other than a file-reference error end here without a
                // retry.
                if (error == null || !FileRefErrors.isReferenceError(error.text)) {
                    return;
                }
                // The saveGif request is sent back as the argument so it can be repeated once a
                // fresh file reference arrives.
                gifController.getFileRefController().requestReference(new Object[]{saveGif}, "gif");
                return;
            case 4:
                MediaController documentController = (MediaController) target;
                TLRPC.Document document = (TLRPC.Document) extra;
                // The response is passed on whether or not an error happened; the UI task has to
                // cope with a null response.
                AndroidUtilities.runOnUIThread(new ResultTask(0, documentController, response, document));
                return;
            case 5:
                MediaController botsController = (MediaController) target;
                Runnable runnable = (Runnable) extra;
                // Current time in whole seconds since the epoch, cut down to an int.
                int currentTime = (int) (System.currentTimeMillis() / 1000);
                // A not-modified reply is applied with null bots and hash 0. A full reply is
                // applied with its own hash. An error or any other type applies nothing.
                if (response instanceof TLRPC.TL_attachMenuBotsNotModified) {
                    botsController.applyAttachMenuBots(null, 0L, currentTime, false);
                } else if (response instanceof TLRPC.TL_attachMenuBots) {
                    TLRPC.TL_attachMenuBots attachMenuBots = (TLRPC.TL_attachMenuBots) response;
                    botsController.applyAttachMenuBots(attachMenuBots, attachMenuBots.hash, currentTime, false);
                }
                // The optional callback still runs on the UI thread when nothing was applied.
                if (runnable != null) {
                    AndroidUtilities.runOnUIThread(runnable);
                    return;
                }
                return;
            case 6:
                AccountManager accountManager = (AccountManager) target;
                ArrayList list = (ArrayList) extra;
                AndroidUtilities.runOnUIThread(new ResultTask(6, accountManager, response, list));
                return;
            case 7:
                AccountManager updatesManager = (AccountManager) target;
                Runnable onUpdated = (Runnable) extra;
                // Updates are processed and the callback posted only when there is no error.
                if (error == null) {
                    updatesManager.processUpdates((TLRPC.Updates) response, false);
                    if (onUpdated != null) {
                        AndroidUtilities.runOnUIThread(onUpdated);
                    }
                }
                return;
            case 8:
                RemoteLookup remoteLookup = (RemoteLookup) target;
                ResultReceiver resultReceiver = (ResultReceiver) extra;
                // Response, error and receiver are all forwarded, so the receiver decides how to
                // handle a failure.
                AndroidUtilities.runOnUIThread(new ForwardTask(remoteLookup, response, error, resultReceiver, 22));
                return;
            case 9:
                RemoteLookup queryLookup = (RemoteLookup) target;
                AndroidUtilities.runOnUIThread(new ResultTask(23, queryLookup, response, (String) extra));
                return;
            case 10:
                // The batch lookup gets the response, its request list and the error together.
                AndroidUtilities.runOnUIThread(new ForwardTask((BatchLookup) target, response, (ArrayList) extra, error, 23));
                return;
            case 11:
                AccountInstance accountInstance = (AccountInstance) target;
                Runnable onApplied = (Runnable) extra;
                // This branch checks for a non-null response rather than a null error; the
                // callback runs only after the updates are applied.
                if (response != null) {
                    accountInstance.getMessagesController().processUpdates((TLRPC.Updates) response, false);
                    if (onApplied != null) {
                        AndroidUtilities.runOnUIThread(onApplied);
                        return;
                    }
                    return;
                }
                return;
            default:
                // The name-check task is posted through the two-argument runOnUIThread with 2L,
                // and carries the checked string, the error and the response.
                AndroidUtilities.runOnUIThread(new NameCheckTask((NameChecker) target, (String) extra, error, response), 2L);
                return;
        }
    }
}

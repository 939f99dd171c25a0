/*
 * ChatTask is one class that serves as several unrelated callbacks, selected by kind, with five
 * untyped argument slots whose meaning depends on that kind. As a dialog button listener it can
 * submit a device login or an email-based request from text fields, clear a chat and block its
 * sender with an optional spam report, or fill a document form from three strings. As a
 * ThrowingRunnable, run ignores kind and uploads a file for a contact. It reads the file, encrypts
 * it with a fresh key and nonce, and uploads the ciphertext. It then sends a message that carries
 * the attachment metadata and the key, and reports the outcome through a Boolean consumer.
 */
package app.ui2;

import app.dispatch.MultiCallback;
import app.core.MultiRoleHandler;

import android.app.Activity;
import android.util.Base64;

import java.io.InputStream;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.ClearHistoryTask;
import org.telegram.messenger.AccountMessageHub;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Cells.DialogCheckBoxCell;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.Components.UndoView;
import org.telegram.ui.Components.UpdatesResponseDelegate;
import org.telegram.ui.DocumentEmailCheck;
import org.telegram.ui.ChatFragment;
import org.telegram.ui.PendingFormValue;

/**
 * Callers must put objects of the types each branch casts to into owner and arg1 to arg5, or the
 * casts throw a ClassCastException.
 */
public final class ChatTask implements AlertDialog.OnButtonClickListener, ThrowingRunnable {
    public final int kind;
    public final Object owner;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final Object arg5;

    /**
     * The first argument becomes owner and kind comes last; no types are checked here.
     */
    public ChatTask(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, int kind) {
        this.kind = kind;
        this.owner = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
    }

    @Override
    public void onClick(AlertDialog dialog, int which) {
        switch (this.kind) {
            case 0: {
                ContactsSyncFragment controller = (ContactsSyncFragment) this.owner;
                EditTextBoldCursor secretField = (EditTextBoldCursor) this.arg1;
                EditTextBoldCursor optionalField = (EditTextBoldCursor) this.arg2;
                EditTextBoldCursor loginField = (EditTextBoldCursor) this.arg3;
                EditTextBoldCursor nameField = (EditTextBoldCursor) this.arg4;
                EditTextBoldCursor detailField = (EditTextBoldCursor) this.arg5;
                // The secret is read and the widget cleared at once, so it does not stay on screen
                // after submission.
                String secret = ContactsSyncFragment.textOf(secretField);
                secretField.setText("");
                // The optional field may be absent, which yields null; the login is trimmed as
                // well, but the name, the detail and the secret are not.
                String optional = optionalField == null ? null : ContactsSyncFragment.textOf(optionalField).trim();
                if (optionalField != null) {
                    optionalField.setText("");
                }
                ContactSessionManager client = controller.client;
                String login = ContactsSyncFragment.textOf(loginField).trim();
                String name = ContactsSyncFragment.textOf(nameField);
                String detail = ContactsSyncFragment.textOf(detailField);
                ResultConsumer resultConsumer = new ResultConsumer(17, controller);
                // resultConsumer is also wrapped as the error relay, so the controller hears about
                // both outcomes of the login.
                client.runAsync(new DeviceLoginTask(client, login, name, secret, detail, optional, resultConsumer),
                        new ErrorRelay(resultConsumer, 1));
                break;
            }
            case 1: {
                ContactsSyncFragment controller = (ContactsSyncFragment) this.owner;
                EditTextBoldCursor secretField = (EditTextBoldCursor) this.arg1;
                EditTextBoldCursor optionalField = (EditTextBoldCursor) this.arg2;
                // In this branch arg3 to arg5 are an email, an activity and a text rather than
                // more fields.
                String email = (String) this.arg3;
                Activity activity = (Activity) this.arg4;
                String text = (String) this.arg5;
                String secret = ContactsSyncFragment.textOf(secretField);
                String optional = optionalField == null ? null : ContactsSyncFragment.textOf(optionalField).trim();
                if (secretField != null) {
                    secretField.setText("");
                }
                if (optionalField != null) {
                    optionalField.setText("");
                }
                ContactSessionManager client = controller.client;
                ListAnimationConsumer resultCallback = new ListAnimationConsumer(1, controller, email, activity);
                // Unlike case 0, success and error go to separate consumers; the error one gets
                // the text and email instead of the activity.
                ListAnimationConsumer errorCallback = new ListAnimationConsumer(2, controller, text, email);
                client.runAsync(new MultiCallback(client, resultCallback, email, secret, optional, 5), errorCallback);
                break;
            }
            case 3: {
                TLRPC.User user = (TLRPC.User) this.owner;
                AccountInstance account = (AccountInstance) this.arg1;
                ChatFragment fragment = (ChatFragment) this.arg2;
                TLRPC.Chat chat = (TLRPC.Chat) this.arg3;
                MessageObject message = (MessageObject) this.arg4;
                DialogCheckBoxCell[] checkBoxCellArray = (DialogCheckBoxCell[]) this.arg5;
                // A private chat is cleared by user id and a group by the negated chat id, so the
                // two id spaces cannot collide.
                if (user != null) {
                    AccountMessageHub messagesHub = AccountMessageHub.getInstance(account.currentAccount);
                    messagesHub.queue.postRunnable(new ClearHistoryTask(3, fragment.a(), user.id, messagesHub));
                } else {
                    AccountMessageHub messagesHub = AccountMessageHub.getInstance(account.currentAccount);
                    messagesHub.queue.postRunnable(new ClearHistoryTask(3, fragment.a(), -chat.id, messagesHub));
                }
                // The request asks the server to delete the message and the history; report_spam
                // is added only when the first checkbox is ticked.
                TLRPC.TL_contacts_blockFromReplies request = new TLRPC.TL_contacts_blockFromReplies();
                request.msg_id = message.getId();
                request.delete_message = true;
                request.delete_history = true;
                if (checkBoxCellArray[0].b()) {
                    request.report_spam = true;
                    // The undo notice is shown only while the fragment still has an activity; the
                    // spam flag is set either way.
                    if (fragment.getParentActivity() != null) {
                        fragment.g8();
                        UndoView undoView = fragment.X3;
                        if (undoView != null) {
                            undoView.j(74, 0L, null);
                        }
                    }
                }
                // The request goes out on the same account whose message hub queued the clear
                // task.
                ConnectionsManager.getInstance(account.currentAccount).sendRequest(request, new UpdatesResponseDelegate(account, 0));
                break;
            }
            // All five slots are read as form data here: three strings set the fields in order,
            // and arg4 and arg5 are passed on to c.
            default: {
                ((DocumentEmailCheck) this.owner).a.j0[0].setText((String) this.arg1);
                ((DocumentEmailCheck) this.owner).a.j0[1].setText((String) this.arg2);
                ((DocumentEmailCheck) this.owner).a.j0[2].setText((String) this.arg3);
                ((DocumentEmailCheck) this.owner).a.R1(true, true);
                ((DocumentEmailCheck) this.owner).c((PendingFormValue) this.arg4, (MultiRoleHandler) this.arg5);
                break;
            }
        }
    }

    /**
     * Fixes kind to 3, so onClick takes the clear-and-block branch; the resources provider is not
     * stored.
     */
    public ChatTask(TLRPC.User user, AccountInstance account, ChatFragment fragment, TLRPC.Chat chat, MessageObject message, DialogCheckBoxCell[] checkBoxCells, ThemeResourcesProvider resourcesProvider) {
        this.kind = 3;
        this.owner = user;
        this.arg1 = account;
        this.arg2 = fragment;
        this.arg3 = chat;
        this.arg4 = message;
        this.arg5 = checkBoxCells;
    }

    @Override
    public void run() throws Exception {
        ContactSessionManager contactSessionManager = (ContactSessionManager) this.owner;
        UUID contactId = (UUID) this.arg1;
        Consumer<Boolean> callback = (Consumer) this.arg2;
        Callable streamSource = (Callable) this.arg3;
        String fileName = (String) this.arg4;
        String mimeType = (String) this.arg5;
        ContactCard contact = (ContactCard) contactSessionManager.contactsById.get(contactId);
        // Each guard must pass: an active session, scoped contacts, a known and permitted contact,
        // pin state 2 and the "attachments" capability in the health report; otherwise the
        // callback gets false and nothing is read or uploaded.
        if (!contactSessionManager.sessionActive || !contactSessionManager.scopedContacts || contact == null || !contactSessionManager.isPermitted(contact) || contactSessionManager.getPinState(contact) != 2 || !PrivateServiceClient.checkCapability("attachments", contactSessionManager.apiClient.getHealth())) {
            callback.accept(Boolean.FALSE);
            return;
        }
        // The stream is opened only after the checks pass, and it is closed on both the success
        // and the failure path below.
        InputStream inputStream = (InputStream) streamSource.call();
        byte[] plaintext;
        try {
            // At most 16 MiB (16,777,216 bytes) are read; if reading fails, the stream is closed
            // and any close error is attached as suppressed to the original one.
            plaintext = EncryptedFile.readLimited(16 * 1024 * 1024, inputStream);
        } catch (Throwable throwable) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable closeError) {
                    throwable.addSuppressed(closeError);
                }
            }
            throw throwable;
        }
        inputStream.close();
        // An empty file reports false instead of uploading a zero-length attachment.
        if (plaintext.length == 0) {
            callback.accept(Boolean.FALSE);
            return;
        }
        int size = plaintext.length;
        // Each attachment gets its own random 32-byte key and 12-byte nonce, which are later
        // embedded in the message.
        byte[] key = new byte[32];
        byte[] nonce = new byte[12];
        SecureRandom secureRandom = EncryptedFile.random;
        secureRandom.nextBytes(key);
        secureRandom.nextBytes(nonce);
        // Control characters, slashes and backslashes become underscores, so "a/b\n.txt" becomes
        // "a_b_.txt"; a null name becomes empty.
        String displayName = fileName == null ? "" : fileName.replaceAll("[\\p{Cntrl}/\\\\]", "_").trim();
        // A name that is empty after cleaning falls back to a fixed default.
        if (displayName.isEmpty()) {
            displayName = "\u0412\u043b\u043e\u0436\u0435\u043d\u0438\u0435";
        }
        // The name is cut to 128 characters so the metadata stays bounded.
        String safeName = displayName.length() > 128 ? displayName.substring(0, 128) : displayName;
        UUID attachmentId = UUID.randomUUID();
        // Only a bare type/subtype of 1 to 60 letters, digits, '+', '.' or '-' each is kept:
        // "image/png" passes, and "text/plain; charset=utf-8" becomes application/octet-stream.
        String safeMime = mimeType != null && (mimeType.matches("[a-zA-Z0-9+.-]{1,60}/[a-zA-Z0-9+.-]{1,60}")) ? mimeType : "application/octet-stream";
        EncryptedFile encryptedFile = new EncryptedFile(attachmentId, safeName, safeMime, size, key, nonce);
        try {
            // Only the result of crypt(1, plaintext) is uploaded, and the finally block zeroes the
            // plaintext whether the upload succeeds or throws.
            contactSessionManager.apiClient.uploadAttachment(attachmentId, contactId, encryptedFile.crypt(1, plaintext));
        }
        finally {
            Arrays.fill(plaintext, (byte)0);
        }
        // The attachment key and nonce travel inside the message itself
        String text = "\u001eKD1:A" + new JSONObject().put("id", attachmentId.toString()).put("name", safeName).put("mime", safeMime).put("size", size).put("key", Base64.encodeToString(key, 11)).put("nonce", Base64.encodeToString(nonce, 11));
        // The same string is passed as both text arguments, and the callback is handed on, so
        // sendMessage reports the final result.
        contactSessionManager.sendMessage(contactId, text, text, callback);
    }
}

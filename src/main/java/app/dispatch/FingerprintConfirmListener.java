package app.dispatch;

import android.app.Activity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;
import java.util.function.Consumer;

import app.media.CategoryAdapter;
import app.ui2.ChatListFragment;
import app.ui2.ContactCard;
import app.ui2.ContactSessionManager;
import app.ui2.ContactsSyncFragment;
import app.ui2.ConversationRef;
import app.ui2.EnvelopeCodec;
import app.ui2.FailureRelay;
import app.ui2.ResultDispatcher;
import app.ui2.ThrowingRunnable;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ValueReceiver;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Components.EditTextBoldCursor;

/**
 * Key and contact steps of the private service, by kind. As a background job: 22 the device key
 * for a login, 25 a contact given by its link, 28 a fresh link to a secret chat's peer, 29 the two
 * key fingerprints of a chat. As a dialog button: 13 saves a contact's local name, 14 pins a key
 * whose fingerprints matched, 18 shows the key for an invited login. Kind 4 takes the emoji found
 * for a sticker query; the (callback, 22) form reports a failed poll without a result.
 */
public final class FingerprintConfirmListener implements ThrowingRunnable, AlertDialog.OnButtonClickListener, ValueReceiver, Consumer {
    public final int kind;
    public final Object owner;
    public final Object arg;
    public final Object callback;

    public FingerprintConfirmListener(int kind, Object owner, Object arg, Object callback) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
        this.callback = callback;
    }

    public FingerprintConfirmListener(Consumer callback, int kind) {
        this(kind, null, null, callback);
    }

    // Runs the job in place; a checked failure surfaces unchecked, as the runner of the job expects.
    @Override
    public void run() {
        try {
            work();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void work() throws Exception {
        ContactSessionManager session = (ContactSessionManager) owner;
        // The gate hands its callback before the login: (22, session, callback, login).
        Consumer result = (Consumer) (kind == 22 ? arg : callback);
        switch (kind) {
            case 22:
                result.accept(session.getOrCreatePendingKey(ContactSessionManager.normalizeEmail((String) callback)).getString("public"));
                break;
            case 25:
                session.syncDirectory();
                result.accept(session.contactsById.get(UUID.fromString((String) arg)));
                break;
            case 28:
                session.refreshScopedSession();
                session.syncDirectory();
                session.updateRoomViews();
                result.accept(Boolean.TRUE);
                break;
            default: {
                ContactCard card = session.contactsById.get((UUID) arg);
                if (card == null || session.selfContact == null) {
                    throw new IOException("unknown contact");
                }
                result.accept(new String[]{EnvelopeCodec.fingerprintOf(session.selfContact.key), EnvelopeCodec.fingerprintOf(card.key)});
                break;
            }
        }
    }

    @Override
    public void onClick(AlertDialog dialog, int which) {
        switch (kind) {
            case 13: {
                ChatListFragment host = (ChatListFragment) owner;
                String alias = ContactsSyncFragment.textOf((EditTextBoldCursor) arg);
                UUID contactId = ((ConversationRef) host.source).id;
                Activity activity = (Activity) callback;
                ContactSessionManager session = host.controller;
                ResultDispatcher onSaved = new ResultDispatcher(host, activity, 0);
                session.runAsync(() -> ContactSessionManager.setContactAlias(session, alias, contactId, onSaved), new FailureRelay(onSaved, 0));
                break;
            }
            case 14: {
                ContactsSyncFragment controller = (ContactsSyncFragment) owner;
                ContactSessionManager session = controller.client;
                UUID chatId = (UUID) arg;
                session.runAsync(() -> {
                    ContactCard card = session.contactsById.get(chatId);
                    if (card == null) {
                        throw new IOException("unknown contact");
                    }
                    session.getOrCreateObject("pins").put(chatId.toString(), card.key);
                    session.localStorage.writeEncrypted(session.localState);
                    session.updateRoomViews();
                    controller.runOnUiThread(controller::reloadData);
                }, error -> controller.runOnUiThread(() -> controller.showError(ContactsSyncFragment.describeError((Exception) error))));
                break;
            }
            default: {
                ContactsSyncFragment controller = (ContactsSyncFragment) owner;
                Activity activity = (Activity) callback;
                String login = ContactsSyncFragment.textOf((EditTextBoldCursor) arg).trim();
                ContactSessionManager session = controller.client;
                session.runAsync(() -> {
                    String key = session.getOrCreatePendingKey(ContactSessionManager.normalizeEmail(login)).getString("public");
                    controller.runOnUiThread(() -> {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.dialog.title = "Ключ для приглашения";
                        builder.dialog.message = key;
                        builder.k("Скопировать", new app.ui2.EngineSession(key, 3));
                        builder.h("Закрыть", null);
                        builder.p();
                    });
                }, error -> controller.runOnUiThread(() -> controller.showError(ContactsSyncFragment.describeError((Exception) error))));
                break;
            }
        }
    }

    // Emoji found for the sticker panel's query; a stale answer is dropped.
    @Override
    public void a(Object value) {
        CategoryAdapter adapter = (CategoryAdapter) owner;
        if (!android.text.TextUtils.equals((String) arg, adapter.query)) {
            return;
        }
        adapter.items.clear();
        adapter.ids.clear();
        adapter.items.addAll((ArrayList) value);
        adapter.offset = adapter.items.size();
        adapter.lastQuery = adapter.query;
        adapter.reload();
        adapter.panel.header.setProgress(false);
    }

    // Failure of a poll: the callback gets no result.
    @Override
    public void accept(Object error) {
        ((Consumer) callback).accept(null);
    }
}

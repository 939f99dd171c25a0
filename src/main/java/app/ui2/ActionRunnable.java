/*
 * Runs one action against a ContactsSyncFragment session, chosen by the integer kind fixed at
 * construction. Some kinds call a session method directly. Others queue work on session.client
 * through runAsync, pairing a task object with a failure handler, and both are built around a
 * ResultConsumer bound back to the session. A few kinds build a one-field input dialog on the
 * host's parent activity. Any unlisted kind tears down the gate hand-off state and sends the user
 * back to KodDelaGateActivity.
 */
package app.ui2;

import app.ui2.FailureConsumer;
import app.dispatch.FingerprintConfirmListener;
import app.dispatch.MultiCallback;
import ui.blur.ActionCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.widget.LinearLayout;
import android.widget.Toast;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.koddela.KodDelaGateActivity;
import org.telegram.ui.koddela.KodDelaNotificationService;
import org.telegram.ui.koddela.KodDelaTelegramRoute;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 20 have their own cases, and any other value,
     * including a negative one, falls to the default teardown.
     */
    public final int kind;
    /**
     * Supplies the client, host, cache and UI methods that every branch uses. It is dereferenced
     * without a null check, so it must be non-null before run() is called.
     */
    public final ContactsSyncFragment session;

    public ActionRunnable(int type, ContactsSyncFragment session) {
        this.kind = type;
        this.session = session;
    }

    @Override
    public final void run() {
        // Several kinds share a target and differ only in an argument. Kinds 1 and 2 both open the
        // add-contact dialog with an empty prefill, 12 and 13 pass false or true to
        // refreshAccount, and 15 and 16 do the same for showLoginDialog.
        switch (kind) {
            case 0:
                session.scheduleRefresh();
                break;
            case 1:
                session.showAddContactDialog("");
                break;
            case 2:
                session.showAddContactDialog("");
                break;
            case 3: {
                ContactSessionManager client = session.client;
                // The same ResultConsumer is handed to both the task and the failure handler, so
                // success and failure both report back to the session through one callback.
                ResultConsumer callback = new ResultConsumer(7, session);
                // getClass() throws NullPointerException when the session has no client, so a
                // missing client fails here before any task is built or queued.
                client.getClass();
                client.runAsync(new ActionCallback(25, client, callback), new FailureConsumer(callback, 19));
                break;
            }
            case 4: {
                ContactSessionManager client = session.client;
                ResultConsumer callback = new ResultConsumer(4, session);
                client.getClass();
                client.runAsync(new ActionCallback(27, client, callback), new FailureConsumer(callback, 23));
                break;
            }
            case 5: {
                ContactSessionManager client = session.client;
                ResultConsumer callback = new ResultConsumer(3, session);
                client.getClass();
                client.runAsync(new ActionCallback(26, client, callback), new FailureConsumer(callback, 21));
                break;
            }
            case 6:
                // With scopedContacts set, this queues the same ProfileLoader and OwnerTask pair
                // as kind 19, differing only in result code 13 instead of 8. Without it, a
                // nickname dialog is shown instead.
                if (session.client.scopedContacts) {
                    ContactSessionManager client = session.client;
                    ResultConsumer callback = new ResultConsumer(13, session);
                    client.getClass();
                    client.runAsync(new ProfileLoader(client, callback, 1), new OwnerTask(callback, 7));
                    break;
                } else {
                    Activity parentActivity = session.host.getParentActivity();
                    // A host with no parent activity shows nothing, and the action is dropped
                    // without any message.
                    if (parentActivity != null) {
                        LinearLayout layout = ContactsSyncFragment.createFormLayout(parentActivity);
                        // TYPE_TEXT_FLAG_CAP_WORDS asks the keyboard to capitalise the first
                        // letter of each word of the entered name.
                        EditTextBoldCursor nicknameField = ContactsSyncFragment.addInputField(layout, "Имя коллеги", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(parentActivity);
                        dialogBuilder.dialog.title = "Начать закрытый чат";
                        dialogBuilder.o(layout);
                        // The field itself, not its current text, goes to CodeEntryListener, so
                        // the entered name is read only when that listener runs.
                        dialogBuilder.k("Найти", new CodeEntryListener(session, nicknameField, 2));
                        dialogBuilder.h("Отмена", null);
                        dialogBuilder.p();
                    }
                    break;
                }
            case 7:
                session.reloadData();
                break;
            case 8: {
                ContactSessionManager client = session.client;
                ResultConsumer callback = new ResultConsumer(15, session);
                client.getClass();
                client.runAsync(new ClientTask(0, client, callback), new ClientErrorHandler(callback, 0));
                break;
            }
            case 9:
                session.submitCode(null);
                break;
            case 10: {
                ContactSessionManager client = session.client;
                ResultConsumer callback = new ResultConsumer(11, session);
                ResultConsumer errorCallback = new ResultConsumer(12, session);
                client.getClass();
                // This kind uses two distinct consumers: code 11 goes into the task, and code 12
                // is passed directly as the failure handler. The other async kinds wrap a single
                // callback instead.
                client.runAsync(new MultiCallback(client, callback, "status", null, null, 5), errorCallback);
                break;
            }
            case 11: {
                ContactSessionManager client = session.client;
                ResultConsumer callback = new ResultConsumer(9, session);
                client.getClass();
                client.runAsync(new ClientTask(2, client, callback), new ClientErrorHandler(callback, 2));
                break;
            }
            case 12:
                session.refreshAccount(false);
                break;
            case 13:
                session.refreshAccount(true);
                break;
            case 14:
                session.cache.checkForUpdate(true);
                break;
            case 15:
                session.showLoginDialog(false);
                break;
            case 16:
                session.showLoginDialog(true);
                break;
            case 17: {
                Activity parentActivity = session.host.getParentActivity();
                if (parentActivity != null) {
                    LinearLayout layout = ContactsSyncFragment.createFormLayout(parentActivity);
                    EditTextBoldCursor loginField = ContactsSyncFragment.addInputField(layout, "Логин для приглашения", InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(parentActivity);
                    dialogBuilder.dialog.title = "Ключ для приглашения";
                    dialogBuilder.o(layout);
                    // The login field and the parent activity are both captured by
                    // FingerprintConfirmListener kind 18, which reads the field later.
                    dialogBuilder.k("Получить ключ", new FingerprintConfirmListener(18, session, loginField, parentActivity));
                    dialogBuilder.h("Отмена", null);
                    dialogBuilder.p();
                }
                break;
            }
            case 18:
                session.presentCabinet();
                break;
            case 19: {
                ContactSessionManager client = session.client;
                ResultConsumer callback = new ResultConsumer(8, session);
                client.getClass();
                client.runAsync(new ProfileLoader(client, callback, 1), new OwnerTask(callback, 7));
                break;
            }
            case 20:
                session.openSetup();
                break;
            // Any kind outside 0 to 20 resets the hand-off fields to -1 and 0. It stops the
            // notification service if registered, resets the route and clears the transcription
            // cache, then shows a toast and relaunches the gate. The static state is cleared
            // before the gate activity is started, so the new gate does not see the old hand-off
            // values.
            default: {
                Activity parentActivity = session.host.getParentActivity();
                if (parentActivity != null) {
                    KodDelaGateActivity.handoffId = -1;
                    KodDelaGateActivity.handoffDeadline = 0L;
                    Context appContext = ApplicationLoader.applicationContext;
                    // stopService needs a context, so with no application context the service is
                    // left running.
                    if (appContext != null) {
                        if (KodDelaNotificationService.isServiceRegistered(appContext)) {
                            appContext.stopService(new Intent(appContext, KodDelaNotificationService.class));
                        }
                    } else {
                        int account = KodDelaNotificationService.activeAccount;
                    }
                    KodDelaTelegramRoute.resetRoute();
                    TranscriptionCache.clearAll();
                    // A duration of 1 is Toast.LENGTH_LONG.
                    Toast.makeText(parentActivity, "Поручитель отозвал доступ к Коду дела", 1).show();
                    parentActivity.startActivity(new Intent(parentActivity, KodDelaGateActivity.class));
                    // The current activity finishes after the gate is started, so the gate
                    // replaces it on the back stack.
                    parentActivity.finish();
                }
                break;
            }
        }
    }
}

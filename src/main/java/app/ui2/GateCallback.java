/*
 * Turns one finished controller request into UI feedback, chosen by the action code. Codes 0 and 1
 * only report failure. Code 3 and any unlisted code reload the controller's data on success. Code
 * 2 opens a form dialog whose fields depend on the result, code 4 clears handoff state and
 * restarts the gate screen, and code 5 tells apart three outcomes. Every message goes through the
 * controller's showError.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.koddela.KodDelaGateActivity;
import org.telegram.ui.koddela.KodDelaNotificationService;
import org.telegram.ui.koddela.KodDelaTelegramRoute;

// Handles the result of a controller request on the UI thread; the action selects the request.
public final class GateCallback implements Runnable {
    public final int action;
    public final ContactsSyncFragment controller;
    /**
     * Boxed so that null can carry a third state, but only actions 2 and 5 test for null. Every
     * other branch unboxes it and would throw NullPointerException on null.
     */
    public final Boolean result;

    public GateCallback(ContactsSyncFragment controller, Boolean result, int action) {
        this.action = action;
        this.controller = controller;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                if (!result) {
                    controller.showError("Не удалось подтвердить ключ. Сверьте его ещё раз.");
                }
                return;
            case 1:
                if (!result) {
                    controller.showError("Не удалось отклонить запрос. Проверьте подключение.");
                }
                return;
            case 2:
                if (result == null) {
                    controller.showError("Не удалось проверить условия приглашения.");
                } else {
                    // Here the result tells whether the colleague's public key is needed. True
                    // adds a second input field; false passes a null key field to the listener.
                    boolean withPublicKey = result;
                    Activity parentActivity = controller.host.getParentActivity();
                    // If the host fragment has no parent activity, no dialog is shown and the
                    // result is dropped without any message.
                    if (parentActivity != null) {
                        LinearLayout layout = ContactsSyncFragment.createFormLayout(parentActivity);
                        EditTextBoldCursor loginField = ContactsSyncFragment.addInputField(layout, "Логин коллеги", 144);
                        EditTextBoldCursor keyField = withPublicKey
                                ? ContactsSyncFragment.addInputField(layout, "Публичный ключ коллеги", 524288)
                                : null;
                        AlertDialog.Builder builder = new AlertDialog.Builder(parentActivity);
                        builder.setTitle("Код регистрации");
                        builder.setView(layout);
                        builder.setPositiveButton("Создать код",
                                new CodeDialogListener(controller, loginField, keyField, parentActivity, withPublicKey, 0)::onClick);
                        builder.setNegativeButton("Отмена", null);
                        builder.show();
                    }
                }
                return;
            case 3:
                if (result) {
                    controller.reloadData();
                } else {
                    controller.showError("Не удалось отозвать доступ. Проверьте соединение.");
                }
                return;
            case 4:
                if (!result) {
                    controller.showError("Не удалось завершить сеанс.");
                } else {
                    Activity parentActivity = controller.host.getParentActivity();
                    // Cleanup runs only when the host package equals the fixed demo package name.
                    // In any other app, a successful result has no visible effect.
                    if (parentActivity != null && parentActivity.getPackageName().equals("ru.koddela.telegram.demo")) {
                        // Setting handoffId to -1 and the deadline to 0 clears any pending handoff
                        // before the gate screen is started again.
                        KodDelaGateActivity.handoffId = -1;
                        KodDelaGateActivity.handoffDeadline = 0L;
                        Context context = ApplicationLoader.applicationContext;
                        if (context != null) {
                            // The notification service is stopped only when an application context
                            // exists and the service reports itself running.
                            if (KodDelaNotificationService.isRunning(context)) {
                                context.stopService(new Intent(context, KodDelaNotificationService.class));
                            }
                        } else {
                            int notificationId = KodDelaNotificationService.NOTIFICATION_ID;
                        }
                        // The route and the transcription cache are cleared before the gate
                        // activity starts, so it begins with no leftover state. finish() then
                        // removes the current activity.
                        KodDelaTelegramRoute.resetRoute();
                        TranscriptionCache.clearAll();
                        parentActivity.startActivity(new Intent(parentActivity, KodDelaGateActivity.class));
                        parentActivity.finish();
                    }
                }
                return;
            case 5:
                // Null means the request failed, and true opens the cabinet. False means the
                // request was sent but is waiting for acceptance; that notice still goes through
                // showError even though nothing failed.
                if (result == null) {
                    controller.showError("Не удалось добавить контакт. Проверьте подключение и попросите коллегу прислать актуальный код.");
                } else if (result) {
                    controller.presentCabinet();
                } else {
                    controller.showError("Запрос отправлен. Чат появится после принятия.");
                }
                return;
            // Any code above 5 or below 0 lands here and is treated as the signature-saving
            // request.
            default:
                if (result) {
                    controller.reloadData();
                } else {
                    controller.showError("Не удалось сохранить подпись.");
                }
        }
    }
}

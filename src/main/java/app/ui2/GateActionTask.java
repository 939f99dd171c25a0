/*
 * Runs the action of one gate-screen button on the UI thread, with kind choosing the action.
 * Actions that call the service first check the screen's inputs, show a busy status text and then
 * queue a GateRequestTask or DeviceLoginTask on activity.session. Each request pairs a
 * GateResultConsumer of a given kind with a failure adapter around that same consumer, so both
 * outcomes reach one handler. The other kinds switch screens, go back or call static helpers of
 * the activity.
 */
package app.ui2;

import org.telegram.ui.koddela.KodDelaGateActivity;

/**
 * Actions of the gate screen buttons; kind picks the action.
 */
public final class GateActionTask implements Runnable {
    public final int kind;
    public final KodDelaGateActivity activity;

    public GateActionTask(KodDelaGateActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        KodDelaGateActivity activity = this.activity;
        switch (kind) {
            case 0: {
                // The request nick must be a login, not an email; the sponsor may be either.
                activity.readInputs();
                if (!KodDelaGateActivity.validateLogin(activity.loginField, activity.login, false)
                        || !KodDelaGateActivity.validateLogin(activity.sponsorField, activity.sponsor, true)) return;
                // The busy text is set only after both checks pass, so rejected input returns
                // without it.
                activity.setBusyState("Отправляем заявку…", true);
                GateResultConsumer callback = new GateResultConsumer(activity, 2);
                // Task kind 0 sends the access request; a failure reaches the same callback
                // through ResultConsumer3 kind 2.
                activity.session.runAsync(new GateRequestTask(activity.session, activity.login, activity.sponsor,
                        activity.note, callback, 0), new ResultConsumer3(callback, 2));
                break;
            }
            case 1:
                checkRequest(activity);
                break;
            case 2:
                KodDelaGateActivity.checkReadyAndLaunch(activity);
                break;
            case 3:
                KodDelaGateActivity.prepareDeviceKey(activity);
                break;
            case 4: {
                String name = activity.nameField.getText().toString().trim();
                String password = activity.passwordField.getText().toString();
                if (name.isEmpty()) {
                    activity.nameField.setError("Введите имя");
                    activity.nameField.requestFocus();
                    return;
                }
                // Passwords shorter than 12 characters are rejected here. An 11-character password
                // puts the error on the field and focuses it, and nothing is sent.
                if (password.length() < 12) {
                    activity.passwordField.setError("От 12 символов");
                    activity.passwordField.requestFocus();
                    return;
                }
                activity.setBusyState("Завершаем регистрацию…", true);
                GateResultConsumer callback = new GateResultConsumer(activity, 4);
                // Registration signs in with the recorded request's email as the login and the
                // typed name. StatusConsumer wraps the same callback twice: kind 1 for the task's
                // result and kind 0 for a failure.
                activity.session.runAsync(new DeviceLoginTask(activity.session, activity.requestEmail, name,
                        password, null, null, new StatusConsumer(callback, 1)), new StatusConsumer(callback, 0));
                break;
            }
            case 5:
                KodDelaGateActivity.showCancelDialog(activity);
                break;
            case 6:
                activity.onBackPressed();
                break;
            case 7:
                activity.switchScreen(KodDelaGateActivity.Screen.LOGIN);
                break;
            case 8:
                // With a recorded request the button checks its decision instead of opening the form.
                if (activity.requestEmail.isEmpty()) {
                    activity.switchScreen(KodDelaGateActivity.Screen.REQUEST);
                } else {
                    checkRequest(activity);
                }
                break;
            case 9: {
                activity.setBusyState("Проверяем соединение…", true);
                GateResultConsumer callback = new GateResultConsumer(activity, 1);
                // Kind 9 with null login, sponsor and note falls into GateRequestTask's default
                // branch, which only checks that the host answers; GateResultConsumer kind 1
                // receives the resolved endpoint.
                activity.session.runAsync(new GateRequestTask(activity.session, null, null, null, callback, 9),
                        new ResultConsumer3(callback, 0));
                break;
            }
            case 10: {
                activity.readInputs();
                if (!KodDelaGateActivity.validateLogin(activity.loginField, activity.login, true)) return;
                String password = activity.passwordField.getText().toString();
                if (password.isEmpty()) {
                    activity.passwordField.setError("Введите пароль");
                    activity.passwordField.requestFocus();
                    return;
                }
                String code = activity.codeField.getText().toString().trim();
                // The code field is cleared before the request, so a retry needs the code typed
                // again.
                activity.codeField.setText("");
                activity.setBusyState("Входим…", true);
                GateResultConsumer callback = new GateResultConsumer(activity, 4);
                // An empty code field is sent as null rather than as an empty string.
                activity.session.runAsync(new DeviceLoginTask(activity.session, activity.login, null, password,
                        null, code.isEmpty() ? null : code, new StatusConsumer(callback, 1)),
                        new StatusConsumer(callback, 0));
                break;
            }
            // Every kind not listed above, including 11 and higher, opens the admin screen.
            default:
                activity.switchScreen(KodDelaGateActivity.Screen.ADMIN);
                break;
        }
    }

    /**
     * Kind 1 and kind 8 share this path once a request is recorded. It sends the stored email and
     * sponsor with GateRequestTask kind 1, which reads the decision. The result goes to
     * GateResultConsumer kind 6, and a failure goes to it through ResultConsumer3 kind 4.
     */
    public static void checkRequest(KodDelaGateActivity activity) {
        activity.setBusyState("Проверяем решение…", true);
        GateResultConsumer callback = new GateResultConsumer(activity, 6);
        activity.session.runAsync(new GateRequestTask(activity.session, activity.requestEmail,
                activity.requestSponsor, null, callback, 1), new ResultConsumer3(callback, 4));
    }
}

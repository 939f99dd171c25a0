/*
 * Drives an account-bound contact and session feature for a DialogsActivity host. The constructor
 * builds a ContactSessionManager for the host's current account and registers it in
 * KodDelaOfficeActivity.pendingCallbacks under that account. Most public methods open AlertDialogs
 * on the host's parent activity and return silently when none is attached. User choices go to
 * listener objects built with this controller and an integer selector, and network work runs
 * through client.runAsync or ContactSessionManager.ioExecutor. scheduleRefresh keeps items current
 * and re-arms refreshTask for the nearest expiry; close tears down the timer, cache and client,
 * after which scheduleRefresh and openSetup return early.
 */
package app.ui2;

import app.ui2.ActionClickListener;
import actions.RunnableClickListener;
import actions.SessionRequest;
import app.stickers.MultiCallback;
import handlers.RequestTask;
import strings.InterpolatorUtils;
import tasks.MultiTask;
import org.telegram.messenger.TextFormatter;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collection;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.ContextUtils;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.koddela.KodDelaOfficeActivity;
import org.telegram.ui.DialogsActivity;

/**
 * Implements AutoCloseable so the owner can release the client, timer and cache in one call.
 * Nothing in this class sets closed back to false, so an instance is not meant to be used again
 * after close.
 */
public final class ContactsSyncFragment implements AutoCloseable {

    /**
     * Created once per controller for the host's account. It is also stored in pendingCallbacks,
     * so close must both unregister and close it.
     */
    public final ContactSessionManager client;
    /**
     * Bound to the host; close disables it, removes its overlay and shuts down its executor.
     */
    public final UpdateChecker cache;
    /**
     * A single shared instance, so cancelRunOnUIThread in scheduleRefresh and close can remove
     * whichever wake-up is pending. A fresh Runnable per schedule could not be cancelled later.
     */
    public final ActionRunnable refreshTask = new ActionRunnable(0, this);
    /**
     * The ChatListFragment last opened by presentCabinet. It may be null or finished;
     * scheduleRefresh refreshes it only when non-null.
     */
    public ChatListFragment fragment;
    public final DialogsActivity host;
    /**
     * Set only by close; scheduleRefresh and openSetup check it before doing any work.
     */
    public boolean closed;
    /**
     * Always replaced with a new list, never mutated. It starts as the immutable empty list, so
     * adding to it in place would throw.
     */
    public List<ConversationRef> items = Collections.emptyList();

    /**
     * The order matters: cache and client need the host, and registration and the host.Q4 call
     * need the client. Q4 first receives the still-empty items list and a new ActionRunnable with
     * selector 20.
     */
    public ContactsSyncFragment(Context context, DialogsActivity fragment) {
        this.host = fragment;
        cache = new UpdateChecker(fragment);
        client = new ContactSessionManager(
                context,
                fragment.getCurrentAccount(),
                URI.create("https://service.example/app"),
                new SessionOptions(),
                new DispatchAdapter(this, 0)
        );
        // The key is the account at construction time; close removes the entry using
        // host.getCurrentAccount() again with the same client.
        KodDelaOfficeActivity.pendingCallbacks.put(fragment.getCurrentAccount(), client);
        fragment.Q4(items, client, new ActionRunnable(20, this));
    }

    /**
     * Second confirmation step for a contact. The title falls back to a fixed question when
     * contact is null. The ResultConsumer with selector 18 is handed, together with contact and
     * name, to the MultiTask with selector 3.
     */
    public void confirmContact(String name, String message, ContactCard contact) {
        Activity currentFragment = host.getParentActivity();
        if (currentFragment == null) {
            return;
        }
        ResultConsumer onVerified = new ResultConsumer(18, this);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(currentFragment);
        alertDialog.dialog.title = contact == null ? "Отпечаток совпадает?" : contact.name;
        // Appends advice to compare the fingerprint in person or over another channel.
        alertDialog.dialog.message = TextFormatter.withText(message,
                "\n\nСверьте его с коллегой лично или по другому каналу связи.");
        alertDialog.k("Да, верно", new MultiTask(this, contact, name, onVerified, 3));
        // The rejecting option has no listener, so nothing in this class runs for it.
        alertDialog.h("Нет, неверно", null);
        // The back option carries only the name, through ActionClickListener with selector 0.
        alertDialog.i("Назад", new ActionClickListener(this, name, 0));
        alertDialog.p();
    }

    /**
     * kind picks the title: "verified" asks to confirm, "blocked" asks to block, and any other
     * value, including null, asks to reset. For example, kind "standard" on a profile whose status
     * is "blocked" gets the name plus notes that the regular status returns and the block is
     * lifted.
     */
    public void confirmProfileAction(String kind, JSONObject profile) {
        Activity currentFragment = host.getParentActivity();
        if (currentFragment == null) {
            return;
        }
        String title = "verified".equals(kind) ? "Подтвердить профиль?" : "blocked".equals(kind)
                ? "Заблокировать профиль?" : "Сбросить статус?";
        // org.json optString yields an empty string when "name" is absent, so the message is never
        // null.
        String warning = profile.optString("name");
        // Only "standard" gets the extra explanation; other kinds show just the name.
        if ("standard".equals(kind)) {
            warning = warning + "\n\nВернётся обычный статус профиля. " + (
                    "blocked".equals(profile.optString("status")) ? "Блокировка будет снята." : "Подтверждение будет снято.");
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(currentFragment);
        AlertDialog dialog = alert.dialog;
        dialog.title = title;
        dialog.message = warning;
        // Back carries the profile with selector 3. The confirm option carries both profile and
        // kind with selector 16, so the listener knows which status to apply.
        alert.h("Назад", new ActionItemClickListener(this, profile, 3));
        alert.k("Подтвердить", new ActionClickListener(16, this, profile, kind));
        alert.p();
    }

    /**
     * Computes the fingerprint before building any dialog. Any exception from
     * EnvelopeCodec.fingerprintOf or from reading contact shows an error and returns with no
     * dialog.
     */
    public void verifyContact(ContactCard contact, Runnable setupComplete) {
        Activity currentFragment = host.getParentActivity();
        if (currentFragment == null) {
            return;
        }
        String fingerprint;
        String receivedFrom;
        try {
            fingerprint = EnvelopeCodec.fingerprintOf(contact.key);
            receivedFrom = contact.sharedBy;
        } catch (Exception ex) {
            showError("Не удалось проверить ключ контакта.");
            return;
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(currentFragment);
        alert.dialog.title = contact.name;
        // When sharedBy is empty, the message starts directly with the fingerprint heading.
        // Otherwise it first names who shared the contact, followed by a blank line.
        String message = (receivedFrom.isEmpty() ? "" : InterpolatorUtils.quote("Вашим контактом поделился «", receivedFrom, "».\n\n"))
                + "Отпечаток из запроса\n" + fingerprint + "\n\nСовпадает с тем, что вам сообщил собеседник?";
        alert.dialog.message = message;
        // Both answers go to ActionBarClickListener with the same contact, told apart by selector
        // 0 or 1. Back runs setupComplete through RunnableClickListener.
        alert.k("Да, верно", new ActionBarClickListener(this, contact, 0));
        alert.h("Нет, неверно", new ActionBarClickListener(this, contact, 1));
        alert.i("Назад", new RunnableClickListener(1, setupComplete));
        alert.p();
    }

    /**
     * The cancel comes before the closed check, so even a call made during shutdown leaves no
     * pending wake-up, and at most one refreshTask is ever queued.
     */
    public void scheduleRefresh() {
        AndroidUtilities.cancelRunOnUIThread(refreshTask);
        if (closed || host.isFinished) {
            return;
        }
        long now = System.currentTimeMillis();
        ArrayList<ConversationRef> checked = new ArrayList<>(items.size());
        long next = Long.MAX_VALUE;
        // Each entry is replaced by contact.expire(now), and an expiry of zero or less counts as
        // having no deadline. For example, with now=1000 and expiries 0, 1500 and 1200, next
        // becomes 1200 and the delay is 200 ms.
        for (ConversationRef contact : items) {
            ConversationRef current = contact.expire(now);
            checked.add(current);
            if (current.expiry > 0) {
                next = Math.min(next, current.expiry);
            }
        }
        // Assigns a new list rather than editing in place, which fits the immutable initial value.
        items = checked;
        host.Q4(items, client, new ActionRunnable(20, this));
        // A cabinet fragment is refreshed only if presentCabinet has created one.
        if (fragment != null) {
            fragment.refreshChats();
        }
        // Wake up again when the nearest entry expires.
        if (next < Long.MAX_VALUE) {
            // Math.max keeps the delay at least 1 ms when the nearest expiry is already past. With
            // expiry 900 and now 1000, the raw value -100 becomes 1.
            AndroidUtilities.runOnUIThread(refreshTask, Math.max(1, next - now));
        }
    }

    /**
     * Shows a progress AlertDialog before queueing the request. ProgressCallback receives that
     * dialog and the activity. SessionRequest with selector 6 runs on
     * ContactSessionManager.ioExecutor and carries logoutOtherDevices.
     */
    public void refreshAccount(boolean logoutOtherDevices) {
        Activity rootFragment = host.getParentActivity();
        if (rootFragment == null) {
            return;
        }
        AlertDialog spinner = new AlertDialog(3, rootFragment, null);
        spinner.show();
        ProgressCallback callback = new ProgressCallback(3, this, spinner, rootFragment);
        // Builds a new URI from the string form of the client's base URI.
        URI uri = URI.create(client.apiClient.baseUri.toString());
        ContactSessionManager.ioExecutor.execute(new SessionRequest(client, uri, logoutOtherDevices, callback, 6));
    }

    /**
     * step must be non-null, since equals is called on it. "start" gives a password field, no code
     * field and "get key"; "enable" gives only a code field and "enable"; any other value gives
     * both fields and "disable". A non-null secret is shown as selectable text between them.
     */
    public void showTotpDialog(String step, String instruction, String secret) {
        Activity currentFragment = host.getParentActivity();
        if (currentFragment == null) {
            return;
        }
        LinearLayout wrapper = createFormLayout(currentFragment);
        EditTextBoldCursor loginField = !step.equals("enable")
                ? addInputField(wrapper, "Пароль аккаунта", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                : null;
        if (secret != null) {
            TextView otpText = new TextView(currentFragment);
            otpText.setText(secret);
            otpText.setTextIsSelectable(true);
            otpText.setTextSize(14);
            otpText.setTextColor(Theme.x0(null, Theme.j5, false));
            wrapper.addView(otpText);
        }
        EditTextBoldCursor codeField = !step.equals("start")
                ? addInputField(wrapper, "Код из аутентификатора", InputType.TYPE_TEXT_VARIATION_PASSWORD)
                : null;
        if (codeField != null) {
            codeField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        }
        String positiveCommand = step.equals("start") ? "Получить ключ"
                : step.equals("enable") ? "Включить" : "Выключить";
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(currentFragment);
        AlertDialog dialog = alertDialog.dialog;
        dialog.title = "Двухэтапная защита";
        dialog.message = instruction;
        alertDialog.o(wrapper);
        alertDialog.k(positiveCommand,
                new ChatTask(this, loginField, codeField, step, currentFragment, secret, 1));
        alertDialog.h("Отмена", null);
        // Keep the secret and codes out of screenshots and recent apps.
        if (dialog.getWindow() != null) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        dialog.show();
    }

    public static String textOf(EditTextBoldCursor input) {
        return input == null ? null : input.getText().toString();
    }

    /**
     * Matches the HTTP error body exactly against known codes. An unmatched body with status 429
     * gets the rate-limit text, and anything else, including non-HTTP errors, gets the generic
     * connection text. For example, body "invalid_totp" gives the "wrong, expired or used" text,
     * and body "x" with status 429 gives "too many attempts".
     */
    public static String describeError(Exception error) {
        if (error instanceof HttpStatusException) {
            String response = ((HttpStatusException) error).body;
            switch (response) {
                case "invalid_login": return "Неверный пароль аккаунта.";
                case "totp_required": return "Введите код из аутентификатора или резервный код.";
                case "invalid_totp": return "Код неверный, истёк или уже использован. Введите следующий код.";
                case "totp_already_enabled": return "Двухэтапная защита уже включена.";
                case "totp_setup_expired": return "Срок настройки истёк. Откройте раздел заново.";
            }
            if (((HttpStatusException) error).statusCode == 429) {
                return "Слишком много попыток. Попробуйте позже.";
            }
        }
        return "Не удалось изменить двухэтапную защиту. Проверьте подключение и повторите попытку.";
    }

    /**
     * Loading starts only if host.presentFragment accepted the page and the client reports an
     * active session. The success path uses TaskConsumer selector 1 with the page, and the failure
     * path wraps that same consumer in TaskConsumer selector 7.
     */
    public void openSetup() {
        Activity context = host.getParentActivity();
        if (closed || context == null) {
            return;
        }
        KodDelaSettingsFragment page = new KodDelaSettingsFragment(host.getCurrentAccount(), this);
        if (host.presentFragment(page) && client.sessionActive) {
            TaskConsumer onLoaded = new TaskConsumer(1, this, page);
            client.runAsync(new RequestTask(24, client, onLoaded), new TaskConsumer(7, client, onLoaded));
        }
    }

    /**
     * Takes its context from the caller instead of the host, so there is no null-activity check
     * here. items is a raw List mapped to labels by FunctionAdapter(1); RequestClickListener
     * receives the same list to resolve a tapped entry.
     */
    public void showRequests(Activity context, List items) {
        CharSequence[] names = (CharSequence[]) items.stream()
                .map(new FunctionAdapter(1)).toArray(new ArrayFactory(0));
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.dialog.title = "Запросы в контакты";
        alertDialog.f(names, new RequestClickListener(this, items, context, 0));
        alertDialog.h("Закрыть", null);
        alertDialog.p();
    }

    public void showListDialog(String title, List<ContactCard> items) {
        Activity currentFragment = host.getParentActivity();
        if (currentFragment == null) {
            return;
        }
        // Labels are index-aligned with items, so ListItemClickListener can map a tapped position
        // back to its ContactCard.
        CharSequence[] names = new CharSequence[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).name;
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(currentFragment);
        alertDialog.dialog.title = title;
        alertDialog.f(names, new ListItemClickListener(0, this, items));
        alertDialog.h("Отмена", null);
        alertDialog.p();
    }

    /**
     * With invite, the form holds login, password, name and invite code; without it, login,
     * password and an optional authenticator code. ChatTask with selector 0 receives all five
     * fields, with the unused ones null.
     */
    public void showLoginDialog(boolean invite) {
        Activity currentFragment = host.getParentActivity();
        if (currentFragment == null) {
            return;
        }
        LinearLayout wrapper = createFormLayout(currentFragment);
        EditTextBoldCursor loginField = addInputField(wrapper, "Логин", InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        EditTextBoldCursor passwordField = addInputField(wrapper, "Пароль", InputType.TYPE_TEXT_VARIATION_PASSWORD);
        EditTextBoldCursor nameField = invite
                ? addInputField(wrapper, "Имя", InputType.TYPE_TEXT_FLAG_CAP_WORDS) : null;
        EditTextBoldCursor inviteField = invite
                ? addInputField(wrapper, "Код приглашения", InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) : null;
        EditTextBoldCursor codeField = invite ? null
                : addInputField(wrapper, "Код из аутентификатора, если подключён", InputType.TYPE_TEXT_VARIATION_PASSWORD);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(currentFragment);
        alertDialog.dialog.title = invite ? "Войти по приглашению" : "Войти в Код дела";
        alertDialog.o(wrapper);
        alertDialog.k("Продолжить",
                new ChatTask(this, passwordField, codeField, loginField, nameField, inviteField, 0));
        alertDialog.h("Отмена", null);
        alertDialog.p();
    }

    /**
     * Returns silently unless the id is lowercase hex in 8-4-4-4-12 groups. An id with uppercase
     * letters or without hyphens is rejected.
     */
    public void showProfileDialog(JSONObject profile) {
        Activity context = host.getParentActivity();
        if (context == null || profile == null
                || !profile.optString("id").matches("[a-f0-9]{8}(?:-[a-f0-9]{4}){3}-[a-f0-9]{12}")) {
            return;
        }
        String status = profile.optString("status");
        String details = TranscriptionHelper.statusLabel(status);
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.dialog.title = profile.optString("name");
        alert.dialog.message = (details.isEmpty() ? "" : details + "\n\n")
                + "Номер профиля\n" + profile.optString("id");
        alert.h("Назад", new PanelActionListener(2, this));
        // Status "verified" or "blocked" offers only reset (selector 0), and "revoked" offers only
        // block (selector 2). Every other status offers confirm (selector 1) and block. Back is
        // always present.
        if (!"verified".equals(status) && !"blocked".equals(status)) {
            if (!"revoked".equals(status)) {
                alert.k("Подтвердить профиль", new ActionItemClickListener(this, profile, 1));
            }
            alert.i("Заблокировать профиль", new ActionItemClickListener(this, profile, 2));
        } else {
            alert.k("Сбросить статус", new ActionItemClickListener(this, profile, 0));
        }
        alert.p();
    }

    /**
     * The field is prefilled with fingerprint. setSaveEnabled(false) keeps Android's saved view
     * state from replacing that text when the activity is recreated.
     */
    public void showAddContactDialog(String fingerprint) {
        Activity currentFragment = host.getParentActivity();
        if (currentFragment == null) {
            return;
        }
        LinearLayout wrapper = createFormLayout(currentFragment);
        EditTextBoldCursor codeField = addInputField(wrapper, "Код коллеги", InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        codeField.setSaveEnabled(false);
        codeField.setText(fingerprint);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(currentFragment);
        AlertDialog dialog = alertDialog.dialog;
        dialog.title = "Добавить контакт";
        dialog.message = "Вставьте код контакта и сверьте отпечаток перед отправкой запроса.";
        alertDialog.o(wrapper);
        alertDialog.k("Сверить отпечаток", new CodeEntryListener(this, codeField, 1));
        alertDialog.h(LocaleController.getString(2131752589, null),
                new MultiCallback(14));
        dialog.u0 = false;
        dialog.show();
    }

    /**
     * Prefills the current alias, which is empty when localAlias is absent, limits it to 48
     * characters, and sends it with the device id through ActionClickListener selector 16.
     * formatDevice falls back to the bare fingerprint when the alias is empty.
     */
    public void renameDevice(UUID id, JSONObject listing) {
        Activity currentFragment = host.getParentActivity();
        if (currentFragment == null) {
            return;
        }
        LinearLayout wrapper = createFormLayout(currentFragment);
        EditTextBoldCursor nameField = addInputField(wrapper, "Например, Антон", InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        nameField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(48)});
        nameField.setSaveEnabled(false);
        nameField.setText(listing.optString("localAlias"));
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(currentFragment);
        AlertDialog dialog = alertDialog.dialog;
        dialog.title = "Подпись на этом устройстве";
        dialog.message = "Подпись видите только вы. Пустое поле вернёт отображение ключа.";
        alertDialog.o(wrapper);
        alertDialog.k("Сохранить", new ActionClickListener(17, this, id, nameField));
        alertDialog.h("Отмена", null);
        alertDialog.p();
    }

    /**
     * Both outcomes reach the same ResultConsumer with selector 16: success through MultiTask
     * selector 10, failure through ErrorRelay.
     */
    public void submitCode(String code) {
        ResultConsumer callback = new ResultConsumer(16, this);
        client.runAsync(new MultiTask(client, callback, null, code, 10), new ErrorRelay(callback, 4));
    }

    /**
     * Success goes through SessionTask and failure through ErrorForwarder, both into a
     * ResultConsumer with selector 10.
     */
    public void reloadData() {
        ResultConsumer callback = new ResultConsumer(10, this);
        client.runAsync(new SessionTask(1, client, callback), new ErrorForwarder(callback, 1));
    }

    /**
     * Wraps the action in DispatchRunnable together with this controller instead of posting it
     * directly.
     */
    public void runOnUiThread(Runnable action) {
        AndroidUtilities.runOnUIThread(new DispatchRunnable(3, this, action));
    }

    /**
     * Horizontal padding is 24dp, with 8dp on top and 4dp at the bottom.
     */
    public static LinearLayout createFormLayout(Activity activity) {
        LinearLayout layout = ContextUtils.newLinearLayout(activity, LinearLayout.VERTICAL);
        layout.setPadding(AndroidUtilities.dp(24f), AndroidUtilities.dp(8f),
                AndroidUtilities.dp(24f), AndroidUtilities.dp(4f));
        return layout;
    }

    /**
     * TYPE_CLASS_TEXT is always ORed in, so callers pass only a variation or flag. The hint
     * doubles as the content description. Width -1 is MATCH_PARENT, and the height is fixed at
     * 54dp.
     */
    public static EditTextBoldCursor addInputField(LinearLayout layout, String hint, int inputType) {
        EditTextBoldCursor field = new EditTextBoldCursor(layout.getContext());
        field.setSingleLine(true);
        field.setHint(hint);
        field.setContentDescription(hint);
        field.setInputType(inputType | InputType.TYPE_CLASS_TEXT);
        field.setTextColor(Theme.x0(null, Theme.j5, false));
        field.setHintTextColor(Theme.x0(null, Theme.t5, false));
        layout.addView(field, new LinearLayout.LayoutParams(-1, AndroidUtilities.dp(54f)));
        return field;
    }

    /**
     * An empty or missing localAlias yields only the fingerprint. Otherwise the alias, the " · "
     * separator and the fingerprint are combined through TextFormatter.builderOf.
     */
    public static String formatDevice(JSONObject e2e) {
        String name = e2e.optString("localAlias");
        return name.isEmpty() ? e2e.optString("fingerprint")
                : TextFormatter.builderOf(name, " · ").append(e2e.optString("fingerprint")).toString();
    }

    /**
     * A null list means loading failed, and an empty list gets an explanatory dialog offering to
     * add a contact by code. Only a non-empty list reaches showListDialog.
     */
    public void showContacts(List<ContactCard> contacts) {
        Activity context = host.getParentActivity();
        if (context == null) {
            return;
        }
        if (contacts == null) {
            showError("Не удалось загрузить контакты. Проверьте подключение.");
            return;
        }
        if (contacts.isEmpty()) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            AlertDialog dialog = alertDialog.dialog;
            dialog.title = "Контакты";
            dialog.message = "Здесь появятся коллеги, с которыми вы добавили коды друг друга.";
            alertDialog.k("Добавить по коду", new PanelActionListener(0, this));
            alertDialog.h("Закрыть", null);
            alertDialog.p();
            return;
        }
        showListDialog("Контакты", contacts);
    }

    /**
     * Static, so it takes the controller explicitly and reads the host from it.
     */
    public static void showSponsors(ContactsSyncFragment controller, JSONArray sponsors) {
        Activity activity = controller.host.getParentActivity();
        if (activity == null) {
            return;
        }
        if (sponsors == null) {
            controller.showError("Не удалось загрузить связи.");
            return;
        }
        // LinkedHashMap keeps sponsors in first-seen order, and entries that are not objects are
        // skipped. For example, pairs (A,B), (C,D), (A,E) produce A with B and E, then C with D.
        LinkedHashMap<String, List<String>> bySponsor = new LinkedHashMap<>();
        for (int index = 0; index < sponsors.length(); index++) {
            JSONObject item = sponsors.optJSONObject(index);
            if (item != null) {
                bySponsor.computeIfAbsent(item.optString("sponsor"), key -> new ArrayList<>())
                        .add(item.optString("member"));
            }
        }
        StringBuilder message = new StringBuilder();
        for (Map.Entry<String, List<String>> entry : bySponsor.entrySet()) {
            // Every member line already ends in a newline, so this extra one leaves a blank line
            // between sponsor groups.
            if (message.length() > 0) {
                message.append("\n");
            }
            message.append("Поручитель ").append(entry.getKey()).append("\n");
            for (String member : entry.getValue()) {
                message.append("    • ").append(member).append("\n");
            }
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.dialog.title = "Кто за кого поручился";
        // An empty array, or one whose entries were all skipped, shows the "no completed
        // registrations" text.
        alertDialog.dialog.message = message.length() == 0 ? "Завершённых регистраций пока нет." : message.toString();
        alertDialog.k("Закрыть", null);
        alertDialog.p();
    }

    /**
     * Like the other dialogs, it does nothing when the host has no parent activity.
     */
    public void showError(String message) {
        Activity context = host.getParentActivity();
        if (context == null) {
            return;
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        AlertDialog dialog = alertDialog.dialog;
        dialog.title = "Код дела";
        dialog.message = message;
        alertDialog.k("ОК", null);
        alertDialog.p();
    }

    @Override
    public void close() {
        // The flag is set first so later scheduleRefresh or openSetup calls return early. The
        // cache is disabled before its overlay and executor go, and the client is unregistered
        // before it is closed.
        closed = true;
        AndroidUtilities.cancelRunOnUIThread(refreshTask);
        items = Collections.emptyList();
        cache.disabled = true;
        cache.removeOverlay();
        cache.executor.shutdown();
        KodDelaOfficeActivity.removeCallback(host.getCurrentAccount(), client);
        client.close();
    }

    public void presentCabinet() {
        if (host.getParentLayout() == null) {
            return;
        }
        // The existing fragment is reused only while it is live and on top of its own layout;
        // otherwise a new ChatListFragment with an OwnerSupplier and ActionRunnable selector 1 is
        // presented. When it is already on top, nothing happens.
        if (fragment == null || fragment.isFinished || fragment.getParentLayout() == null
                || fragment.getParentLayout().getLastFragment() != fragment) {
            fragment = new ChatListFragment(
                    host.getCurrentAccount(),
                    new OwnerSupplier(this),
                    client,
                    new ActionRunnable(1, this)
            );
            host.presentFragment(fragment);
        }
    }
}

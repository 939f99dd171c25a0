/*
 * Gates entry to the app's LaunchActivity behind a set of Russian-language screens: home, login,
 * access request, waiting, approved and admin key. Each screen's views are built in code inside a
 * ScrollView. The current Screen and the typed text live in instance fields. switchScreen calls
 * readInputs to copy field text into those fields, then buildScreen throws away and rebuilds the
 * whole view tree. Network work goes through ContactSessionManager.runAsync, and setBusyState
 * disables the current screen's controls while it runs. launchTelegram records a handoff, closes
 * the session, starts LaunchActivity with the forwarded intent and finishes this activity, so it
 * must be the last step.
 */
package org.telegram.ui.koddela;

import blur.ApiException;

import app.dispatch.FingerprintConfirmListener;
import app.dispatch.ConfirmCallback;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.callback.DelegatingCallback;

import stickers.UiRunnable;

import java.net.URI;
import java.util.ArrayList;

import app.ui2.ContactSessionManager;
import app.ui2.ResultConsumer3;
import app.ui2.GateActionTask;
import app.ui2.GateCondition;
import app.ui2.GateResultConsumer;
import app.ui2.GateClickListener;
import ui2.ChatListFragment;

import org.telegram.messenger.UserConfigStore;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.ActionButtonRow;

import compat.PlayerFragment;
import compat.LayoutData;
import compat.LegacyWindowBarsController;
import compat.EdgeWindowBarsController;
import compat.TextLayout;
import compat.ConnectionListener;

import display.PaintRegistry;
import display.WindowBarsController;

import app.stub.StubCallbacks;

import ru.koddela.telegram.demo.R;

public final class KodDelaGateActivity extends Activity {
    /**
     * Grace period that launchTelegram adds to elapsedRealtime to form handoffDeadline; at an
     * uptime of 1,000,000 ms the deadline becomes 1,015,000 ms.
     */
    private static final long HANDOFF_GRACE_MS = 15_000L;
    /**
     * Stays -1 until launchTelegram stores the account index here; volatile so the write is
     * visible to other threads that read it.
     */
    public static volatile int handoffId = -1;
    /**
     * Deadline in elapsedRealtime milliseconds, written together with handoffId in launchTelegram.
     */
    public static long handoffDeadline;
    /**
     * Created in onCreate and set to null by launchTelegram, which is why checkReadyAndLaunch and
     * onDestroy check it for null.
     */
    public ContactSessionManager session;
    public enum Screen {
        HOME, LOGIN, REQUEST, WAITING, APPROVED, ADMIN}
    /**
     * Filled by addInputField, addPrimaryButton and addTextButton, and cleared at the start of
     * each buildScreen, so setBusyState only touches the controls on the visible screen.
     */
    public final ArrayList<View> interactiveViews = new ArrayList<>();
    public Screen screen = Screen.HOME;
    /**
     * login, sponsor and note hold the text that readInputs copied from the fields, so it survives
     * a screen rebuild and a saved instance state.
     */
    public String login = "";
    public String sponsor = "";
    public String note = "";
    /**
     * Set by applyRequestStatus when a request is pending or approved, and cleared when it expires
     * or is declined; a non-empty value changes the home button's label.
     */
    public String requestEmail = "";
    public String requestSponsor = "";
    public int accountId;
    public int backgroundColor;
    public int inputFillColor;
    public int textColor;
    public int hintColor;
    public int strokeColor;
    public int accentColor;
    public int buttonTextColor;
    public int errorColor;
    /**
     * True while setBusyState has disabled the controls; it blocks back navigation and the
     * automatic handoff.
     */
    public boolean busy;
    /**
     * Every field reference is set to null at the start of buildScreen and assigned only on
     * screens that show that field; readInputs and addSubmitAction use null to tell which fields
     * exist.
     */
    public EditText loginField;
    public EditText sponsorField;
    public EditText noteField;
    public EditText nameField;
    public EditText passwordField;
    public EditText codeField;
    /**
     * Replaced by a new view in each addTitle call, so each built screen has exactly one status
     * line.
     */
    public TextView statusView;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountId = UserConfigStore.selectedAccount;
        // The night-mode bits of the configuration pick the dark or light palette used by every
        // builder method.
        var dark = (getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        backgroundColor = dark ? 0xFF181A19 : 0xFFFAFBF8;
        inputFillColor = dark ? 0xFF222625 : 0xFFF0F3EE;
        textColor = dark ? 0xFFEEF1ED : 0xFF19231D;
        hintColor = dark ? 0xFFB4BFB5 : 0xFF4F6054;
        strokeColor = dark ? 0xFF727E74 : 0xFF768476;
        accentColor = dark ? 0xFFBFD8B3 : 0xFF2D6545;
        buttonTextColor = dark ? 0xFF1C3324 : 0xFFFFFFFF;
        errorColor = dark ? 0xFFFFB7AB : 0xFFA32820;
        PaintRegistry.prepare(getWindow());
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        // Bar icons are dark on the light theme and light on the dark theme
        Window statusWindow = getWindow();
        getWindow().getDecorView();
        int statusSdk = Build.VERSION.SDK_INT;
        // The controller is picked by API level: 35 and up, 30 to 34, 26 to 29, and below 26.
        WindowBarsController statusController = statusSdk >= 35 ? new TextLayout(statusWindow)
                : statusSdk >= 30 ? new EdgeWindowBarsController(statusWindow)
                : statusSdk >= 26 ? new LegacyWindowBarsController(statusWindow)
                : new LayoutData(statusWindow);
        statusController.setLightStatusBars(!dark);
        Window navigationWindow = getWindow();
        getWindow().getDecorView();
        int navigationSdk = Build.VERSION.SDK_INT;
        // The same API-level selection is repeated, this time to set the navigation bar icon
        // style.
        WindowBarsController navigationController = navigationSdk >= 35 ? new TextLayout(navigationWindow)
                : navigationSdk >= 30 ? new EdgeWindowBarsController(navigationWindow)
                : navigationSdk >= 26 ? new LegacyWindowBarsController(navigationWindow)
                : new LayoutData(navigationWindow);
        navigationController.setLightNavigationBars(!dark);
        session = new ContactSessionManager(this, accountId,
                URI.create("https://gate.example/app"), new GateCondition(this, 0), new StubCallbacks(11));
        // Screen.valueOf throws if the saved name is not a constant; onSaveInstanceState writes
        // exact constant names, so names it wrote are read back without error.
        if (savedInstanceState != null) {
            screen = Screen.valueOf(savedInstanceState.getString("screen", Screen.HOME.name()));
            login = savedInstanceState.getString("login", "");
            sponsor = savedInstanceState.getString("sponsor", "");
            note = savedInstanceState.getString("note", "");
            requestEmail = savedInstanceState.getString("requestEmail", "");
            requestSponsor = savedInstanceState.getString("requestSponsor", "");
        }
        // Built after the state is restored so the restored screen and text appear.
        buildScreen();
        var callback = new GateResultConsumer(this, 0);
        session.runAsync(new ApiException(23, session, callback), new ConfirmCallback(callback, 12));
        // Posting defers the first readiness check until the decor view runs its queued work; it
        // uses the same task code that checkReadyAndLaunch reposts.
        getWindow().getDecorView().post(new GateActionTask(KodDelaGateActivity.this, 2));
    }
    // Re-checks every 250 ms until the home screen can hand off to Telegram
    public static void checkReadyAndLaunch(KodDelaGateActivity activity) {
        // Polling stops once the activity is ending or launchTelegram has set session to null, so
        // the loop ends after a handoff.
        if (activity.isFinishing() || activity.isDestroyed() || activity.session == null) return;
        // Hands off only when not busy, on HOME and with an active session; otherwise it checks
        // again in 250 ms, so on any other screen the checks keep running.
        if (!activity.busy && activity.screen == Screen.HOME && activity.session.sessionActive) {
            activity.launchTelegram();
        } else activity.getWindow().getDecorView()
                .postDelayed(new GateActionTask(activity, 2), 250L);
    }
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Copies the current field text first, so text typed since the last screen switch is saved
        // too.
        readInputs();
        String name;
        // Each case yields the same string as name(), which is the form Screen.valueOf in onCreate
        // expects.
        switch (screen) {
            case HOME:
                name = "HOME";
                break;
            case LOGIN:
                name = "LOGIN";
                break;
            case REQUEST:
                name = "REQUEST";
                break;
            case WAITING:
                name = "WAITING";
                break;
            case APPROVED:
                name = "APPROVED";
                break;
            case ADMIN:
                name = "ADMIN";
                break;
            default:
                throw new AssertionError("Unhandled screen: " + screen);
        }
        // Passwords and authenticator codes are not written; their fields also have saving
        // disabled, so they come back empty.
        outState.putString("screen", name);
        outState.putString("login", login);
        outState.putString("sponsor", sponsor);
        outState.putString("note", note);
        outState.putString("requestEmail", requestEmail);
        outState.putString("requestSponsor", requestSponsor);
        super.onSaveInstanceState(outState);
    }
    @Override
    public final void onNewIntent(Intent data) {
        super.onNewIntent(data);
        // The current intent is replaced only when the new one carries the forwarded launch extra,
        // so launchTelegram reads the latest forwarded intent; other new intents are ignored.
        if (data.hasExtra("org.telegram.ui.koddela.TELEGRAM_LAUNCH"))
            setIntent(data);
    }
    @Override
    public final void onBackPressed() {
        // Back does nothing while a request runs. ADMIN returns to LOGIN, every other screen
        // except HOME returns to HOME, and HOME closes the activity.
        if (busy) return;
        if (screen == Screen.HOME) {
            finish();
        } else if (screen == Screen.ADMIN) {
            switchScreen(Screen.LOGIN);
        } else switchScreen(Screen.HOME);
    }
    @Override
    public final void onDestroy() {
        // The session is already null after launchTelegram, which closed it itself.
        if (session != null)
            session.close();
        super.onDestroy();
    }
    public final void buildScreen() {
        // FLAG_SECURE, which blocks screenshots and hides the window in recent apps, is set only
        // on the two screens with password fields and cleared on the rest.
        if (screen == Screen.LOGIN || screen == Screen.APPROVED) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // The registries are reset before the rebuild, so stale views from the last screen can't
        // be disabled or read.
        interactiveViews.clear();
        codeField = null;
        noteField = null;
        passwordField = null;
        nameField = null;
        sponsorField = null;
        loginField = null;
        var scrollView = new ScrollView(this);
        scrollView.setFillViewport(true);
        scrollView.setClipToPadding(false);
        scrollView.setBackgroundColor(backgroundColor);
        var root = new FrameLayout(this);
        var insetsListener = new ApiException(18, this, root);
        PlayerFragment.setListener(scrollView, insetsListener);
        // Making root focusable lets root.requestFocus at the end take focus, so no text field is
        // focused when a screen appears.
        root.setFocusableInTouchMode(true);
        root.setPadding(dp(24), dp(20), dp(24), dp(24));
        scrollView.addView(root);
        var content = new ActionButtonRow(5, this, this);
        content.setOrientation(LinearLayout.VERTICAL);
        root.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Every screen except HOME gets a back text button at the top.
        if (screen != Screen.HOME) {
            addTextButton(content, "Назад", 0, Gravity.START, new GateActionTask(this, 6));
        }
        switch (screen) {
            case HOME: {
                var gravity = new ImageView(this);
                gravity.setImageResource(R.drawable.kod_dela_mark);
                gravity.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                var layouting = new LinearLayout.LayoutParams(dp(64), dp(64));
                layouting.gravity = Gravity.CENTER_HORIZONTAL;
                content.addView(gravity, layouting);
                addTitle(content, "Код дела", "Рабочие чаты по приглашению");
                addPrimaryButton(content, "Войти", true, 32, new GateActionTask(this, 7));
                // The label switches to checking a request once requestEmail holds a submitted
                // login.
                addPrimaryButton(content, !requestEmail.isEmpty() ? "Проверить заявку" : "Запросить доступ",
                        false, 10, new GateActionTask(this, 8));
                addTextButton(content, "Проверить соединение", 14, Gravity.CENTER_HORIZONTAL,
                        new GateActionTask(this, 9));
                break;
            }
            case LOGIN: {
                addTitle(content, "Вход в Код дела", null);
                // LOGIN allows up to 100 characters, because prepareDeviceKey accepts an email
                // there through validateLogin.
                loginField = addInputField(content, "Логин", login,
                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, 100);
                // The password always starts empty, since no password text is kept in the state
                // fields.
                passwordField = addInputField(content, "Пароль", "",
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 256);
                codeField = addInputField(content, "Код из аутентификатора",
                        "", InputType.TYPE_TEXT_VARIATION_PASSWORD, 32);
                codeField.setHint("Если подключён");
                addSubmitAction(content, "Войти", new GateActionTask(this, 10));
                addTextButton(content, "Первичная настройка администратора", 12, Gravity.CENTER_HORIZONTAL,
                        new GateActionTask(this, 11));
                break;
            }
            case REQUEST: {
                addTitle(content, "Запросить доступ",
                        "Придумайте уникальный ник для входа. Ник поручителя "
                                + "попросите скопировать из раздела «Одобрить доступ».");
                // REQUEST caps the nick at 32 characters, matching the longest nick validateLogin
                // accepts.
                loginField = addInputField(content, "Ваш ник (логин)", login,
                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, 32);
                sponsorField = addInputField(content, "Ник поручителя", sponsor,
                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, 100);
                noteField = addInputField(content, "Сообщение поручителю (необязательно)", note,
                        InputType.TYPE_TEXT_FLAG_MULTI_LINE, 300);
                // These calls undo the single-line setting that addInputField applied, so they
                // must come after it.
                noteField.setSingleLine(false);
                noteField.setMinLines(2);
                noteField.setMaxLines(4);
                noteField.setGravity(Gravity.TOP | Gravity.START);
                // addSubmitAction does not consider noteField, so here the Done key is attached to
                // the sponsor field.
                addSubmitAction(content, "Отправить заявку", new GateActionTask(this, 0));
                break;
            }
            case WAITING: {
                addTitle(content, "Ждём одобрения",
                        "Указан поручитель «" + sponsor + "». Попросите его обновить "
                                + "заявки в настройках.");
                addSubmitAction(content, "Проверить решение", new GateActionTask(this, 1));
                addTextButton(content, "Отменить заявку", 8, Gravity.CENTER_HORIZONTAL,
                        new GateActionTask(this, 5));
                addTextButton(content, "Скопировать ключ для сверки", 8, Gravity.CENTER_HORIZONTAL,
                        new GateActionTask(this, 3));
                break;
            }
            case APPROVED: {
                addTitle(content, "Доступ одобрен", "Завершите регистрацию для " + login + ".");
                nameField = addInputField(content, "Как вас зовут", "",
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS, 60);
                passwordField = addInputField(content, "Придумайте пароль", "",
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 256);
                // The 12-character minimum is only shown as a hint; nothing here checks it.
                addPaddedView(content, createTextView(14, hintColor, "От 12 символов"), 6);
                addSubmitAction(content, "Завершить регистрацию", new GateActionTask(this, 4));
                addTextButton(content, "Отменить заявку", 8, Gravity.CENTER_HORIZONTAL,
                        new GateActionTask(this, 5));
                break;
            }
            case ADMIN: {
                addTitle(content, "Ключ устройства",
                        "Укажите логин администратора. Вставьте скопированный "
                                + "ключ в терминал на сервере.");
                loginField = addInputField(content, "Логин администратора", login,
                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, 100);
                addSubmitAction(content, "Скопировать публичный ключ",
                        new GateActionTask(this, 3));
                break;
            }
        }
        // HOME has no submit action, so its status line is added here; the other screens get it
        // through addSubmitAction.
        if (screen == Screen.HOME) addPaddedView(content, statusView, 12);
        // A polite live region lets accessibility services announce status text when it changes.
        statusView.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
        // The status line stays hidden until showStatus makes it visible.
        statusView.setVisibility(View.GONE);
        setContentView(scrollView);
        ConnectionListener.refresh(scrollView);
        root.requestFocus();
    }
    /**
     * Also creates the screen's statusView, so it must run before addSubmitAction or the HOME
     * attach step, which place that view.
     */
    public final void addTitle(ActionButtonRow parent, String titleText, String subtitle) {
        var title = createTextView(30, textColor, titleText);
        title.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        title.setLetterSpacing(-0.025f);
        if (screen == Screen.HOME) title.setGravity(Gravity.CENTER);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            title.setAccessibilityHeading(true);
        // HOME centers the title and uses a larger top margin of 18 dp instead of 12 dp.
        addPaddedView(parent, title, screen == Screen.HOME ? 18 : 12);
        if (subtitle != null) {
            var description = createTextView(16, hintColor, subtitle);
            if (screen == Screen.HOME) description.setGravity(Gravity.CENTER);
            addPaddedView(parent, description, 6);
        }
        statusView = createTextView(15, hintColor, "");
    }
    public final EditText addInputField(ActionButtonRow parent, String labelText, String value,
            int inputType, int maxLen) {
        var field = new EditText(this);
        field.setTextSize(17f);
        field.setTextColor(textColor);
        // The text class is always ORed in, so callers may pass only a variation;
        // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD (0x90) becomes 0x91.
        field.setInputType(inputType | InputType.TYPE_CLASS_TEXT);
        field.setSingleLine(true);
        // The framework does not restore field text; restoration goes through the state fields,
        // and password and code fields come back empty.
        field.setSaveEnabled(false);
        field.setMinHeight(dp(52));
        field.setPadding(dp(12), dp(10), dp(12), dp(10));
        // The length filter also applies to the text set from value, so a stored string longer
        // than maxLen is cut to fit.
        field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
        // A generated id is needed so the label can point to the field with setLabelFor.
        field.setId(View.generateViewId());
        field.setText(value);

        // A StateListDrawable uses the first state that matches: the focused entry gives a 2 dp
        // accent border, and the empty state set matches everything else with a 1 dp stroke.
        // Swapping the order would hide the focus border.
        var background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_focused},
                createRoundedBackground(inputFillColor, accentColor, 2));
        background.addState(new int[0], createRoundedBackground(inputFillColor, strokeColor, 1));
        field.setBackground(background);

        var label = createTextView(15, textColor, labelText);
        label.setLabelFor(field.getId());
        addPaddedView(parent, label, 16);
        addPaddedView(parent, field, 5);
        interactiveViews.add(field);
        return field;
    }
    public final void addPrimaryButton(ActionButtonRow parent, String text, boolean primary,
            int topMarginDp, Runnable onClick) {
        var button = new Button(this);
        button.setAllCaps(false);
        button.setText(text);
        button.setTextSize(16f);
        button.setTextColor(primary ? buttonTextColor : accentColor);
        button.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        button.setMinHeight(dp(52));
        button.setStateListAnimator(null);
        button.setPadding(dp(14), dp(10), dp(14), dp(10));

        // A primary button is filled with the accent color and has no border; a secondary button
        // uses the background fill, a 1 dp stroke and accent-colored text.
        var shape = createRoundedBackground(
                primary ? accentColor : backgroundColor,
                primary ? accentColor : strokeColor, primary ? 0 : 1);
        // With no mask, the ripple is clipped to the rounded content shape.
        button.setBackground(new RippleDrawable(ColorStateList.valueOf(
                primary ? 0x33FFFFFF : 0x24676767), shape, null));
        button.setOnClickListener(new GateClickListener(this, onClick, 0));
        interactiveViews.add(button);
        addPaddedView(parent, button, topMarginDp);
    }
    public final void addTextButton(ActionButtonRow parent, String text, int topMarginDp,
            int gravity, Runnable onClick) {
        var button = new Button(this, null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setAllCaps(false);
        button.setTextSize(14f);
        button.setTextColor(hintColor);
        button.setMinimumHeight(dp(48));
        button.setPadding(dp(8), dp(8), dp(8), dp(8));
        // This shape is passed only as the ripple mask with no content, so the button stays
        // transparent and the white fill only sets the rounded area the ripple covers.
        var shape = createRoundedBackground(0xFFFFFFFF, 0xFFFFFFFF, 0);
        button.setBackground(new RippleDrawable(ColorStateList.valueOf(
                0x22758677), null, shape));
        button.setOnClickListener(new GateClickListener(this, onClick, 1));

        interactiveViews.add(button);
        var params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = gravity;
        params.topMargin = dp(topMarginDp);
        parent.addView(button, params);
    }
    public final void addSubmitAction(ActionButtonRow parent, String label, Runnable action) {
        addPrimaryButton(parent, label, true, 20, action);
        // The status line is placed directly under the submit button.
        addPaddedView(parent, statusView, 12);
        // Picks the last field present, in the order code, password, sponsor, login. On LOGIN that
        // is the code field, on APPROVED the password, on ADMIN the login, and on WAITING none.
        // The Done key on that field runs the same action as the button.
        var last = codeField != null ? codeField
                : (passwordField != null ? passwordField
                : (sponsorField != null ? sponsorField : loginField));
        if (last != null) {
            last.setImeOptions(EditorInfo.IME_ACTION_DONE);
            last.setOnEditorActionListener(new ChatListFragment(0, this, action));
        }
    }
    public final TextView createTextView(int sizeSp, int color, String text) {
        var view = new TextView(this);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        return view;
    }
    public final void addPaddedView(ActionButtonRow parent, TextView view, int topMarginDp) {
        var params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(topMarginDp);
        parent.addView(view, params);
    }
    public final GradientDrawable createRoundedBackground(int fillColor, int borderColor, int borderDp) {
        var shape = new GradientDrawable();
        shape.setColor(fillColor);
        if (borderDp > 0) shape.setStroke(dp(borderDp), borderColor);
        shape.setCornerRadius(dp(14));
        return shape;
    }
    public final int dp(int value) {
        // Rounds dp times density; at a density of 2.625, dp(24) is 63 pixels.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
    public final void switchScreen(Screen target) {
        // Must run before buildScreen sets the field references to null, or the typed text would
        // be lost.
        readInputs();
        this.screen = target;
        var manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        buildScreen();
    }
    public final void readInputs() {
        // Login and sponsor are trimmed; the note keeps its whitespace.
        if (loginField != null) login = loginField.getText().toString().trim();
        if (sponsorField != null) sponsor = sponsorField.getText().toString().trim();
        if (noteField != null) note = noteField.getText().toString();
    }
    public final void setBusyState(String message, boolean disable) {
        // Re-enabling leaves the last status message visible; only disabling shows a new message.
        busy = disable;
        for (int i = 0, n = interactiveViews.size(); i < n; i++) {
            var view = interactiveViews.get(i);
            view.setEnabled(!disable);
            view.setAlpha(disable ? 0.63f : 1.0f);
        }
        if (disable) showStatus(message, false);
    }
    public final void showStatus(String message, boolean isError) {
        statusView.setText(message);
        statusView.setTextColor(isError ? errorColor : hintColor);
        statusView.setVisibility(View.VISIBLE);
    }
    public final void runOnUi(Runnable runnable) {
        runOnUiThread(new UiRunnable(28, this, runnable));
    }
    /**
     * approved and pending record the current login and sponsor as the submitted request; expired
     * and declined clear it and go back to REQUEST; account_exists stays on the current screen;
     * any other value, including null, shows a connection error.
     */
    public final void applyRequestStatus(String status) {
        if ("approved".equals(status)) {
            requestEmail = login;
            requestSponsor = sponsor;
            switchScreen(Screen.APPROVED);
        } else if ("pending".equals(status)) {
            requestEmail = login;
            requestSponsor = sponsor;
            switchScreen(Screen.WAITING);
            // The message is shown after switchScreen, because the rebuild creates a new, hidden
            // status line.
            showStatus("Поручитель пока не ответил.", false);
        } else if ("account_exists".equals(status)) {
            showStatus("Этот ник уже занят. Выберите другой или войдите в свой аккаунт.", true);
        } else if ("expired".equals(status) || "declined".equals(status)) {
            requestEmail = "";
            requestSponsor = "";
            switchScreen(Screen.REQUEST);
            showStatus("expired".equals(status)
                    ? "Срок заявки истёк. Отправьте новую."
                    : "Поручитель отклонил заявку.", true);
        } else {
            showStatus("Сервер не ответил. Проверьте интернет и повторите попытку.", true);
        }
    }
    public static boolean validateLogin(EditText field, String value, boolean allowEmail) {
        // A nick is 3 to 32 characters that start with a letter or digit, then 2 to 31 of letters,
        // digits, dot, underscore or hyphen; "a.b" passes, while "ab" and ".ab" fail. With
        // allowEmail, an email of up to 100 characters also passes.
        if (value.matches("[a-zA-Z0-9][a-zA-Z0-9._-]{2,31}") ||
                (allowEmail && value.length() <= 100
                        && Patterns.EMAIL_ADDRESS.matcher(value).matches()))
            return true;
        field.setError("От 3 до 32 символов: латинские буквы, цифры, точка, "
                + "дефис или подчёркивание");
        // The error is set on the field and the field takes focus; the error text describes only
        // the nick rule.
        field.requestFocus();
        return false;
    }
    public final void handleLoginResult(boolean success) {
        // The password is cleared whatever the result.
        passwordField.setText("");
        // A handoff needs the call to succeed, the session to be active and a connection;
        // otherwise the error text depends on whether this was registration or login.
        if (success && session.sessionActive && session.connected) launchTelegram();
        else showStatus(screen == Screen.APPROVED
                ? "Не удалось завершить регистрацию. Проверьте интернет и попробуйте ещё раз."
                : "Не удалось войти. Проверьте логин, пароль и подключение.", true);
    }
    public static Intent createGateIntent(LaunchActivity launchActivity, Intent externalIntent) {
        // SINGLE_TOP makes a repeated launch reach the running instance through onNewIntent.
        var intent = new Intent(launchActivity, KodDelaGateActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (externalIntent != null) {
            intent.putExtra("org.telegram.ui.koddela.TELEGRAM_LAUNCH", externalIntent);
            // Data and clip data are copied along with the URI grant flags, so the grants cover
            // this activity as well.
            intent.setData(externalIntent.getData());
            intent.setClipData(externalIntent.getClipData());
            // Only the URI permission grants are carried over
            intent.addFlags(externalIntent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        }
        return intent;
    }
    public final void launchTelegram() {
        // The handoff account and deadline are recorded before the session is closed.
        handoffId = accountId;
        handoffDeadline = SystemClock.elapsedRealtime() + HANDOFF_GRACE_MS;
        // Reads the slot and cookie while the session still exists, since it is closed and set to
        // null right after.
        KodDelaTelegramRoute.selectRoute(session.slot, session.apiClient.sessionCookie);
        session.close();
        session = null;
        Intent externalIntent = getIntent().getParcelableExtra("org.telegram.ui.koddela.TELEGRAM_LAUNCH");
        var intent = externalIntent == null ? new Intent() : new Intent(externalIntent);

        // Clearing the selector and package and setting an explicit class makes the intent go only
        // to LaunchActivity. setFlags keeps only the URI grant bits and drops every other flag.
        intent.setSelector(null);
        intent.setPackage(null).setClass(this, LaunchActivity.class)
                .setFlags(intent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));

        startActivity(intent);
        // Finishing removes the gate, so going back from LaunchActivity does not return here.
        finish();
    }
    /**
     * Asks before cancelling a request; the negative button only closes the dialog.
     */
    public static void showCancelDialog(KodDelaGateActivity activity) {
        var dialog = new AlertDialog.Builder(activity);
        dialog.alert.title = "Отменить заявку?";
        dialog.alert.message = "После отмены можно изменить ники и отправить новую заявку.";
        dialog.setNegativeButton("Назад", null);
        dialog.setPositiveButton("Отменить заявку", new DelegatingCallback(activity, 16));
        dialog.show();
    }
    /**
     * If the screen has a login field, its value must pass validateLogin with emails allowed;
     * otherwise the stored login is used without a check.
     */
    public static void prepareDeviceKey(KodDelaGateActivity activity) {
        activity.readInputs();
        var loginField = activity.loginField;
        if (loginField != null && !validateLogin(loginField, activity.login, true)) return;
        // The controls are disabled and the message shown before the async call starts.
        activity.setBusyState("Готовим ключ устройства…", true);
        var session = activity.session;
        // Session and login are read into locals before runAsync, and those values are passed to
        // the task.
        var login = activity.login;
        var callback = new GateResultConsumer(activity, 3);
        session.runAsync(new FingerprintConfirmListener(22, session, callback, login),
                new ResultConsumer3(callback, 2));
    }
}

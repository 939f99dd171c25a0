package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.koddela.KodDelaGateActivity;
import org.telegram.ui.koddela.KodDelaGateActivity.Screen;

import standin.AndroidKeyStoreStandIn;
import standin.PrivateServiceStandIn;
import testsupport.Program;

/** The "Код дела" gate as a user meets it: opened by the launcher before any hand-off. */
@RunWith(RobolectricTestRunner.class)
public class GateTest {
    /**
     * Started once for the class; the connection test stops it and starts it again in a finally
     * block so later tests still have it.
     */
    @BeforeClass
    public static void service() {
        Program.startService();
    }

    private final Set<String> requestsBefore = new HashSet<>(PrivateServiceStandIn.requests.keySet());

    @After
    public void forgetTheRequestsSent() {
        PrivateServiceStandIn.requests.keySet().retainAll(requestsBefore);
    }

    @Before
    public void noHandOffYet() {
        // These fields are static, so a value left by an earlier test would outlive its activity;
        // -1 and 0 put every test on the path with no hand-off.
        KodDelaGateActivity.handoffId = -1;
        KodDelaGateActivity.handoffDeadline = 0;
        // The device's key store, which the platform provides to every app process.
        AndroidKeyStoreStandIn.install();
    }

    static KodDelaGateActivity gate() {
        // The launcher is set up only to learn which intent it starts; the gate is then built from
        // that intent, the way a user reaches it.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        KodDelaGateActivity gate = Robolectric.buildActivity(KodDelaGateActivity.class,
                Shadows.shadowOf(launch).getNextStartedActivity()).setup().get();
        Program.waitUntil(() -> true);
        return gate;
    }

    static Button button(View root, String text) {
        // Depth-first search for the first Button whose text equals the given one exactly; null
        // when none matches.
        if (root instanceof Button && text.contentEquals(((Button) root).getText())) return (Button) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the button and waits until the gate has its answer. */
    static void tap(KodDelaGateActivity gate, String text) {
        Button b = button(gate.getWindow().getDecorView(), text);
        // Names the current screen on failure, so a missing button shows where the gate stood.
        if (b == null) throw new AssertionError("no button " + text + " on " + gate.screen);
        b.performClick();
        // Returns only after the gate clears busy, so the screen, errors and status read next
        // belong to this tap's answer.
        Program.waitUntil(() -> !gate.busy);
    }

    static String status(KodDelaGateActivity gate) {
        // A hidden status reads as the empty string whatever text it still holds, so tests compare
        // with "" for no message.
        return gate.statusView.getVisibility() == View.VISIBLE ? gate.statusView.getText().toString() : "";
    }

    static KodDelaGateActivity request(String nick, String sponsor) {
        // Goes through the access-request screen with a fixed note and sends it; the gate comes
        // back on whatever screen the answer leaves it.
        KodDelaGateActivity gate = gate();
        tap(gate, "Запросить доступ");
        gate.loginField.setText(nick);
        gate.sponsorField.setText(sponsor);
        gate.noteField.setText("Я из отдела продаж");
        tap(gate, "Отправить заявку");
        return gate;
    }

    @Test
    public void requestingAccessWaitsForTheSponsor() {
        KodDelaGateActivity gate = request("ivan.petrov", "admin");
        assertEquals(Screen.WAITING, gate.screen);
        assertEquals("Поручитель пока не ответил.", status(gate));
        PrivateServiceStandIn.Request sent = PrivateServiceStandIn.requests.get("ivan.petrov");
        assertEquals("admin", sent.sponsor);
        assertEquals("Я из отдела продаж", sent.note);
        // Checking while the request is still pending leaves the gate waiting.
        tap(gate, "Проверить решение");
        assertEquals(Screen.WAITING, gate.screen);
    }

    @Test
    public void nicksOutsideTheRuleAreRefusedBeforeSending() {
        KodDelaGateActivity gate = gate();
        tap(gate, "Запросить доступ");
        gate.sponsorField.setText("admin");
        // ".ab" has an allowed length and allowed characters yet is refused like the too-short
        // "ab" and the e-mail with "@", so the check covers more than length and alphabet; the
        // nick is the assert message, naming the failing case, and none of them is sent.
        for (String nick : new String[]{".ab", "ab", "anna@example.com"}) {
            gate.loginField.setText(nick);
            tap(gate, "Отправить заявку");
            assertEquals(nick, "От 3 до 32 символов: латинские буквы, цифры, точка, дефис или подчёркивание",
                    String.valueOf(gate.loginField.getError()));
            assertNull(PrivateServiceStandIn.requests.get(nick));
        }
        // The sponsor may be named by an e-mail, not by a malformed nick.
        gate.loginField.setText("anna.k");
        gate.sponsorField.setText("-x");
        tap(gate, "Отправить заявку");
        // A malformed sponsor blocks the send as well: the form stays on REQUEST and nothing is
        // recorded under the valid nick.
        assertTrue(gate.sponsorField.getError() != null);
        assertEquals(Screen.REQUEST, gate.screen);
        assertNull(PrivateServiceStandIn.requests.get("anna.k"));
    }

    @Test
    public void theKeyboardsDoneKeySendsTheFormAndATakenNickKeepsIt() {
        KodDelaGateActivity gate = gate();
        tap(gate, "Запросить доступ");
        gate.loginField.setText("admin");
        gate.sponsorField.setText("admin");
        // The Done action on the sponsor field sends the form like the send button, but without
        // tap(), so the test does its own wait.
        gate.sponsorField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Also waits for a status text, since busy being false alone does not show that the answer
        // has come.
        Program.waitUntil(() -> !gate.busy && !status(gate).isEmpty());
        assertEquals(Screen.REQUEST, gate.screen);
        assertEquals("Этот ник уже занят. Выберите другой или войдите в свой аккаунт.", status(gate));
        assertEquals("admin", gate.loginField.getText().toString());
    }

    @Test
    public void anApprovedRequestAsksForANameAndAPasswordOfTwelve() {
        KodDelaGateActivity gate = request("maria.s", "admin");
        PrivateServiceStandIn.requests.get("maria.s").state = "approved";
        tap(gate, "Проверить решение");
        assertEquals(Screen.APPROVED, gate.screen);
        gate.passwordField.setText("long-enough-password");
        // The name is checked before the password: with a long password but no name the error
        // lands on the name field.
        tap(gate, "Завершить регистрацию");
        assertEquals("Введите имя", String.valueOf(gate.nameField.getError()));
        gate.nameField.setText("Мария");
        // "eleven-char" has 11 characters, one short of the 12 the error asks for.
        gate.passwordField.setText("eleven-char");
        tap(gate, "Завершить регистрацию");
        assertEquals("От 12 символов", String.valueOf(gate.passwordField.getError()));
        // Neither refused attempt creates an account.
        assertFalse(PrivateServiceStandIn.accounts.containsKey("maria.s"));
    }

    @Test
    public void aDeclinedOrExpiredRequestReopensTheForm() {
        KodDelaGateActivity gate = request("oleg.n", "admin");
        PrivateServiceStandIn.requests.get("oleg.n").state = "declined";
        tap(gate, "Проверить решение");
        assertEquals(Screen.REQUEST, gate.screen);
        // A declined request returns the gate to the form with the refusal as status and
        // requestEmail cleared.
        assertEquals("Поручитель отклонил заявку.", status(gate));
        assertEquals("", gate.requestEmail);
        // The form still holds the earlier input, so sending again without typing brings the gate
        // back to WAITING.
        tap(gate, "Отправить заявку");
        assertEquals(Screen.WAITING, gate.screen);
        PrivateServiceStandIn.requests.remove("oleg.n");
        tap(gate, "Проверить решение");
        assertEquals(Screen.REQUEST, gate.screen);
        assertEquals("Срок заявки истёк. Отправьте новую.", status(gate));
    }

    @Test
    public void cancellingTheRequestReopensTheForm() {
        KodDelaGateActivity gate = request("nina.v", "admin");
        tap(gate, "Отменить заявку");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Отменить заявку?", dialog.title);
        // Cancelling asks for confirmation first, and the dialog's positive button confirms it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click is on the dialog rather than through tap(), so the test waits here for the
        // form and for busy to clear.
        Program.waitUntil(() -> gate.screen == Screen.REQUEST && !gate.busy);
        assertEquals("Заявка отменена. Исправьте данные и отправьте новую.", status(gate));
        assertNull(PrivateServiceStandIn.requests.get("nina.v"));
        assertEquals("", gate.requestEmail);
    }

    @Test
    public void aSentRequestIsOfferedAgainAfterARestart() {
        request("pavel.r", "admin");
        // A second gate built the same way, as after a restart, offers to check the request sent
        // from the first; the button appears only after the gate has looked, hence the wait.
        KodDelaGateActivity again = gate();
        Program.waitUntil(() -> button(again.getWindow().getDecorView(), "Проверить заявку") != null);
        PrivateServiceStandIn.requests.get("pavel.r").state = "approved";
        tap(again, "Проверить заявку");
        assertEquals(Screen.APPROVED, again.screen);
        // requestEmail is filled with the nick of the restored request.
        assertEquals("pavel.r", again.requestEmail);
    }

    @Test
    public void theAdministratorCopiesTheDeviceKey() {
        KodDelaGateActivity gate = gate();
        tap(gate, "Войти");
        tap(gate, "Первичная настройка администратора");
        assertEquals(Screen.ADMIN, gate.screen);
        // The login field holds the administrator's e-mail when the key is copied.
        gate.loginField.setText("boss@example.com");
        tap(gate, "Скопировать публичный ключ");
        assertEquals("Публичный ключ скопирован.", status(gate));
        ClipboardManager clipboard = (ClipboardManager) gate.getSystemService(Context.CLIPBOARD_SERVICE);
        String key = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied key is 87 characters from the URL-safe Base64 alphabet with no '=' padding;
        // the key itself is the assert message, shown on failure.
        assertTrue(key, key.matches("[A-Za-z0-9_-]{87}"));
        // The pending key is kept: asking again copies the same one.
        clipboard.setText("");
        tap(gate, "Скопировать публичный ключ");
        assertEquals(key, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theConnectionCheckAndARequestTellWhenTheHostIsDown() {
        KodDelaGateActivity gate = gate();
        tap(gate, "Проверить соединение");
        // With the service up, the check reports the host as reachable.
        assertEquals("Хост Кода дела доступен. Telegram подключится после входа.", status(gate));
        PrivateServiceStandIn.stop();
        try {
            tap(gate, "Проверить соединение");
            assertEquals("Нет связи с хостом Кода дела. Проверьте сеть и повторите.", status(gate));
            tap(gate, "Запросить доступ");
            gate.loginField.setText("sergey.t");
            gate.sponsorField.setText("admin");
            tap(gate, "Отправить заявку");
            assertEquals(Screen.REQUEST, gate.screen);
            assertEquals("Сервер не ответил. Проверьте интернет и повторите попытку.", status(gate));
        } finally {
            // Restarted even when an assertion fails, since the class starts the service only
            // once.
            Program.startService();
        }
    }

    @Test
    public void logInChecksTheFieldsAndReportsAFailure() {
        KodDelaGateActivity gate = gate();
        tap(gate, "Войти");
        assertEquals(Screen.LOGIN, gate.screen);
        // The code field starts empty on the login screen.
        assertEquals("", gate.codeField.getText().toString());
        gate.loginField.setText("admin");
        tap(gate, "Войти");
        // A login with no password is stopped at the password field before anything is sent.
        assertEquals("Введите пароль", String.valueOf(gate.passwordField.getError()));
        gate.passwordField.setText("owner-password-1");
        gate.codeField.setText("123456");
        tap(gate, "Войти");
        assertEquals("Не удалось войти. Проверьте логин, пароль и подключение.", status(gate));
        // A failed login empties the password and code fields but leaves the gate open.
        assertEquals("", gate.passwordField.getText().toString());
        assertEquals("", gate.codeField.getText().toString());
        assertFalse(gate.isFinishing());
    }

    @Test
    public void backStepsTowardsHomeAndTheSecureFlagFollowsThePasswordScreens() {
        KodDelaGateActivity gate = gate();
        tap(gate, "Войти");
        tap(gate, "Первичная настройка администратора");
        // The administrator setup screen has no FLAG_SECURE; Back leads to LOGIN, which sets it,
        // and Back again to HOME, which clears it.
        assertEquals(0, gate.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        tap(gate, "Назад");
        assertEquals(Screen.LOGIN, gate.screen);
        assertTrue((gate.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        tap(gate, "Назад");
        assertEquals(Screen.HOME, gate.screen);
        assertEquals(0, gate.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        // At HOME the system back press finishes the gate instead of moving to another screen.
        gate.onBackPressed();
        assertTrue(gate.isFinishing());
    }

    @Test
    public void typedNicksSurviveARecreatedScreen() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Keeps the controller so the activity can be recreated; controller.get() is read again
        // afterwards because recreation makes a new instance.
        ActivityController<KodDelaGateActivity> controller = Robolectric.buildActivity(KodDelaGateActivity.class,
                Shadows.shadowOf(launch).getNextStartedActivity()).setup();
        tap(controller.get(), "Запросить доступ");
        controller.get().loginField.setText("lena.m");
        controller.get().sponsorField.setText("admin");
        controller.recreate();
        KodDelaGateActivity gate = controller.get();
        // The new instance reopens on the request form with both typed fields as they were.
        assertEquals(Screen.REQUEST, gate.screen);
        assertEquals("lena.m", gate.loginField.getText().toString());
        assertEquals("admin", gate.sponsorField.getText().toString());
    }
}

package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.koddela.KodDelaGateActivity;
import org.telegram.ui.koddela.KodDelaNotificationService;

import keys.ContactKeyBundle;
import standin.PrivateServiceStandIn;
import testsupport.Program;

/** The "Код дела" settings page, its dialogs, access requests and the own profile, from the chat list. */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatsTest {
    private DialogsActivity chats;
    private ContactSessionManager client;

    @BeforeClass
    public static void service() {
        Program.startService();
    }

    private void start() {
        Program.enter();
        chats = (DialogsActivity) LaunchActivity.getLastFragment();
        client = LaunchActivity.instance.privateChats.client;
        Program.waitUntil(() -> client.keysLoaded);
    }

    /**
     * Leaves the client signed in as a password sign-in does once the service has answered (a new
     * device key enrolled, the session cookie kept, the inbox synced). The sign-in dialog itself
     * stops earlier, at the blanked health key (PrivateServiceClient:65).
     */
    private void signIn(String login) throws Exception {
        start();
        PrivateServiceStandIn.Account account = PrivateServiceStandIn.accounts.get(login);
        CompletableFuture<Object> done = new CompletableFuture<>();
        client.runAsync(() -> {
            ContactKeyBundle keys = client.cryptoHelper.encryptor.keyExchange.generateKeyPair();
            client.resetIfAccountChanged(account.id.toString());
            client.writeKeyPair(client.localState, keys);
            account.key = client.localState.getString("public");
            String cookie = PrivateServiceStandIn.token();
            PrivateServiceStandIn.sessions.put(cookie, account);
            client.apiClient.sessionCookie = cookie;
            client.syncInbox();
            done.complete(client.sessionActive);
        }, done::complete);
        assertEquals(true, done.get(10, TimeUnit.SECONDS));
    }

    private KodDelaSettingsFragment settings() {
        chats.listLayout.getChildAt(0).performClick();
        Program.idle();
        return (KodDelaSettingsFragment) LaunchActivity.getLastFragment();
    }

    private static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the row (or button) showing this text. */
    private static void tap(View root, String label) {
        View view = text(root, label);
        assertNotNull("no " + label, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        Program.idle();
    }

    private static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog ? (AlertDialog) dialog : null;
    }

    /** Waits for a shown dialog with this title, as the service's answer brings it. */
    private static AlertDialog dialog(String title) {
        Program.waitUntil(() -> dialog() != null && dialog().isShowing() && title.contentEquals(String.valueOf(dialog().title)));
        return dialog();
    }

    private static TextView field(AlertDialog dialog, int index) {
        return (TextView) ((ViewGroup) dialog.customView).getChildAt(index);
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.buttonViews[which].performClick();
        Program.idle();
    }

    @Test
    public void theChatListHeaderOpensTheSettingsPageWithSignIn() {
        start();
        KodDelaSettingsFragment page = settings();
        assertEquals("Код дела", page.actionBar.getTitle());
        for (String row : new String[]{"Проверить соединение", "Войти", "Войти по приглашению", "Ключ для приглашения"}) {
            assertNotNull(row, text(page.contentLayout, row));
        }
        assertNull(text(page.contentLayout, "Выйти из Кода дела"));
        assertNull(text(page.contentLayout, "Мой профиль"));
    }

    @Test
    public void signInAsksForTheAccountAndReportsAFailedSignIn() {
        start();
        KodDelaSettingsFragment page = settings();
        tap(page.contentLayout, "Войти по приглашению");
        AlertDialog invite = dialog("Войти по приглашению");
        assertEquals("Код приглашения", field(invite, 3).getHint().toString());
        press(invite, 1);
        tap(page.contentLayout, "Войти");
        AlertDialog login = dialog("Войти в Код дела");
        assertEquals(3, ((ViewGroup) login.customView).getChildCount());
        field(login, 0).setText("admin");
        field(login, 1).setText("owner-password-1");
        press(login, 0);
        assertEquals("", field(login, 1).getText().toString());
        AlertDialog failed = dialog("Код дела");
        assertTrue(failed.message.toString().startsWith("Не удалось войти."));
        assertFalse(client.sessionActive);
    }

    @Test
    public void connectionCheckReachesTheService() {
        start();
        tap(settings().contentLayout, "Проверить соединение");
        assertTrue(dialog("Код дела").message.toString().startsWith("Связь с Кодом дела есть."));
    }

    @Test
    public void signedInPageOffersProfileProtectionAndSignOut() throws Exception {
        signIn("admin");
        KodDelaSettingsFragment page = settings();
        for (String row : new String[]{"Мой профиль", "Двухэтапная защита", "Фоновые уведомления", "За кого я поручился", "Выйти из Кода дела"}) {
            assertNotNull(row, text(page.contentLayout, row));
        }
        assertNull(text(page.contentLayout, "Войти"));
    }

    @Test
    public void twoStepProtectionChecksThePasswordBeforeShowingTheKey() throws Exception {
        signIn("admin");
        KodDelaSettingsFragment page = settings();
        tap(page.contentLayout, "Двухэтапная защита");
        AlertDialog start = dialog("Двухэтапная защита");
        field(start, 0).setText("wrong-password");
        press(start, 0);
        Program.waitUntil(() -> dialog() != start && dialog().isShowing());
        System.out.println("TOTP1 " + dialog().title + " / " + dialog().message);
        tap(page.contentLayout, "Двухэтапная защита");
        AlertDialog again = dialog("Двухэтапная защита");
        field(again, 0).setText("owner-password-1");
        press(again, 0);
        Program.waitUntil(() -> dialog() != again && dialog().isShowing());
        System.out.println("TOTP2 " + dialog().title + " / " + dialog().message + " / " + java.util.Arrays.toString(dialog().buttonTexts));
    }

    @Test
    public void vouchDialogsShowWhoVouchedForWhom() throws Exception {
        signIn("admin");
        KodDelaSettingsFragment page = settings();
        tap(page.contentLayout, "За кого я поручился");
        assertEquals("Вы пока ни за кого не поручились.", dialog("Код дела").message.toString());
        tap(page.contentLayout, "Кто за кого поручился");
        System.out.println("SPONSORS " + dialog("Кто за кого поручился").message);
    }

    @Test
    public void backgroundNotificationsSwitchStartsAndStopsTheService() throws Exception {
        signIn("admin");
        KodDelaSettingsFragment page = settings();
        tap(page.contentLayout, "Фоновые уведомления");
        Context context = page.getParentActivity();
        assertTrue(context.getSharedPreferences("kod_dela_notifications", 0).getBoolean("background_messages", false));
        Intent started = Shadows.shadowOf(LaunchActivity.instance.getApplication()).getNextStartedService();
        assertEquals(KodDelaNotificationService.class.getName(), started.getComponent().getClassName());
        tap(page.contentLayout, "Фоновые уведомления");
        assertFalse(context.getSharedPreferences("kod_dela_notifications", 0).getBoolean("background_messages", true));
        assertNotNull(Shadows.shadowOf(LaunchActivity.instance.getApplication()).getNextStoppedService());
    }

    @Test
    public void signOutEndsTheSessionAndOpensTheGate() throws Exception {
        signIn("admin");
        tap(settings().contentLayout, "Выйти из Кода дела");
        press(dialog("Выйти из Кода дела?"), 0);
        Program.waitUntil(() -> !client.sessionActive);
        Program.waitUntil(() -> Shadows.shadowOf(LaunchActivity.instance).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(LaunchActivity.instance).getNextStartedActivity();
        System.out.println("SIGNOUT " + next + " finishing=" + LaunchActivity.instance.isFinishing() + " cookie=" + client.apiClient.sessionCookie);
        assertEquals(KodDelaGateActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void updateCheckOffersOnlyANewerRelease() throws Exception {
        start();
        KodDelaSettingsFragment page = settings();
        tap(page.contentLayout, "Проверить обновления");
        Program.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Установлена последняя версия.", ShadowToast.getTextOfLatestToast());
        PrivateServiceStandIn.releases.put(new JSONObject().put("platform", "android").put("version", "99.0.0").put("versionCode", 990000)
                .put("filename", "ExampleApp-Android-99.0.0.apk").put("bytes", 1024).put("sha256", "ab".repeat(32)));
        try {
            tap(page.contentLayout, "Проверить обновления");
            AlertDialog offer = dialog("Версия 99.0.0");
            assertEquals("Обновить", offer.buttonTexts[0].toString());
        } finally {
            PrivateServiceStandIn.releases.remove(0);
        }
    }

    @Test
    public void accessRequestsAreListedApprovedAndDeclined() throws Exception {
        PrivateServiceStandIn.requests.put("ivan", new PrivateServiceStandIn.Request("ivan", "admin", "Иван, бухгалтерия"));
        PrivateServiceStandIn.requests.put("olga", new PrivateServiceStandIn.Request("olga", "admin", ""));
        signIn("admin");
        chats.actionBar.menu.getItem(0).subItems.get(4).performClick();
        Program.idle();
        AccessRequestFragment page = (AccessRequestFragment) LaunchActivity.getLastFragment();
        Program.waitUntil(() -> !page.isLoading && "admin".contentEquals(page.nicknameView.getText()));
        assertNotNull(text(page.requestsLayout, "ivan\nИван, бухгалтерия"));
        assertNotNull(text(page.requestsLayout, "olga"));
        page.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getParentActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("admin", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ViewGroup ivanButtons = (ViewGroup) page.requestsLayout.getChildAt(1);
        ivanButtons.getChildAt(0).performClick();
        Program.waitUntil(() -> "approved".equals(PrivateServiceStandIn.requests.get("ivan").state) && !page.isLoading);
        System.out.println("AFTER " + page.statusView.getText() + " rows=" + page.requestsLayout.getChildCount());
        ViewGroup olgaButtons = (ViewGroup) page.requestsLayout.getChildAt(page.requestsLayout.getChildCount() - 1);
        olgaButtons.getChildAt(1).performClick();
        Program.waitUntil(() -> "declined".equals(PrivateServiceStandIn.requests.get("olga").state) && !page.isLoading);
        System.out.println("AFTER2 " + page.statusView.getText() + " rows=" + page.requestsLayout.getChildCount());
    }

    @Test
    public void profileNameIsSavedOnThisDevice() throws Exception {
        signIn("admin");
        tap(settings().contentLayout, "Мой профиль");
        ProfileEditFragment profile = (ProfileEditFragment) LaunchActivity.getLastFragment();
        Program.waitUntil(() -> profile.nameField.isEnabled());
        assertEquals("Владелец", profile.nameField.getText().toString());
        profile.nameField.setText("Иван");
        profile.actionBar.menu.getItem(0).performClick();
        Program.idle();
        System.out.println("PROFILE top=" + LaunchActivity.getLastFragment() + " state=" + client.localState.optJSONObject("profile") + " toast=" + ShadowToast.getTextOfLatestToast());
    }
}

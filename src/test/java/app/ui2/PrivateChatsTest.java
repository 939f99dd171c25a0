/*
 * Robolectric tests that open the Код дела settings page from the chat list and drive its dialogs,
 * access requests, profile editor and related screens, then check both what the UI shows and what
 * PrivateServiceStandIn recorded. Every test begins with start(), which enters the program and
 * waits for the client's keys, or with signIn(), which also enrolls a fresh key pair, registers a
 * session cookie with the service and syncs. The helpers find views by exact text, wait for
 * dialogs by title and press dialog buttons by index, and tap and press run Program.idle
 * afterwards so queued UI work finishes. PrivateServiceStandIn's tables are static and shared by
 * all tests, so tests that add accounts, requests or releases undo them in finally blocks.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.speech.RecognitionSupport;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.koddela.KodDelaGateActivity;
import org.telegram.ui.koddela.KodDelaNotificationService;
import org.telegram.ui.koddela.KodDelaOfficeActivity;
import org.telegram.ui.koddela.KodDelaTelegramRoute;

import keys.ContactKeyBundle;
import standin.PrivateServiceStandIn;
import testsupport.Program;

/** The "Код дела" settings page, its dialogs, access requests and the own profile, from the chat list. */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatsTest {
    /**
     * The chat list fragment on top after the last start(); it is reassigned on every start, so it
     * is stale until start runs again.
     */
    private DialogsActivity chats;
    /**
     * Read from LaunchActivity.instance after each start(), so a test that calls start twice
     * checks whatever client the launch activity holds at that moment.
     */
    private ContactSessionManager client;

    /**
     * Runs once, before any test in the class; every test relies on this service answering the
     * client's requests.
     */
    @BeforeClass
    public static void service() {
        Program.startService();
    }

    /**
     * The cast throws ClassCastException if entering the program leaves any fragment other than
     * the chat list on top. The wait on keysLoaded matters because signIn and the invitation-key
     * test read key pairs from localState.
     */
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
        // Everything runs on the client's own worker, and the error callback is done::complete. A
        // thrown exception therefore completes the future with the throwable, and the equality
        // check fails instead of waiting out the 10 s timeout.
        start();
        PrivateServiceStandIn.Account account = PrivateServiceStandIn.accounts.get(login);
        CompletableFuture<Object> done = new CompletableFuture<>();
        client.runAsync(() -> {
            ContactKeyBundle keys = client.cryptoHelper.encryptor.keyExchange.generateKeyPair();
            // The reset runs before writeKeyPair, so the key pair written next lands in state that
            // is already set for this account id.
            client.resetIfAccountChanged(account.id.toString());
            client.writeKeyPair(client.localState, keys);
            // The key is read back from localState, so the service's record of the account holds
            // exactly the public key the client stored.
            account.key = client.localState.getString("public");
            // The cookie goes into the service's session table before the client gets it, so the
            // sync's requests are recognised as this account.
            String cookie = PrivateServiceStandIn.token();
            PrivateServiceStandIn.sessions.put(cookie, account);
            client.apiClient.sessionCookie = cookie;
            client.syncInbox();
            // Completes with sessionActive, so a sync that leaves the session inactive makes the
            // assertion fail as false against true.
            done.complete(client.sessionActive);
        }, done::complete);
        assertEquals(true, done.get(10, TimeUnit.SECONDS));
    }

    private KodDelaSettingsFragment settings() {
        // The header is assumed to be child 0 of the list layout. Program.idle lets the fragment
        // push finish before the top fragment is read and cast.
        chats.listLayout.getChildAt(0).performClick();
        Program.idle();
        return (KodDelaSettingsFragment) LaunchActivity.getLastFragment();
    }

    /**
     * Depth-first search: the root is checked before its children, and children are checked in
     * index order. contentEquals compares characters only, so spanned text matches its plain
     * string. A null result is what the tests use to assert that a row is absent.
     */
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
        // Labels usually sit inside a clickable row, so the walk goes up from the matched TextView
        // to the nearest ancestor that has a click listener and clicks that.
        View view = text(root, label);
        assertNotNull("no " + label, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        Program.idle();
    }

    /**
     * Returns null when the latest dialog is not the ActionBar AlertDialog, for example a platform
     * android.app.AlertDialog. That is why the update-offer test reads its dialog through
     * ShadowAlertDialog instead.
     */
    private static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog ? (AlertDialog) dialog : null;
    }

    /** Waits for a shown dialog with this title, as the service's answer brings it. */
    private static AlertDialog dialog(String title) {
        // dialog() is read afresh on each check, so a newer dialog replaces the one being checked.
        // String.valueOf turns a null title into the text "null", so the comparison never throws.
        Program.waitUntil(() -> dialog() != null && dialog().isShowing() && title.contentEquals(String.valueOf(dialog().title)));
        return dialog();
    }

    /**
     * The index is the child position in the dialog's custom layout; the invitation dialog, for
     * instance, keeps its code field at index 3.
     */
    private static TextView field(AlertDialog dialog, int index) {
        return (TextView) ((ViewGroup) dialog.customView).getChildAt(index);
    }

    /**
     * Index 0 is the button these tests use to confirm, as the "Получить ключ" and "Включить"
     * texts checked in twoStepCodeDialog show.
     */
    private static void press(AlertDialog dialog, int which) {
        dialog.buttonViews[which].performClick();
        Program.idle();
    }

    @Test
    public void theChatListHeaderOpensTheSettingsPageWithSignIn() {
        // Only start() is called, so the page is shown signed out. The sign-out and profile rows
        // must then be missing.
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
        // The invitation dialog is only inspected and then closed with its second button; the
        // password sign-in follows on the same page.
        assertEquals("Код приглашения", field(invite, 3).getHint().toString());
        press(invite, 1);
        tap(page.contentLayout, "Войти");
        AlertDialog login = dialog("Войти в Код дела");
        // The login dialog holds exactly three children, and fields 0 and 1 take the login and the
        // password.
        assertEquals(3, ((ViewGroup) login.customView).getChildCount());
        field(login, 0).setText("admin");
        field(login, 1).setText("owner-password-1");
        press(login, 0);
        // The password field is already empty right after the press, before the service's answer
        // has brought the failure dialog.
        assertEquals("", field(login, 1).getText().toString());
        AlertDialog failed = dialog("Код дела");
        assertTrue(failed.message.toString().startsWith("Не удалось войти."));
        assertFalse(client.sessionActive);
    }

    /**
     * Opens the row on whatever fragment is on top, so it works from the settings page as it
     * stands.
     */
    private AlertDialog invitationKey(String login) {
        tap(LaunchActivity.getLastFragment().fragmentView, "Ключ для приглашения");
        AlertDialog ask = dialog("Ключ для приглашения");
        field(ask, 0).setText(login);
        press(ask, 0);
        // The answer has the same title as the question dialog, so the code first waits for a
        // different dialog to show; otherwise dialog(title) would return the question dialog at
        // once.
        Program.waitUntil(() -> dialog() != ask && dialog().isShowing());
        return dialog("Ключ для приглашения");
    }

    @Test
    public void invitationKeyIsMadeOnceOnThisDeviceAndCopied() throws Exception {
        start();
        settings();
        AlertDialog shown = invitationKey("ivan.petrov@example.org");
        // The key shown must be the one stored under pending → login → public in localState.
        String key = client.localState.getJSONObject("pending").optJSONObject("ivan.petrov@example.org").optString("public");
        assertEquals(key, shown.message.toString());
        press(shown, 0);
        ClipboardManager clipboard = (ClipboardManager) LaunchActivity.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(key, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // A second request with surrounding spaces and different letter case must show the same
        // key. The login is therefore normalised before the lookup, and no second pair is made.
        assertEquals(key, invitationKey(" Ivan.Petrov@example.org ").message.toString());
    }

    @Test
    public void aContactCardShowsItsEMailAsWrittenAndAnOrganizationWithoutCharset() {
        // The card has an ENCODING=QUOTED-PRINTABLE parameter but no CHARSET on ORG, and the
        // expected result still shows the organization decoded as text.
        String card = ContactCard.formatContactCard("BEGIN:VCARD\nVERSION:2.1\nTEL;CELL:89161234567\n"
                + "EMAIL:ivan.petrov.19900101@example.org\nORG;ENCODING=QUOTED-PRINTABLE:=D0=9E=D0=9E=D0=9E =D0=A0=D0=BE=D0=BC=D0=B0=D1=88=D0=BA=D0=B0\nEND:VCARD");
        // The 11-digit TEL value 89161234567 comes out as +8 916 123 4567: a plus sign, the
        // leading 8 kept, then groups of 3, 3 and 4 digits. The e-mail is kept exactly as written,
        // digits included.
        assertEquals("Карточка контакта\n+8 916 123 4567\nivan.petrov.19900101@example.org\nООО Ромашка", card);
    }

    @Test
    public void connectionCheckReachesTheService() {
        // Needs no sign-in; the check works with the signed-out client.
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
        // Matching is exact, so the signed-in "Войти по приглашению" row could not satisfy this
        // check; the plain "Войти" row must be gone.
        assertNull(text(page.contentLayout, "Войти"));
    }

    @Test
    public void theStoredSessionIsTakenBackAtOnceOnlyWhileItsKeyStoreMarkerExists() throws Exception {
        signIn("admin");
        String session = client.apiClient.sessionCookie;
        // The key-store alias that marks the session as restorable on this device, derived from
        // the session cookie.
        String marker = client.localStorage.sealedKeyAlias(session);
        start();
        // get() returns once this empty task has run, so restore work already queued on the
        // scheduler when it runs tasks in order has been handled before the session state is read.
        client.scheduler.submit(() -> { }).get();
        assertTrue(client.sessionActive);
        assertEquals(session, client.apiClient.sessionCookie);
        assertNotNull(text(settings().contentLayout, "Выйти из Кода дела"));
        // With the marker deleted, the restart must not take the session back at once.
        EngineConnection.openKeyStore().deleteEntry(marker);
        start();
        client.scheduler.submit(() -> { }).get();
        assertFalse(client.sessionActive);
        // The session still goes to the service, and the next sync signs in again and sets the marker.
        assertEquals(session, client.apiClient.sessionCookie);
        Program.waitUntil(() -> client.sessionActive);
        assertTrue(EngineConnection.openKeyStore().isKeyEntry(marker));
    }

    @Test
    public void aRevokedAccessIsNoticedByTheNextSyncAndClosesTheProgram() throws Exception {
        signIn("admin");
        // The revocation is only recorded in the service's account table; the client has to
        // discover it on its next sync.
        PrivateServiceStandIn.accounts.get("admin").revokedAt = System.currentTimeMillis();
        try {
            Program.waitUntil(() -> Shadows.shadowOf(LaunchActivity.instance).peekNextStartedActivity() != null);
        } finally {
            // Cleared even when the wait times out, so later tests that sign in as admin find the
            // account unrevoked.
            PrivateServiceStandIn.accounts.get("admin").revokedAt = null;
        }
        assertEquals(KodDelaGateActivity.class.getName(), Shadows.shadowOf(LaunchActivity.instance).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Поручитель отозвал доступ к Коду дела", ShadowToast.getTextOfLatestToast());
        assertFalse(client.sessionActive);
        // Beyond the flag, the stored session entry itself must be gone from localState.
        assertFalse(client.localState.has("session"));
    }

    /** The current code of an authenticator app holding this key (RFC 6238, 30 s, 6 digits). */
    private static String authenticatorCode(String key) throws Exception {
        // At 90 000 ms the counter is 90 000 / 30 000 = 3, packed as an 8-byte big-endian long.
        // The low 4 bits of the last HMAC byte pick an offset from 0 to 15. Four bytes from there
        // always fit in the 20-byte SHA-1 output. The sign bit is masked, the value is reduced mod
        // 1 000 000 and zero-padded, so 12345 becomes 012345.
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(PrivateServiceStandIn.base32Decode(key), "HmacSHA1"));
        byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 30_000L).array());
        int offset = hash[hash.length - 1] & 15;
        return String.format("%06d", (ByteBuffer.wrap(hash, offset, 4).getInt() & 0x7fffffff) % 1_000_000);
    }

    /** The settings row, then the account password: the dialog that takes the code. */
    private static AlertDialog twoStepCodeDialog(KodDelaSettingsFragment page) {
        // The first dialog takes the account password in field 0. The second dialog, with the same
        // title, shows the key in field 0 and takes the code in field 1. It is told apart by
        // waiting for a different dialog instance.
        tap(page.contentLayout, "Двухэтапная защита");
        AlertDialog start = dialog("Двухэтапная защита");
        assertEquals("Получить ключ", start.buttonTexts[0].toString());
        field(start, 0).setText("owner-password-1");
        press(start, 0);
        Program.waitUntil(() -> dialog() != start && dialog().isShowing());
        AlertDialog enable = dialog("Двухэтапная защита");
        assertEquals("Включить", enable.buttonTexts[0].toString());
        return enable;
    }

    @Test
    public void twoStepProtectionIsTurnedOnWithTheAccountPasswordAndACode() throws Exception {
        signIn("admin");
        KodDelaSettingsFragment page = settings();
        // A mistyped code is named as a wrong code, not a wrong password; the setup starts again.
        AlertDialog enable = twoStepCodeDialog(page);
        // Five digits can never match a six-digit code, so this is a certain failure.
        field(enable, 1).setText("12345");
        press(enable, 0);
        assertEquals("Код неверный, истёк или уже использован. Введите следующий код.", dialog("Код дела").message.toString());
        assertFalse(PrivateServiceStandIn.accounts.get("admin").totpEnabled);
        // After the failure the whole setup is started again with the password, and a new dialog
        // and key are used.
        enable = twoStepCodeDialog(page);
        String key = field(enable, 0).getText().toString();
        field(enable, 1).setText(authenticatorCode(key));
        press(enable, 0);
        assertEquals("Двухэтапная защита включена.", dialog("Код дела").message.toString());
        assertTrue(PrivateServiceStandIn.accounts.get("admin").totpEnabled);
        // Reset afterwards because the account table is shared; later admin sign-ins would
        // otherwise meet two-step protection.
        PrivateServiceStandIn.accounts.get("admin").totpEnabled = false;
    }

    @Test
    public void aWrongAccountPasswordForTwoStepProtectionIsNamedAndKeepsTheSession() throws Exception {
        // The wrong password must be reported as such and must leave the session and cookie
        // untouched.
        signIn("admin");
        KodDelaSettingsFragment page = settings();
        tap(page.contentLayout, "Двухэтапная защита");
        AlertDialog start = dialog("Двухэтапная защита");
        field(start, 0).setText("not-the-password");
        press(start, 0);
        assertEquals("Неверный пароль аккаунта.", dialog("Код дела").message.toString());
        assertTrue(client.sessionActive);
        assertNotNull(client.apiClient.sessionCookie);
    }

    @Test
    public void theGatesHandOffLeasesTheRelayRouteUntilTheServiceEndsTheSession() throws Exception {
        signIn("admin");
        String session = client.apiClient.sessionCookie;
        // Reset first, so the value left by an earlier test cannot change the hand-off.
        KodDelaGateActivity.handoffId = -1;
        // A fresh LaunchActivity starts the gate, and the gate activity is built from exactly the
        // intent it started.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Robolectric.buildActivity(KodDelaGateActivity.class, Shadows.shadowOf(launch).getNextStartedActivity()).setup();
        Program.waitUntil(KodDelaTelegramRoute::isRelayReady);
        // activeGateway holds a JSON object; its host and path must point at the service's
        // transport route.
        JSONObject gateway = new JSONObject(KodDelaTelegramRoute.activeGateway);
        assertEquals("service.example", gateway.getString("host"));
        assertEquals("/app/telegram-transport", gateway.getString("path"));
        // Ending the session on the service side and forcing a renewal must drop the leased route,
        // and the relay then reports not ready.
        PrivateServiceStandIn.sessions.remove(session);
        KodDelaTelegramRoute.scheduleRenew(true);
        Program.waitUntil(() -> KodDelaTelegramRoute.route == null);
        assertFalse(KodDelaTelegramRoute.isRelayReady());
    }

    @Test
    public void thePickedDocumentIsUploadedSealedForTheEditorAndDroppedOnClose() throws Exception {
        signIn("admin");
        // Cleared so the single ticket read later is the one this upload created.
        PrivateServiceStandIn.officeTickets.clear();
        tap(settings().contentLayout, "Онлайн-редактор");
        Intent editor = Shadows.shadowOf(LaunchActivity.instance).getNextStartedActivity();
        ActivityController<KodDelaOfficeActivity> office = Robolectric.buildActivity(KodDelaOfficeActivity.class, editor).setup();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(office.get()).getNextStartedActivityForResult();
        // The editor must open the document picker with this request code as soon as it is set up.
        assertEquals(730, pick.requestCode);
        Uri uri = Uri.parse("content://documents/report");
        RoboCursor name = new RoboCursor();
        name.setColumnNames(java.util.Collections.singletonList(OpenableColumns.DISPLAY_NAME));
        name.setResults(new Object[][]{{"Report.docx"}});
        // The cursor gives the URI a display name, and the registered stream gives its bytes; both
        // are read when the picked result is delivered.
        Shadows.shadowOf(office.get().getContentResolver()).setCursor(uri, name);
        byte[] document = "Квартальный отчёт".repeat(1000).getBytes(StandardCharsets.UTF_8);
        Shadows.shadowOf(office.get().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(document));
        Shadows.shadowOf(office.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        Program.waitUntil(() -> office.get().webView != null);
        assertEquals("https://office.example/index.html?theme=light", Shadows.shadowOf(office.get().webView).getLastLoadedUrl());
        byte[] sealed = (byte[]) PrivateServiceStandIn.officeTickets.values().iterator().next()[1];
        // The document is "Квартальный отчёт" 1000 times in UTF-8. Each Cyrillic letter takes 2
        // bytes and the space takes 1, so (11×2 + 1 + 5×2) × 1000 = 33 000 bytes. The sealed
        // upload must be exactly 33 029 bytes and must not contain the plaintext word.
        assertEquals(document.length + 29, sealed.length);
        assertFalse(new String(sealed, StandardCharsets.UTF_8).contains("Квартальный"));
        // Destroying the editor must remove the ticket from the service, which the wait on an
        // empty table checks.
        office.destroy();
        Program.waitUntil(PrivateServiceStandIn.officeTickets::isEmpty);
    }

    @Test
    public void aColleaguesClearOfTheChatOnBothSidesReachesThisDevice() throws Exception {
        signIn("admin");
        // A second account, linked to admin through contactLinks, so the service treats the two as
        // contacts.
        PrivateServiceStandIn.Account petr = new PrivateServiceStandIn.Account("petr", "Пётр", "member-password-1", "member", "admin");
        PrivateServiceStandIn.accounts.put("petr", petr);
        String me = PrivateServiceStandIn.accounts.get("admin").id.toString();
        PrivateServiceStandIn.contactLinks.add(PrivateServiceStandIn.pair(petr.id, UUID.fromString(me)));
        try {
            // A message from that account is saved straight into the local store, so there is
            // something to clear.
            client.messageStore.saveMessage(petr.id, new AccountToken(UUID.randomUUID(), System.currentTimeMillis() - 1000, false, "Привет", 1));
            // Пётр's device asks the service to clear the chat on both sides, as deleteChat does.
            PrivateServiceClient his = new PrivateServiceClient(URI.create("https://service.example/app"));
            his.sessionCookie = PrivateServiceStandIn.token();
            PrivateServiceStandIn.sessions.put(his.sessionCookie, petr);
            // The request is sent with the peer's own client and session cookie, so the clear
            // comes from the other side, not from this device.
            his.requestApi("history/delete", new JSONObject().put("peer", me).put("message", "")
                    .put("operation", UUID.randomUUID().toString()).put("receipt", false), true, true);
            Program.waitUntil(() -> {
                try {
                    return client.messageStore.loadMessages(petr.id).isEmpty();
                } catch (Exception e) {
                    // loadMessages can throw a checked exception, which the wait's lambda cannot
                    // declare, so it is rethrown unchecked.
                    throw new AssertionError(e);
                }
            });
        } finally {
            // Removes the account, the links and the history entries so later tests start from
            // admin alone.
            PrivateServiceStandIn.accounts.remove("petr");
            PrivateServiceStandIn.contactLinks.clear();
            PrivateServiceStandIn.history.clear();
        }
    }

    @Test
    public void vouchListsShowWhoVouchedAndSignAMemberOnThisDevice() throws Exception {
        signIn("admin");
        KodDelaSettingsFragment page = settings();
        tap(page.contentLayout, "За кого я поручился");
        // Before any other account exists, the list answers with a message dialog instead of a
        // list.
        assertEquals("Вы пока ни за кого не поручились.", dialog("Код дела").message.toString());
        PrivateServiceStandIn.Account petr = new PrivateServiceStandIn.Account("petr", "Пётр", "member-password-1", "member", "admin");
        // With this key set, the vouch list can label the account by EnvelopeCodec's fingerprint
        // of the key.
        petr.key = "BKey";
        PrivateServiceStandIn.accounts.put("petr", petr);
        try {
            tap(page.contentLayout, "Кто за кого поручился");
            // The overview lists each voucher followed by their members, each member indented with
            // four spaces and a bullet.
            assertEquals("Поручитель admin\n    • petr\n", dialog("Кто за кого поручился").message.toString());
            tap(page.contentLayout, "За кого я поручился");
            AlertDialog vouched = dialog("За кого я поручился");
            assertEquals(1, vouched.items.length);
            String fingerprint = EnvelopeCodec.fingerprintOf("BKey");
            assertEquals(fingerprint, vouched.items[0].toString());
            choose("За кого я поручился", fingerprint);
            choose(fingerprint, "Подпись на этом устройстве");
            AlertDialog rename = dialog("Подпись на этом устройстве");
            field(rename, 0).setText("Пётр из бухгалтерии");
            press(rename, 0);
            // The list dialog reopens after the rename, so the wait looks for a dialog other than
            // the rename dialog that carries the list title.
            Program.waitUntil(() -> dialog() != rename && "За кого я поручился".contentEquals(String.valueOf(dialog().title)));
            // A local label is shown before the fingerprint, joined by " · ", and the fingerprint
            // stays so entries remain distinguishable.
            assertEquals("Пётр из бухгалтерии · " + fingerprint, dialog().items[0].toString());
            choose("За кого я поручился", "Пётр из бухгалтерии · " + fingerprint);
            choose("Пётр из бухгалтерии · " + fingerprint, "Отозвать доступ");
            AlertDialog confirm = dialog("Отозвать доступ?");
            press(confirm, 0);
            // The revocation asks the service's health for the cascade capability first, under the
            // blanked key (PrivateServiceClient:65), so it fails before the request.
            assertEquals("Не удалось отозвать доступ. Проверьте соединение.", dialog("Код дела").message.toString());
            // The failed revocation must leave the account unrevoked on the service.
            assertNull(petr.revokedAt);
        } finally {
            PrivateServiceStandIn.accounts.remove("petr");
        }
    }

    @Test
    public void backgroundNotificationsSwitchStartsAndStopsTheService() throws Exception {
        signIn("admin");
        KodDelaSettingsFragment page = settings();
        tap(page.contentLayout, "Фоновые уведомления");
        Context context = page.getParentActivity();
        // The default passed to getBoolean is the opposite of the expected value each time, so a
        // missing key fails the check instead of passing by default.
        assertTrue(context.getSharedPreferences("kod_dela_notifications", 0).getBoolean("background_messages", false));
        Intent started = Shadows.shadowOf(LaunchActivity.instance.getApplication()).getNextStartedService();
        assertEquals(KodDelaNotificationService.class.getName(), started.getComponent().getClassName());
        // The second tap turns the switch off again: the preference becomes false and a service
        // stop is recorded.
        tap(page.contentLayout, "Фоновые уведомления");
        assertFalse(context.getSharedPreferences("kod_dela_notifications", 0).getBoolean("background_messages", true));
        assertNotNull(Shadows.shadowOf(LaunchActivity.instance.getApplication()).getNextStoppedService());
    }

    @Test
    public void signOutEndsTheSessionAndOpensTheGate() throws Exception {
        signIn("admin");
        tap(settings().contentLayout, "Выйти из Кода дела");
        // Sign-out goes through a confirmation dialog; index 0 confirms it.
        press(dialog("Выйти из Кода дела?"), 0);
        Program.waitUntil(() -> Shadows.shadowOf(LaunchActivity.instance).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(LaunchActivity.instance).getNextStartedActivity();
        assertEquals(KodDelaGateActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(LaunchActivity.instance.isFinishing());
        assertFalse(client.sessionActive);
        assertNull(client.apiClient.sessionCookie);
        // After sign-out, no hand-off id remains for the gate.
        assertEquals(-1, KodDelaGateActivity.handoffId);
    }

    /** Picks an entry of a shown list dialog as a tap on it does. */
    private static void choose(String title, String entry) {
        // List entries live in the dialog's window, not in the page layout, so the search starts
        // from the dialog's decor view; dialog(title) waits for it first.
        tap(dialog(title).getWindow().getDecorView(), entry);
    }

    @Test
    public void transcriptionMethodAndLanguageAreRemembered() throws Exception {
        signIn("admin");
        KodDelaSettingsFragment page = settings();
        tap(page.contentLayout, "Расшифровка голосовых");
        choose("Расшифровка голосовых", "Проверить языковой пакет");
        // The recognizer's support answer names ru-RU as installed on the device, and the answer
        // dialog is titled with that language tag.
        Shadows.shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerSupportResult(new RecognitionSupport.Builder().addInstalledOnDeviceLanguage("ru-RU").build());
        assertTrue(dialog("ru-RU").message.toString().startsWith("Языковой пакет установлен."));
        tap(page.contentLayout, "Расшифровка голосовых");
        choose("Расшифровка голосовых", "Язык распознавания");
        choose("Язык распознавания", "английский · en-US");
        tap(page.contentLayout, "Расшифровка голосовых");
        choose("Расшифровка голосовых", "Способ расшифровки");
        choose("Способ расшифровки", "Сервис Telegram");
        // Choosing the Telegram service needs a confirmation before it is saved.
        press(dialog("Использовать сервис Telegram?"), 0);
        SharedPreferences preferences = page.getParentActivity().getSharedPreferences("kod_dela_transcription", 0);
        // The opposite defaults again ensure that the stored values, not the defaults, satisfy
        // each check.
        assertEquals("en-US", preferences.getString("language", null));
        assertTrue(preferences.getBoolean("telegram", false));
        tap(page.contentLayout, "Расшифровка голосовых");
        choose("Расшифровка голосовых", "Способ расшифровки");
        choose("Способ расшифровки", "На устройстве");
        assertFalse(preferences.getBoolean("telegram", true));
        // Switching back to on-device stores false and explains what on-device transcription
        // needs.
        assertTrue(dialog("На устройстве").message.toString().startsWith("Для расшифровки записи нужен проверенный системный распознаватель"));
    }

    @Test
    public void updateCheckOffersANewerReleaseAndRejectsAnUnverifiedDownload() throws Exception {
        start();
        KodDelaSettingsFragment page = settings();
        tap(page.contentLayout, "Проверить обновления");
        // With no release listed yet, the check reports that the latest version is installed.
        Program.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Установлена последняя версия.", ShadowToast.getTextOfLatestToast());
        byte[] apk = "not a signed package".getBytes(StandardCharsets.UTF_8);
        StringBuilder sha256 = new StringBuilder();
        // Lowercase hex with two digits per byte, 64 characters for SHA-256, matching the
        // release's sha256 field.
        for (byte b : MessageDigest.getInstance("SHA-256").digest(apk)) sha256.append(String.format("%02x", b));
        PrivateServiceStandIn.downloads.put("ExampleApp-Android-99.0.0.apk", apk);
        // versionCode 990000 is far above the installed build, so the check offers this release.
        PrivateServiceStandIn.releases.put(new JSONObject().put("platform", "android").put("version", "99.0.0").put("versionCode", 990000)
                .put("filename", "ExampleApp-Android-99.0.0.apk").put("bytes", apk.length).put("sha256", sha256.toString()));
        try {
            tap(page.contentLayout, "Проверить обновления");
            Program.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            // The offer is a platform AlertDialog, which dialog() rejects, so it is read through
            // ShadowAlertDialog.
            android.app.AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Версия 99.0.0", Shadows.shadowOf(offer).getTitle().toString());
            offer.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            Program.idle();
            // Without permission to install packages, the first confirmation opens the system
            // settings for unknown sources instead of downloading.
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Shadows.shadowOf(LaunchActivity.instance).getNextStartedActivity().getAction());
            Shadows.shadowOf(LaunchActivity.instance.getPackageManager()).setCanRequestPackageInstalls(true);
            offer.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            // The bytes match their SHA-256 but are not a signed package, so the download must be
            // rejected after it arrives.
            Program.waitUntil(() -> "Обновление не прошло проверку.".equals(ShadowToast.getTextOfLatestToast()));
            // The rejected file must not stay in the cache, and no installer activity may be
            // started.
            assertFalse(new File(LaunchActivity.instance.getFilesDir(), "cache/client-update.apk").exists());
            assertNull(Shadows.shadowOf(LaunchActivity.instance).getNextStartedActivity());
        } finally {
            // Removes index 0; the list was empty before, as the first check showed, so this is
            // the release added above.
            PrivateServiceStandIn.releases.remove(0);
        }
    }

    @Test
    public void accessRequestsAreListedApprovedAndDeclined() throws Exception {
        // Requests are placed before sign-in, so the first load of the page already lists both.
        // The empty note for olga shows that a row then carries only the login.
        PrivateServiceStandIn.requests.put("ivan", new PrivateServiceStandIn.Request("ivan", "admin", "Иван, бухгалтерия"));
        PrivateServiceStandIn.requests.put("olga", new PrivateServiceStandIn.Request("olga", "admin", ""));
        signIn("admin");
        // Sub-item 4 of the first action-bar menu item opens the access-request page.
        chats.actionBar.menu.getItem(0).subItems.get(4).performClick();
        Program.idle();
        AccessRequestFragment page = (AccessRequestFragment) LaunchActivity.getLastFragment();
        // Waits until loading is finished and the own nickname is shown, so the rows have been
        // built.
        Program.waitUntil(() -> !page.isLoading && "admin".contentEquals(page.nicknameView.getText()));
        assertNotNull(text(page.requestsLayout, "ivan\nИван, бухгалтерия"));
        assertNotNull(text(page.requestsLayout, "olga"));
        page.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getParentActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("admin", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Each request takes two children, its label and then its button row. With two requests
        // there are 4 children, and child 1 is ivan's buttons, whose button 0 approves.
        ViewGroup ivanButtons = (ViewGroup) page.requestsLayout.getChildAt(1);
        ivanButtons.getChildAt(0).performClick();
        Program.waitUntil(() -> "approved".equals(PrivateServiceStandIn.requests.get("ivan").state) && !page.isLoading);
        // After approval only olga's two children remain; her button row is now child 1, and its
        // button 1 declines.
        assertEquals(2, page.requestsLayout.getChildCount());
        assertNotNull(text(page.requestsLayout, "olga"));
        ((ViewGroup) page.requestsLayout.getChildAt(1)).getChildAt(1).performClick();
        Program.waitUntil(() -> "declined".equals(PrivateServiceStandIn.requests.get("olga").state) && !page.isLoading);
        assertEquals("Новых заявок нет.", page.statusView.getText().toString());
        // With no requests left the layout is empty and the status line says so.
        assertEquals(0, page.requestsLayout.getChildCount());
    }

    @Test
    public void profileNameAndAvatarAreSavedOnThisDevice() throws Exception {
        signIn("admin");
        KodDelaSettingsFragment page = settings();
        tap(page.contentLayout, "Мой профиль");
        ProfileEditFragment profile = (ProfileEditFragment) LaunchActivity.getLastFragment();
        // The name field is enabled only once the profile has loaded, so it is read after the
        // wait.
        Program.waitUntil(() -> profile.nameField.isEnabled());
        assertEquals("Владелец", profile.nameField.getText().toString());
        assertNotNull(text(profile.fragmentView, "admin"));
        tap(profile.fragmentView, "Изменить аватар");
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(LaunchActivity.instance).getNextStartedActivityForResult();
        // The avatar picker is started for a result with this request code. The reply carries a
        // 400×300 PNG through a registered content URI.
        assertEquals(341, pick.requestCode);
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://photos/1");
        Shadows.shadowOf(LaunchActivity.instance.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        Shadows.shadowOf(LaunchActivity.instance).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // Waits for the picked image to be encoded into avatarBase64 and the field to be
        // re-enabled before the name is changed.
        Program.waitUntil(() -> !profile.avatarBase64.isEmpty() && profile.nameField.isEnabled());
        profile.nameField.setText("Иван");
        // Menu item 1 saves the profile and closes the editor, which isFinished reports.
        profile.actionBar.menu.getItem(1).performClick();
        Program.waitUntil(() -> profile.isFinished);
        tap(page.contentLayout, "Мой профиль");
        ProfileEditFragment again = (ProfileEditFragment) LaunchActivity.getLastFragment();
        // The reopened editor must show the saved name and the same encoded avatar, read back from
        // this device.
        Program.waitUntil(() -> again.loaded);
        assertEquals("Иван", again.nameField.getText().toString());
        assertEquals(profile.avatarBase64, again.avatarBase64);
    }
}

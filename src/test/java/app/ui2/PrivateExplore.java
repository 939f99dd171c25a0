package app.ui2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.LaunchActivity;

import testsupport.Program;

@RunWith(RobolectricTestRunner.class)
public class PrivateExplore {
    @BeforeClass
    public static void service() throws Exception {
        Program.startService();
    }

    static void dump(View v, String ind) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        CharSequence cd = v.getContentDescription();
        System.out.println("V " + ind + v.getClass().getSimpleName() + t + (cd != null ? " cd=" + cd : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    static View byDesc(View v, String prefix) {
        CharSequence cd = v.getContentDescription();
        if (cd != null && cd.toString().startsWith(prefix) && v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = byDesc(((ViewGroup) v).getChildAt(i), prefix);
            if (f != null) return f;
        }
        return null;
    }

    static void dlg() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof AlertDialog) {
            AlertDialog a = (AlertDialog) d;
            System.out.println("DLG showing=" + a.isShowing() + " title=" + a.title + " msg=" + a.message + " btn=" + java.util.Arrays.toString(a.buttonTexts));
            if (a.customView != null) dump(a.customView, "   ");
        } else System.out.println("DLG " + d);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
    }

    static ContactSessionManager signIn(String login) throws Exception {
        ContactSessionManager c = LaunchActivity.instance.privateChats.client;
        standin.PrivateServiceStandIn.Account acc = standin.PrivateServiceStandIn.accounts.get(login);
        java.util.concurrent.CompletableFuture<Object> done = new java.util.concurrent.CompletableFuture<>();
        c.runAsync(() -> {
            keys.ContactKeyBundle kp = c.cryptoHelper.encryptor.keyExchange.generateKeyPair();
            c.resetIfAccountChanged(acc.id.toString());
            c.writeKeyPair(c.localState, kp);
            acc.key = c.localState.getString("public");
            String cookie = standin.PrivateServiceStandIn.token();
            standin.PrivateServiceStandIn.sessions.put(cookie, acc);
            c.apiClient.sessionCookie = cookie;
            System.out.println("TRUST " + c.checkTrustState());
            org.json.JSONObject h = c.apiClient.requestApi("", null, true, true);
            System.out.println("H " + h);
            try { c.applyScopedPolicy(h); } catch (Throwable t) { t.printStackTrace(System.out); }
            try { c.startSession(h.optJSONObject("account")); } catch (Throwable t) { t.printStackTrace(System.out); }
            System.out.println("A1 " + c.sessionActive);
            c.syncInbox();
            done.complete("ok");
        }, e -> done.complete(e));
        Object r = done.get(10, java.util.concurrent.TimeUnit.SECONDS);
        System.out.println("SIGNIN " + r + " active=" + c.sessionActive + " connected=" + c.connected + " owner=" + c.ownerRole);
        if (r instanceof Throwable) ((Throwable) r).printStackTrace(System.out);
        Program.idle();
        return c;
    }

    @Test
    public void signedIn() throws Exception {
        try {
            java.net.HttpURLConnection hc = (java.net.HttpURLConnection) new java.net.URL("https://service.example/app/api/health").openConnection();
            System.out.println("HTTP " + hc.getResponseCode() + " " + java.net.InetAddress.getByName("service.example"));
        } catch (Throwable t) { t.printStackTrace(System.out); }
        Program.enter();
        DialogsActivity chats = (DialogsActivity) LaunchActivity.getLastFragment();
        signIn("admin");
        Thread.sleep(2500);
        Program.idle();
        chats.listLayout.getChildAt(0).performClick();
        Program.idle();
        Thread.sleep(1500);
        Program.idle();
        KodDelaSettingsFragment page = (KodDelaSettingsFragment) LaunchActivity.getLastFragment();
        dump(page.contentLayout, "");
        for (String r : new String[]{"Двухэтапная защита", "Контакты", "Добавить по коду", "Мой код контакта", "Запросы в контакты", "За кого я поручился", "Код регистрации", "Статусы участников", "Кто за кого поручился", "Фоновые", "Закрытые чаты", "Мой профиль"}) {
            try {
                while (LaunchActivity.getLastFragment() != page) { LaunchActivity.getLastFragment().finishFragment(); Program.idle(); }
                View row = byDesc(page.contentLayout, r);
                System.out.println("ROW " + r + " " + row);
                if (row == null) continue;
                row.performClick();
                Program.idle();
                Thread.sleep(1500);
                Program.idle();
                dlg();
                System.out.println("TOP " + LaunchActivity.getLastFragment());
                if (LaunchActivity.getLastFragment() != page && LaunchActivity.getLastFragment().fragmentView != null) dump(LaunchActivity.getLastFragment().fragmentView, "  ");
            } catch (Throwable e) {
                e.printStackTrace(System.out);
            }
        }
    }

    @Test
    public void explore() throws Exception {
        Program.enter();
        DialogsActivity chats = (DialogsActivity) LaunchActivity.getLastFragment();
        dump(chats.listLayout, "");
        chats.listLayout.getChildAt(0).performClick();
        Program.idle();
        Object top = LaunchActivity.getLastFragment();
        System.out.println("TOP " + top);
        KodDelaSettingsFragment page = (KodDelaSettingsFragment) top;
        dump(page.contentLayout, "");
        for (String r : new String[]{"Проверить соединение", "Ключ для приглашения", "Войти по приглашению", "Войти", "Проверить обновления"}) {
            try {
                View row = byDesc(page.contentLayout, r);
                System.out.println("ROW " + r + " " + row);
                row.performClick();
                Program.idle();
                Thread.sleep(1500);
                Program.idle();
                dlg();
                if (r.equals("Войти")) {
                    AlertDialog a = (AlertDialog) ShadowDialog.getLatestDialog();
                    ViewGroup w = (ViewGroup) a.customView;
                    ((TextView) w.getChildAt(0)).setText("admin");
                    ((TextView) w.getChildAt(1)).setText("owner-password-1");
                    a.buttonViews[0].performClick();
                    Thread.sleep(3000);
                    Program.idle();
                    dlg();
                    System.out.println("ACTIVE " + page.host.client.sessionActive);
                }
            } catch (Throwable e) {
                e.printStackTrace(System.out);
            }
        }
        chats.actionBar.menu.getItem(0).subItems.get(4).performClick();
        Program.idle();
        System.out.println("TOP " + LaunchActivity.getLastFragment());
        Thread.sleep(2000);
        Program.idle();
        dump(LaunchActivity.getLastFragment().fragmentView, "");
    }
}

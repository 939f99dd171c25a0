package app.ui2;

import android.view.View;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.ui.koddela.KodDelaGateActivity;
import standin.PrivateServiceStandIn;
import testsupport.Program;

@RunWith(RobolectricTestRunner.class)
public class GateProbe {
    @BeforeClass
    public static void service() {
        Program.startService();
        standin.AndroidKeyStoreStandIn.install();
    }

    static void p(KodDelaGateActivity g, String what) {
        System.out.println("PROBE " + what + " screen=" + g.screen + " busy=" + g.busy + " status=" + GateTest.status(g) + " finishing=" + g.isFinishing());
    }

    @Test
    public void login() {
        PrivateServiceStandIn.Account a = new PrivateServiceStandIn.Account("olga@example.com", "Ольга", "olga-password-12", "member", "admin");
        a.status = "established";
        PrivateServiceStandIn.accounts.put(a.login, a);
        KodDelaGateActivity g = GateTest.gate();
        Program.waitUntil(() -> true);
        GateTest.tap(g, "Войти");
        g.loginField.setText("admin");
        g.passwordField.setText("owner-password-1");
        GateTest.tap(g, "Войти");
        Program.waitUntil(() -> !g.busy);
        p(g, "admin");
        g.loginField.setText("olga@example.com");
        g.passwordField.setText("olga-password-12");
        GateTest.tap(g, "Войти");
        Program.waitUntil(() -> !g.busy);
        p(g, "olga");
        try { new DeviceLoginTask(g.session, "olga@example.com", null, "olga-password-12", null, null, o -> System.out.println("OUT " + o)).run(); } catch (Throwable t) { t.printStackTrace(System.out); }
        System.out.println("NEXT " + Shadows.shadowOf(g).getNextStartedActivity());
    }

    @Test
    public void admin() {
        KodDelaGateActivity g = GateTest.gate();
        GateTest.tap(g, "Войти");
        GateTest.tap(g, "Первичная настройка администратора");
        p(g, "adminscreen");
        g.loginField.setText("admin");
        GateTest.tap(g, "Скопировать публичный ключ");
        Program.waitUntil(() -> !g.busy);
        p(g, "key admin");
        g.loginField.setText("boss@example.com");
        GateTest.tap(g, "Скопировать публичный ключ");
        Program.waitUntil(() -> !g.busy);
        p(g, "key email");
        try { System.out.println("PK " + g.session.getOrCreatePendingKey(ContactSessionManager.normalizeEmail("boss@example.com"))); } catch (Throwable t) { t.printStackTrace(System.out); }
        android.content.ClipboardManager cm = (android.content.ClipboardManager) g.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        System.out.println("CLIP " + cm.getPrimaryClip());
    }

    @Test
    public void register() {
        KodDelaGateActivity g = GateTest.gate();
        GateTest.tap(g, "Запросить доступ");
        g.loginField.setText("petr.ivanov");
        g.sponsorField.setText("admin");
        GateTest.tap(g, "Отправить заявку");
        Program.waitUntil(() -> !g.busy);
        p(g, "sent");
        PrivateServiceStandIn.requests.get("petr.ivanov").state = "approved";
        GateTest.tap(g, "Проверить решение");
        Program.waitUntil(() -> !g.busy);
        p(g, "checked");
        g.nameField.setText("Пётр");
        g.passwordField.setText("petr-password-1");
        GateTest.tap(g, "Завершить регистрацию");
        Program.waitUntil(() -> !g.busy);
        p(g, "registered");
        try { new DeviceLoginTask(g.session, "petr.ivanov", "Пётр", "petr-password-1", null, null, o -> System.out.println("OUT " + o)).run(); } catch (Throwable t) { t.printStackTrace(System.out); }
        GateTest.tap(g, "Отменить заявку");
        System.out.println("DLG " + ShadowDialog.getLatestDialog());
        org.telegram.ui.ActionBar.AlertDialog d = (org.telegram.ui.ActionBar.AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("DLG " + d.title + " " + java.util.Arrays.toString(d.buttonTexts));
    }
}

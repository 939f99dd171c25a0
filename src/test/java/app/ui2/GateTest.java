package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.koddela.KodDelaGateActivity;

import testsupport.Program;

@RunWith(RobolectricTestRunner.class)
public class GateTest {
    @BeforeClass
    public static void service() {
        java.util.logging.Logger l = java.util.logging.Logger.getLogger("com.sun.net.httpserver");
        l.setLevel(java.util.logging.Level.ALL);
        java.util.logging.ConsoleHandler h = new java.util.logging.ConsoleHandler();
        h.setLevel(java.util.logging.Level.ALL);
        l.addHandler(h);
        Program.startService();
        standin.AndroidKeyStoreStandIn.install();
    }

    static KodDelaGateActivity gate() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent next = Shadows.shadowOf(launch).getNextStartedActivity();
        return Robolectric.buildActivity(KodDelaGateActivity.class, next).setup().get();
    }

    static Button button(View root, String text) {
        if (root instanceof Button && text.contentEquals(((Button) root).getText())) return (Button) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void tap(KodDelaGateActivity gate, String text) {
        Button b = button(gate.getWindow().getDecorView(), text);
        if (b == null) throw new AssertionError("no button " + text);
        b.performClick();
        Program.idle();
    }

    static String status(KodDelaGateActivity gate) {
        return gate.statusView.getVisibility() == View.VISIBLE ? gate.statusView.getText().toString() : "";
    }

    @Test
    public void explore() {
        try {
            for (java.security.Provider pr : java.security.Security.getProviders()) System.out.println("PROV " + pr.getName());
            System.out.println("CTX " + javax.net.ssl.SSLContext.getDefault().getProvider() + " " + javax.net.ssl.SSLContext.getInstance("TLS").getProvider());
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("https://gate.example/app/api/health").openConnection();
            System.out.println("HTTP " + c.getResponseCode());
        } catch (Exception e) { e.printStackTrace(System.out); }
        KodDelaGateActivity gate = gate();
        Program.waitUntil(() -> true);
        System.out.println("SCREEN " + gate.screen);
        tap(gate, "Проверить соединение");
        Program.waitUntil(() -> !gate.busy || System.currentTimeMillis() < 0);
        System.out.println("STATUS " + status(gate) + " busy=" + gate.busy);
        tap(gate, "Запросить доступ");
        System.out.println("SCREEN " + gate.screen);
        gate.loginField.setText("ivan.petrov");
        gate.sponsorField.setText("admin");
        tap(gate, "Отправить заявку");
        Program.waitUntil(() -> !gate.busy);
        System.out.println("AFTER SUBMIT " + gate.screen + " " + status(gate));
        System.out.println("STATUS " + status(gate) + " busy=" + gate.busy);
        tap(gate, "Проверить решение");
        Program.waitUntil(() -> !gate.busy);
        System.out.println("STATUS2 " + status(gate) + " busy=" + gate.busy);
        tap(gate, "Скопировать ключ для сверки");
        Program.waitUntil(() -> !gate.busy);
        System.out.println("KEY " + status(gate) + " busy=" + gate.busy);
        KodDelaGateActivity again = gate();
        Program.waitUntil(() -> button(again.getWindow().getDecorView(), "Проверить заявку") != null);
        System.out.println("RESTORED");
    }
}

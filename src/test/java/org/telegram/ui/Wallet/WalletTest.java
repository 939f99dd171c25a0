package org.telegram.ui.Wallet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.PrintWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.UserConfigStore;
import org.telegram.tgnet.server.WalletServer;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.LaunchActivity;

import testsupport.Program;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    @Test
    public void probe() throws Exception {
        Thread main = Thread.currentThread();
        Thread dog = new Thread(() -> {
            for (int k = 0; k < 6; k++) {
                try { Thread.sleep(15000); } catch (InterruptedException e) { return; }
                StringBuilder b = new StringBuilder("STACK\n");
                for (StackTraceElement e : main.getStackTrace()) b.append("  ").append(e).append('\n');
                try { java.nio.file.Files.writeString(java.nio.file.Path.of("/tmp/T-WALLET-stack" + k + ".txt"), b); } catch (Exception e) { }
            }
            System.exit(3);
        });
        dog.setDaemon(true);
        dog.start();
        WalletServer.Wallet w = WalletServer.wallet(UserConfigStore.selectedAccount);
        w.balance = 2_500_000_000L;
        Program.enter();
        DialogsActivity chats = (DialogsActivity) LaunchActivity.getLastFragment();
        chats.actionBar.menu.getItem(0).subItems.get(1).performClick();
        Program.idle();
        Object top = LaunchActivity.getLastFragment();
        System.out.println("TOP " + top);
        Program.waitUntil(() -> true);
        for (int i = 0; i < 30; i++) { Program.idle(); Thread.sleep(50); }
        WalletHomeFragment f = (WalletHomeFragment) LaunchActivity.getLastFragment();
        View root = f.fragmentView.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        try (PrintWriter out = new PrintWriter(System.out)) { dump(root, "", out); }
    }

    static void dump(View view, String indent, PrintWriter out) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getName()).append(view.getVisibility() != 0 ? " [hidden]" : "");
        if (view instanceof TextView && ((TextView) view).length() > 0) line.append(" \"").append(((TextView) view).getText()).append('"');
        out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent + "  ", out);
        }
    }
}

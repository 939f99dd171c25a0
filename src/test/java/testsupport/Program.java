package testsupport;

import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.UserConfigStore;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.server.MessengerServer;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Cells.DialogCell;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.koddela.KodDelaGateActivity;

import standin.PrivateServiceStandIn;

/** Runs the program as a user reaches it: through the launcher, after the gate's hand-off. */
public final class Program {
    private Program() {
    }

    /** The private service's stand-in, started once per test JVM. */
    public static void startService() {
        try {
            PrivateServiceStandIn.start();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Launches the program as the gate does after sign-in and returns the launcher activity. */
    public static LaunchActivity enter() {
        // The device's key store, which the platform provides to every app process.
        standin.AndroidKeyStoreStandIn.install();
        KodDelaGateActivity.handoffId = UserConfigStore.selectedAccount;
        KodDelaGateActivity.handoffDeadline = SystemClock.elapsedRealtime() + 15_000;
        return Robolectric.buildActivity(LaunchActivity.class).setup().get();
    }

    /**
     * Opens the link as another app does while the program runs: the system finds the program's
     * activity for it by the manifest, and as that activity keeps one instance, the running one gets
     * the link as a new intent over the screen it shows.
     */
    public static void openLink(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = LaunchActivity.instance.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (target == null || !LaunchActivity.class.getName().equals(target.activityInfo.name) || target.activityInfo.launchMode != ActivityInfo.LAUNCH_SINGLE_TASK) {
            throw new AssertionError("no single instance of the program takes " + link);
        }
        new Instrumentation().callActivityOnNewIntent(LaunchActivity.instance, intent);
        idle();
    }

    /** Presents the fragment over the top one, as a user's tap would, and lets it settle. */
    public static <T extends BaseFragment> T open(T fragment) {
        LaunchActivity.getLastFragment().presentFragment(fragment);
        idle();
        return fragment;
    }

    /** The row of the dialog in the chat list on top, once the list shows it (the list loads the account's dialogs from the server). */
    public static DialogCell row(long dialogId) {
        DialogCell[] row = new DialogCell[1];
        waitUntil(() -> {
            DialogsActivity chats = (DialogsActivity) LaunchActivity.getLastFragment();
            for (int i = 0; i < chats.listLayout.getChildCount(); i++) {
                View child = chats.listLayout.getChildAt(i);
                if (child instanceof DialogCell && ((DialogCell) child).getDialogId() == dialogId) row[0] = (DialogCell) child;
            }
            return row[0] != null;
        });
        return row[0];
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Runs the main looper until the condition holds (background work and the stand-ins answer).
     * The condition is read under the messenger server's lock, so the server's state it reads is
     * not changed by a request meanwhile.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!holds(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /**
     * Waits until the messenger server has answered every request the program sent and the answers
     * have been handed on, so a change a test then makes to the server's state is not seen by a load
     * the program started earlier.
     */
    public static void waitForAnswers() {
        ConnectionsManager connections = ConnectionsManager.getInstance(UserConfigStore.selectedAccount);
        java.util.Set<?> pending;
        java.util.concurrent.ExecutorService network;
        try {
            java.lang.reflect.Field field = ConnectionsManager.class.getDeclaredField("pending");
            field.setAccessible(true);
            pending = (java.util.Set<?>) field.get(connections);
            field = ConnectionsManager.class.getDeclaredField("network");
            field.setAccessible(true);
            network = (java.util.concurrent.ExecutorService) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        waitUntil(() -> {
            synchronized (connections) {
                return pending.isEmpty();
            }
        });
        // The network thread hands an answer on just after taking it off the pending list.
        try {
            network.submit(() -> { }).get(10, java.util.concurrent.TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        idle();
    }

    private static boolean holds(BooleanSupplier condition) {
        synchronized (MessengerServer.class) {
            return condition.getAsBoolean();
        }
    }
}

package blur;

import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import java.util.function.Consumer;

import org.json.JSONObject;
import org.telegram.ui.koddela.KodDelaGateActivity;

import app.ui2.ContactSessionManager;
import app.ui2.ThrowingRunnable;

/**
 * Two jobs of the gate screen. Kind 23 reads back the access request recorded in the session
 * (login and sponsor, empty when none) and hands them to the callback. Kind 18 pads the gate's
 * content by the system bars, keeping its own 24/20/24/24 dp margins.
 */
public final class ApiException implements ThrowingRunnable, View.OnApplyWindowInsetsListener {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public ApiException(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void run() throws Exception {
        ContactSessionManager session = (ContactSessionManager) owner;
        JSONObject request = session.getOrCreateObject("gateRequest");
        ((Consumer) argument).accept(new String[]{request.optString("login"), request.optString("sponsor")});
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        KodDelaGateActivity activity = (KodDelaGateActivity) owner;
        android.graphics.Insets bars = insets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.ime());
        ((FrameLayout) argument).setPadding(activity.dp(24) + bars.left, activity.dp(20) + bars.top,
                activity.dp(24) + bars.right, activity.dp(24) + bars.bottom);
        return WindowInsets.CONSUMED;
    }
}

package org.telegram.ui;

import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;

/** The reasons a window keeps others from capturing it (b); a() applies them to the window. */
public class ScreenCaptureBlocker {
    public final Window window;
    public final ArrayList<Object> b = new ArrayList<>();

    public ScreenCaptureBlocker(Window window) {
        this.window = window;
    }

    public void a() {
        if (window == null) {
            return;
        }
        if (b.isEmpty()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}

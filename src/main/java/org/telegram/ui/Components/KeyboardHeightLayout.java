/*
 * Reads the keyboard height from the window insets each time they are applied and tells the
 * listener only when the height differs from the last one seen.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/**
 * A screen's root frame that knows how tall the keyboard is (from the window insets) and tells
 * its listener when that changes.
 */
public class KeyboardHeightLayout extends FrameLayout {
    public interface KeyboardListener {
        void onKeyboardHeightChanged(int height);
    }

    public final ThemeResourcesProvider resourcesProvider;
    public int keyboardHeight;
    public KeyboardListener keyboardListener;

    public KeyboardHeightLayout(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // The bottom IME inset is 0 while the keyboard is hidden. WindowInsets.Type needs API 30
        // or newer.
        int height = insets.getInsets(WindowInsets.Type.ime()).bottom;
        // Insets arriving again with the same height do not call the listener.
        if (height != keyboardHeight) {
            keyboardHeight = height;
            if (keyboardListener != null) {
                keyboardListener.onKeyboardHeightChanged(height);
            }
        }
        // The insets are still passed on, so the frame's children get them unchanged.
        return super.onApplyWindowInsets(insets);
    }
}

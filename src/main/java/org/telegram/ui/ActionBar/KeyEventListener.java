package org.telegram.ui.ActionBar;

import android.view.KeyEvent;

/** Hears the keys a popup window gets (Back closes it). */
public interface KeyEventListener {
    void onBackKey(KeyEvent event);
}

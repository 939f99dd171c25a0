package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.ActionCallback;

/** Work posted for a fragment; runs only while the fragment is shown. */
public class FragmentTask implements Runnable {
    public final int kind;
    public final BaseFragment fragment;
    public final ActionCallback callback;

    public FragmentTask(int kind, BaseFragment fragment, ActionCallback callback) {
        this.kind = kind;
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void run() {
        // kind 29: what the fragment does once its reactions strip is released
        if (fragment.getParentActivity() != null && !fragment.isFinishing() && callback != null) {
            callback.run();
        }
    }
}

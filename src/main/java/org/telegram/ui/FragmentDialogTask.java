package org.telegram.ui;

import android.content.Context;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.ActionCallback;

/** Work posted for a fragment and the dialog context it was shown in; runs only while the fragment is shown. */
public class FragmentDialogTask implements Runnable {
    public final BaseFragment fragment;
    public final Context context;
    public final ThemeResourcesProvider resourcesProvider;
    public final ActionCallback callback;
    public final int kind;

    public FragmentDialogTask(BaseFragment fragment, Context context, ThemeResourcesProvider resourcesProvider, ActionCallback callback, int kind) {
        this.fragment = fragment;
        this.context = context;
        this.resourcesProvider = resourcesProvider;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        // kind 2: the update a reactions strip scheduled for its fragment
        if (fragment.getParentActivity() != null && !fragment.isFinishing() && callback != null) {
            callback.run();
        }
    }
}

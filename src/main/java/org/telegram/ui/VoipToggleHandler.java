package org.telegram.ui;

import android.content.Context;
import android.widget.LinearLayout;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.voip.ToggleListener;
import org.telegram.ui.Components.voip.VoipToggleButton;

/** Forwards a call screen's toggle buttons to the fragment that shows the call. */
public class VoipToggleHandler implements ToggleListener {
    public final CallFragment fragment;

    /** Call screen with a panel of toggles (mute, video, speaker). */
    public static class CallFragment extends BaseFragment {
        public TogglePanel panel;
    }

    /** Row of toggles; its background follows how far a toggle has animated to on. */
    public static class TogglePanel extends LinearLayout {
        public boolean lastChecked;

        public TogglePanel(Context context) {
            super(context);
        }

        public void onToggleProgress(boolean checked, float progress) {
            lastChecked = checked;
            setAlpha(0.6f + 0.4f * (checked ? progress : 1f - progress));
        }
    }

    public VoipToggleHandler(CallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(VoipToggleButton button, boolean checked) {
        if (fragment.panel != null) {
            fragment.panel.onToggleProgress(checked, 1f);
        }
    }
}

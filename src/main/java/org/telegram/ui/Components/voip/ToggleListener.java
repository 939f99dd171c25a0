package org.telegram.ui.Components.voip;

/** Hears a call-screen toggle button change. */
public interface ToggleListener {
    void onCheckedChanged(VoipToggleButton button, boolean checked);
}

package org.telegram.ui.Components;

/** The choices of a chat's mute menu. */
public interface MuteMenuDelegate {
    /** Mutes for the given seconds; 0 unmutes. */
    void onMuteFor(int seconds);

    /** Mutes or unmutes for good. */
    void onMuteToggle();

    /** Turns the chat's notification sound on or off. */
    void onSoundToggle();

    /** Opens the chat's notification settings. */
    void onOpenSettings();
}

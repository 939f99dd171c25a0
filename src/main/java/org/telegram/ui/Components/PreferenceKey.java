package org.telegram.ui.Components;

/** One-time hints kept in the main settings; clearing them shows each hint again. */
public enum PreferenceKey {
    WALLET_CARD_STICKER_HINT("walletcardstickerhint"),
    STORY_DUAL_CAMERA_HINT("storysvddualhint");

    public final String key;

    PreferenceKey(String key) {
        this.key = key;
    }
}

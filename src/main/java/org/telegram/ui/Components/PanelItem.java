package org.telegram.ui.Components;

/** An emoji or sticker of the panel that is being previewed. */
public class PanelItem {
    public final String emoji;
    public final long documentId;

    public PanelItem(String emoji, long documentId) {
        this.emoji = emoji;
        this.documentId = documentId;
    }
}

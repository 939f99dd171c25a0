package org.telegram.ui.Components;

/** A sticker shown in a sticker panel: its document, the emoji it stands for and the set it is from. */
public class StickerItem {
}

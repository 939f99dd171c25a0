package org.telegram.ui.Components;

/** An emoji or sticker of the panel that is being previewed. */
public class PanelItem {
}

package org.telegram.ui.Components;

/** Something placed on an edited photo or video: a sticker, text or drawing, with its place and turn. */
public class MediaEntity {
}

package org.telegram.ui.Components;

/** Something placed on an edited photo or video: a sticker, text or drawing, with its place and turn. */
public class MediaEntity {
    public static final int TYPE_STICKER = 0, TYPE_TEXT = 1, TYPE_PHOTO = 2, TYPE_LOCATION = 3;
    public int type;
    public float x, y, width, height, rotation, scale = 1f;
    public String text;
    public Object document;

    public MediaEntity(int type) {
        this.type = type;
    }
}

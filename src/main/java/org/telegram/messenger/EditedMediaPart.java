package org.telegram.messenger;

import java.util.ArrayList;

/** A part of an edited media: its kind (a, 0 = picture), flags (b: 1 painted, 4 stickers) and child parts (k). */
public class EditedMediaPart {
    public int a;
    public int b;
    public ArrayList<EditedMediaPart> k;
}

package common;

import android.graphics.Bitmap;

import frames.Frame;

/**
 * The decoded frames of an animation and the bitmaps they are drawn into, slot by slot.
 */
public final class FrameBuffer {
    public final Object bitmaps;
    public final Object frames;

    public FrameBuffer(int count) {
        bitmaps = new Bitmap[count];
        frames = new Frame[count];
    }
}

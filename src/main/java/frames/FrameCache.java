package frames;

import common.FrameBuffer;

/**
 * The shared frame buffer of the wallet's animated background and how many slots of it are used.
 */
public final class FrameCache {
    public static FrameBuffer buffer;
    public static int frameCount;
}

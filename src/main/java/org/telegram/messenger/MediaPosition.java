package org.telegram.messenger;

/**
 * Place of one media in a grouped layout: the columns and rows it spans, its width on a
 * 1000-unit grid, its height as a share of the group's, and the edges it touches (flags 1 left,
 * 2 right, 4 top, 8 bottom).
 */
public class MediaPosition {
    public float aspectRatio;
    public float height;
    public int minX, maxX, minY, maxY;
    public int width, spanSize;
    public int flags;

    public void set(float height, int minX, int maxX, int minY, int maxY, int width, int flags) {
        this.height = height;
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
        this.width = width;
        this.spanSize = width;
        this.flags = flags;
    }
}

/*
 * Backs a drawable region with a RenderNode, and drawing picks a path by canvas type. A
 * hardware-accelerated canvas draws the node directly with alpha set on the node. Any other canvas
 * gets a software bitmap rendered once through an offscreen HardwareRenderer and then cached.
 * Ending a recording or discarding the display list drops that bitmap, so the next software draw
 * shows the new content.
 */
package org.telegram.utils.twidget;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.HardwareRenderer;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RenderNode;
import android.hardware.HardwareBuffer;
import android.media.ImageReader;

import org.telegram.messenger.FileLog;

public final class RenderNodeCanvas extends PathData {

    public final RenderNode node;
    public Bitmap bitmap;
    public Paint paint;

    public RenderNodeCanvas(String name, int l, int t, int r, int b) {
        super(l, t, r, b);
        node = new RenderNode(name);
        node.setPosition(l, t, r, b);
    }

    @Override
    public Canvas beginRecording() {
        // The recording size is the region's width and height; the position set in the constructor
        // places it.
        return node.beginRecording(right - left, bottom - top);
    }

    @Override
    public void endRecording() {
        node.endRecording();
        // Drops the cached copy so a software draw re-renders the new recording instead of showing
        // the old one.
        bitmap = null;
    }

    @Override
    public void discardDisplayList() {
        node.discardDisplayList();
        bitmap = null;
    }

    @Override
    public boolean hasDisplayList() {
        return node.hasDisplayList();
    }

    @Override
    public void useCompositingLayer() {
        node.setUseCompositingLayer(true, null);
    }

    @Override
    public void drawWithAlpha(Canvas canvas, float alpha) {
        if (!node.hasDisplayList()) return;
        // Only a hardware canvas receives the node itself; every other canvas is given the bitmap
        // copy below.
        if (canvas.isHardwareAccelerated()) {
            node.setAlpha(alpha);
            canvas.drawRenderNode(node);
            return;
        }
        if (alpha <= 0f) return;
        var bitmap = this.bitmap;
        var t = this.top;
        var l = this.left;
        // Once set, the cached bitmap is reused until a new recording ends or the display list is
        // discarded. A failed render leaves it null, so the next
        // draw tries again.
        if (bitmap == null) {
            bitmap = renderIntoBitmap(node, right - l, bottom - t, l, t);
            this.bitmap = bitmap;
            if (bitmap == null) return;
        }
        var paint = this.paint;
        if (paint == null) {
            paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            this.paint = paint;
        }
        // Alpha above 1 is clamped, and 0 or less returned early above; for example 0.5 gives
        // round(127.5) = 128.
        paint.setAlpha(Math.round(Math.min(1f, alpha) * 255f));
        canvas.drawBitmap(bitmap, l, t, paint);
    }

    // Renders the node through a hardware renderer into an RGBA_8888 ImageReader and copies it to a software bitmap
    @SuppressLint("WrongConstant")
    private static Bitmap renderIntoBitmap(RenderNode source, int w, int h, int offsetX, int offsetY) {
        // An empty or inverted region yields null, so nothing is drawn and the next draw tries
        // again.
        if (w <= 0 || h <= 0) return null;
        ImageReader reader = null;
        HardwareRenderer renderer = null;
        try {
            reader = ImageReader.newInstance(w, h, PixelFormat.RGBA_8888, 1, HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE | HardwareBuffer.USAGE_GPU_COLOR_OUTPUT);
            renderer = new HardwareRenderer();
            renderer.setOpaque(false);
            renderer.setSurface(reader.getSurface());
            var root = new RenderNode("widget-sandbox-software");
            root.setPosition(0, 0, w, h);
            var canvas = root.beginRecording(w, h);
            // Shift the source so its top-left corner lands at the bitmap origin.
            canvas.translate(-offsetX, -offsetY);
            // The bitmap is captured at full opacity because the paint applies alpha at draw time;
            // this also overrides any alpha the hardware path left on the node.
            source.setAlpha(1f);
            canvas.drawRenderNode(source);
            root.endRecording();
            renderer.setContentRoot(root);
            // Waiting for present makes the frame ready for acquireNextImage below.
            renderer.createRenderRequest().setWaitForPresent(true).syncAndDraw();
            var img = reader.acquireNextImage();
            if (img != null) try {
                var hb = img.getHardwareBuffer();
                if (hb != null) {
                    try {
                        var wrapped = Bitmap.wrapHardwareBuffer(hb, ColorSpace.get(ColorSpace.Named.SRGB));
                        if (wrapped != null) {
                            // A software copy is taken because the hardware buffer, image and
                            // reader are all closed before this method returns.
                            return wrapped.copy(Bitmap.Config.ARGB_8888, false);
                        }
                    } finally {
                        hb.close();
                    }
                }
            } finally {
                img.close();
            }
        } catch (Throwable t) {
            // Any failure, errors included, is logged and becomes a null result instead of an
            // exception.
            FileLog.error(t);
        } finally {
            if (renderer != null) renderer.destroy();
            if (reader != null) reader.close();
        }
        return null;
    }
}

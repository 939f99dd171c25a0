package blur;

import android.graphics.Canvas;
import android.graphics.RecordingCanvas;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.Shader;

import app.paint.PaintValue;

/**
 * A backdrop drawn by hand and blurred by the render thread (API 31+): beginDraw/endDraw record
 * the content into a render node that carries the blur.
 */
public final class BlurSource implements PaintValue {
    public final RenderNode node;
    // Set when the recorded content covers the whole node.
    public boolean opaque;
    public float radius;

    public BlurSource(String name) {
        node = new RenderNode(name);
    }

    public void setBlur(float radius, Shader.TileMode edge) {
        this.radius = radius;
        node.setRenderEffect(radius > 0 ? RenderEffect.createBlurEffect(radius, radius, edge) : null);
    }

    public Canvas beginDraw(int width, int height) {
        node.setPosition(0, 0, width, height);
        RecordingCanvas canvas = node.beginRecording(width, height);
        return canvas;
    }

    public void endDraw() {
        node.endRecording();
    }

    /** Draws the blurred node clipped to the region (hardware canvases only). */
    @Override
    public void drawRegion(Canvas canvas, float left, float top, float right, float bottom) {
        if (!canvas.isHardwareAccelerated() || !node.hasDisplayList()) return;
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        canvas.drawRenderNode(node);
        canvas.restore();
    }
}

/*
 * Turns a list of effect descriptions into Android RenderEffect chains and applies them through
 * RenderNode recordings. Both drawing paths share buildRenderEffect: drawBackdrop records painter
 * content into a temporary node and draws it clipped into the target, while createFilterCanvas and
 * drawFilteredNode split that work so the caller draws in between. Nodes are recorded in device
 * pixels (logical units times scale) and drawn back at 1/scale, so the target canvas stays in
 * logical units.
 */
package org.telegram.utils.twidget;

import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.Shader;

import app.telemetry.Supplier2;
import render.RenderState;

import org.telegram.messenger.TileModeHelper;
import org.telegram.ui.BlendModeHelper;

public abstract class WidgetEffects {

    /**
     * Does nothing unless a chain exists, the matrix in inverseMatrix.matrix can be inverted and
     * bounds is non-empty; the inverted matrix is applied while recording so painter content lines
     * up with the target.
     */
    public static void drawBackdrop(OpPainter painter, RenderState inverseMatrix,
                                      DisplayList bgCache, int typeIndex, Supplier2 effect,
                                      RectF bounds, float[] radii, SandboxHost manager, float scale) {
        RenderEffect re = buildRenderEffect(effect, scale, Shader.TileMode.CLAMP);
        Matrix dispInv = new Matrix();
        if (re != null && ((Matrix) inverseMatrix.matrix).invert(dispInv) && !bounds.isEmpty()) {
            RenderNode node = new RenderNode("widget-backdrop");
            // Bounds are rounded outward in device pixels, e.g. left 10.3 and right 50.2 at scale
            // 2 give 20 and 101.
            int rl = (int) Math.floor(bounds.left * scale);
            int rt = (int) Math.floor(bounds.top * scale);
            int rr = (int) Math.ceil(bounds.right * scale);
            int rb = (int) Math.ceil(bounds.bottom * scale);
            node.setPosition(rl, rt, rr, rb);
            Canvas c = node.beginRecording();
            // Shifts so the node's top-left pixel becomes its local origin, then scales to device
            // pixels before mapping through the inverted matrix.
            c.translate(-rl, -rt);
            c.scale(scale, scale);
            c.concat(dispInv);
            painter.drawContent(c, bgCache, typeIndex, manager, scale, false);
            node.endRecording();
            node.setRenderEffect(re);
            Canvas target = (Canvas) inverseMatrix.canvas;
            target.save();
            // Reuses the painter's shared path, discarding whatever shape it held.
            Path p = painter.path;
            p.rewind();
            if (radii == null) {
                p.addRect(bounds, Path.Direction.CW);
            } else {
                p.addRoundRect(bounds, radii, Path.Direction.CW);
            }
            target.clipPath(p);
            // Clears the clipped area to transparent so the filtered node replaces what was there
            // instead of blending over it.
            target.drawColor(0, PorterDuff.Mode.CLEAR);
            // Undoes the recording scale so the node maps back to logical units; save and restore
            // keep this scale and the clip from reaching later drawing.
            float inv = 1.0f / scale;
            target.scale(inv, inv);
            target.drawRenderNode(node);
            target.restore();
        }
    }

    /**
     * Returns null and leaves result untouched when no chain is built; otherwise the caller draws
     * on the returned canvas in logical units and must then call drawFilteredNode, with
     * result.canvas already set to the destination.
     */
    public static Canvas createFilterCanvas(RenderTarget result, RectF clipBounds,
                                              Supplier2 effect, float scale) {
        Shader.TileMode tile = TileModeHelper.getTileMode();
        RenderEffect re = buildRenderEffect(effect, scale, tile);
        if (re == null) return null;
        RenderNode node = new RenderNode("widget-filter");
        // One extra pixel pads each side, e.g. clip left 10.3 at scale 2 gives offsetX 19.
        result.offsetX = (int) Math.floor(clipBounds.left * scale) - 1;
        result.offsetY = (int) Math.floor(clipBounds.top * scale) - 1;
        node.setPosition(result.offsetX, result.offsetY,
                         (int) Math.ceil(clipBounds.right * scale) + 1,
                         (int) Math.ceil(clipBounds.bottom * scale) + 1);
        node.setRenderEffect(re);
        result.renderNode = node;
        Canvas c = node.beginRecording();
        c.translate(-result.offsetX, -result.offsetY);
        c.scale(scale, scale);
        return c;
    }

    /**
     * Walks kinds in order, feeding the chain so far into each new effect, so later entries act on
     * earlier ones; other kinds are skipped and an empty list returns null. amounts, and for kind
     * 9 also colors, offsetX and offsetY, are read at the same index as kinds.
     */
    public static RenderEffect buildRenderEffect(Supplier2 effect,
                                                   float scaleHint, Shader.TileMode dropTileMode) {
        RenderEffect r = null;
        for (int i = 0; i < ((int[]) effect.kinds).length; i++) {
            float effectiveBlurScale;
            switch (((int[]) effect.kinds)[i]) {
                default:
                    break;
                case 0:
                    float bRadius = ((float[]) effect.amounts)[i] * scaleHint;
                    effectiveBlurScale = 0.0f;
                    // Convert the blur radius to a sigma
                    if (bRadius > 0.5f) {
                        // Radii of 0.5 or less give no blur; e.g. amount 5 at scaleHint 2 gives
                        // radius 10 and (10 - 0.5) / 0.57735, about 16.45.
                        float eR = (bRadius - 0.5f) / 0.57735f;
                        effectiveBlurScale = (float) eR;
                    }
                    if (effectiveBlurScale > 0.0f) {
                        if (r == null) {
                            r = RenderEffect.createBlurEffect(effectiveBlurScale, effectiveBlurScale, dropTileMode);
                        } else {
                            r = RenderEffect.createBlurEffect(effectiveBlurScale, effectiveBlurScale, r, dropTileMode);
                        }
                    }
                    break;
                case 1:
                    if (r == null) {
                        // Scales red, green and blue by the amount and keeps alpha, e.g. 0.5
                        // halves each channel.
                        ColorMatrix cm2 = new ColorMatrix();
                        cm2.setScale(((float[]) effect.amounts)[i], ((float[]) effect.amounts)[i], ((float[]) effect.amounts)[i], 1.0f);
                        r = RenderEffect.createColorFilterEffect(new ColorMatrixColorFilter(cm2));
                    } else {
                        ColorMatrix cm2 = new ColorMatrix();
                        cm2.setScale(((float[]) effect.amounts)[i], ((float[]) effect.amounts)[i], ((float[]) effect.amounts)[i], 1.0f);
                        r = RenderEffect.createColorFilterEffect(new ColorMatrixColorFilter(cm2), r);
                    }
                    break;
                case 9:
                    if (r == null) {
                        r = RenderEffect.createOffsetEffect(0.0f, 0.0f);
                    }
                    // With no earlier effect, a zero offset gives these steps an unchanged input;
                    // the chain is recolored to one color keeping its alpha, then shifted by the
                    // scaled offset.
                    RenderEffect a = RenderEffect.createColorFilterEffect(
                            new PorterDuffColorFilter(((int[]) effect.colors)[i], PorterDuff.Mode.SRC_IN), r);
                    a = RenderEffect.createOffsetEffect(((float[]) effect.offsetX)[i] * scaleHint, ((float[]) effect.offsetY)[i] * scaleHint, a);
                    // This copy blurs with half the amount, e.g. amount 8 at scaleHint 1 gives
                    // radius 4 and about 6.06, and uses the helper's tile mode, not dropTileMode.
                    float bRadiusA = ((float[]) effect.amounts)[i] / 2.0f * scaleHint;
                    float blurScale = 0.0f;
                    if (bRadiusA > 0.5f) {
                        float eRa = (bRadiusA - 0.5f) / 0.57735f;
                        blurScale = (float) eRa;
                    }
                    float scale = blurScale;
                    if (scale > 0.0f) {
                        a = RenderEffect.createBlurEffect(scale, scale, a, TileModeHelper.getTileMode());
                    }
                    // The shifted, blurred copy is the destination and the unchanged chain the
                    // source of the blend.
                    r = RenderEffect.createBlendModeEffect(a, r, BlendModeHelper.getBlendMode());
                    break;
            }
        }
        return r;
    }

    /**
     * Valid only after createFilterCanvas returned a canvas: ends that recording and draws the
     * node at 1/scale so its device-pixel position maps back to logical units.
     */
    public static void drawFilteredNode(RenderTarget result, float scale) {
        RenderNode node = (RenderNode) result.renderNode;
        node.endRecording();
        result.canvas.save();
        float inv = 1.0f / scale;
        result.canvas.scale(inv, inv);
        result.canvas.drawRenderNode(node);
        result.canvas.restore();
    }
}

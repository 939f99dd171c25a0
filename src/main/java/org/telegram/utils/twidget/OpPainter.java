/*
 * Replays a DisplayList as Canvas calls, reading each operation's opcode and argument count from
 * the two words before its arguments. A RenderState keeps a matrix that mirrors the translate and
 * scale operations, so an offscreen filter canvas can be given the same transform; save and layer
 * operations push a copy of it and restore pops one. Filter begin swaps state.canvas for an
 * offscreen canvas and filter end swaps it back, so every drawing operation writes to whatever
 * canvas is current. paint, bitmapPaint and rect are scratch objects shared by all draws on one
 * instance.
 */
package org.telegram.utils.twidget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;

import app.telemetry.Supplier2;
import render.RenderState;

/**
 * Plays a DisplayList onto a canvas. Coordinates are in widget units; the caller has already
 * scaled the canvas to device pixels. Opcodes (arguments are floats unless marked):
 * 1 save, 2 restore, 3 translate(dx, dy), 4 scale(sx, sy), 5 clip rect(l, t, r, b),
 * 6 rect(l, t, r, b, int color), 7 round rect(l, t, r, b, radius, int color),
 * 8 circle(cx, cy, r, int color), 9 text(int font, x, y, int color, int length, bytes),
 * 10 image(int id, l, t, r, b), 11 canvas(int id, l, t, r, b), 12 layer(alpha, int blend mode),
 * 13 backdrop(l, t, r, b, radius, effects), 14 filter begin(l, t, r, b, effects), 15 filter end.
 * Effects are an int count and, for each, int kind, amount, int color, offset x and offset y.
 * Unknown opcodes are skipped.
 */
public final class OpPainter {
    public final Path path = new Path();
    /**
     * Fill paint for rect, round rect and circle; only its color is set per operation, so its
     * other settings carry over unchanged.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Filtering smooths bitmaps scaled into their destination rectangles.
     */
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final RectF rect = new RectF();

    /** Copies up to count numbers of a JSON array; missing ones stay 0. */
    public static void fillFloats(JSONArray array, float[] out, int count) {
        // Stops at count, at the array's end or on a null array; entries of out past that point
        // are left as they were. optDouble gives NaN for an element that is not a number.
        for (int i = 0; i < count && array != null && i < array.length(); i++) {
            out[i] = (float) array.optDouble(i);
        }
    }

    /**
     * Plays every operation, with backdrops and filters enabled.
     */
    public void draw(Canvas canvas, DisplayList list, SandboxHost host, float scale) {
        drawContent(canvas, list, list.opCount, host, scale, true);
    }

    /**
     * Draws the first end operations. Without effects, backdrops and filters are left out, as when
     * the content behind a backdrop is drawn again.
     */
    public void drawContent(Canvas canvas, DisplayList list, int end, SandboxHost host, float scale, boolean effects) {
        final int[] w = list.words;
        final RenderState state = new RenderState();
        state.canvas = canvas;
        // One matrix per open save or layer, so a restore without a matching save is ignored and
        // cannot pop the caller's own saves.
        final ArrayList<Matrix> matrices = new ArrayList<>();
        final ArrayList<RenderTarget> filters = new ArrayList<>();
        // Restored at the end, which also undoes saves and layers the list leaves open.
        final int saveCount = canvas.save();
        for (int op = 0; op < end && op < list.opCount; op++) {
            // p is the first argument word. Example: starts[op] = 10 gives the opcode at word 10,
            // the argument count at 11 and arguments from 12; parse has checked that all argc of
            // them exist.
            final int p = list.starts[op] + 2;
            final int argc = w[p - 1];
            // Read per operation because filter operations change state.canvas.
            final Canvas c = state.canvas;
            switch (w[p - 2]) {
                case 1:
                    c.save();
                    matrices.add(new Matrix(state.matrix));
                    break;
                case 2:
                    if (!matrices.isEmpty()) {
                        c.restore();
                        state.matrix = matrices.remove(matrices.size() - 1);
                    }
                    break;
                case 3:
                    // Each argc check keeps reads inside this operation's own arguments.
                    if (argc >= 2) {
                        c.translate(f(w, p), f(w, p + 1));
                        // preTranslate matches the way Canvas.translate concatenates, keeping the
                        // matrix equal to the canvas transform.
                        state.matrix.preTranslate(f(w, p), f(w, p + 1));
                    }
                    break;
                case 4:
                    if (argc >= 2) {
                        c.scale(f(w, p), f(w, p + 1));
                        state.matrix.preScale(f(w, p), f(w, p + 1));
                    }
                    break;
                case 5:
                    if (argc >= 4) {
                        c.clipRect(f(w, p), f(w, p + 1), f(w, p + 2), f(w, p + 3));
                    }
                    break;
                case 6:
                    if (argc >= 5) {
                        paint.setColor(w[p + 4]);
                        c.drawRect(f(w, p), f(w, p + 1), f(w, p + 2), f(w, p + 3), paint);
                    }
                    break;
                case 7:
                    if (argc >= 6) {
                        paint.setColor(w[p + 5]);
                        rect.set(f(w, p), f(w, p + 1), f(w, p + 2), f(w, p + 3));
                        c.drawRoundRect(rect, f(w, p + 4), f(w, p + 4), paint);
                    }
                    break;
                case 8:
                    if (argc >= 4) {
                        paint.setColor(w[p + 3]);
                        c.drawCircle(f(w, p), f(w, p + 1), f(w, p + 2), paint);
                    }
                    break;
                case 9: {
                    Paint font = argc >= 5 ? host.font(w[p]) : null;
                    int length = argc >= 5 ? w[p + 4] : -1;
                    // length bytes need (length + 3) / 4 words after the five fixed arguments; for
                    // example 5 bytes need 2 words, so argc must be at least 7.
                    if (font != null && length >= 0 && (length + 3) / 4 <= argc - 5) {
                        byte[] bytes = new byte[length];
                        for (int i = 0; i < length; i++) {
                            // Bytes are packed little-endian in each word: byte i is bits (i & 3)
                            // * 8 of word i >> 2, so byte 5 is bits 8 to 15 of the second text
                            // word.
                            bytes[i] = (byte) (w[p + 5 + (i >> 2)] >>> ((i & 3) * 8));
                        }
                        // A copy, so setting the color leaves the host's font paint unchanged.
                        Paint text = new Paint(font);
                        text.setColor(w[p + 3]);
                        c.drawText(new String(bytes, StandardCharsets.UTF_8), f(w, p + 1), f(w, p + 2), text);
                    }
                    break;
                }
                case 10:
                case 11: {
                    // Opcode 10 reads the host's images and 11 its canvases; both need an id and
                    // four edges.
                    Bitmap bitmap = argc < 5 ? null : w[p - 2] == 10 ? host.image(w[p]) : host.canvas(w[p]);
                    // Canvas throws on a recycled bitmap, so those are skipped.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        rect.set(f(w, p + 1), f(w, p + 2), f(w, p + 3), f(w, p + 4));
                        c.drawBitmap(bitmap, null, rect, bitmapPaint);
                    }
                    break;
                }
                case 12:
                    if (argc >= 2) {
                        Paint layer = new Paint();
                        // Alpha is clamped to 0..1 and scaled to 0..255; 0.5 gives 128, and NaN
                        // gives 0.
                        layer.setAlpha(Math.round(Math.max(0f, Math.min(1f, f(w, p))) * 255f));
                        VectorPathDrawable.applyBlendMode(w[p + 1], layer);
                        c.saveLayer(null, layer);
                        // Pushed like a save, so a later opcode 2 closes the layer.
                        matrices.add(new Matrix(state.matrix));
                    }
                    break;
                case 13:
                    // Effects need API 31; the backdrop gets the list and this operation's index.
                    if (effects && argc >= 6 && Build.VERSION.SDK_INT >= 31) {
                        Supplier2 effect = readEffects(w, p + 5, argc - 5);
                        RectF bounds = new RectF(f(w, p), f(w, p + 1), f(w, p + 2), f(w, p + 3));
                        float radius = f(w, p + 4);
                        // A positive radius becomes all eight corner radii (x and y for four
                        // corners); otherwise null is passed.
                        float[] radii = radius > 0 ? new float[]{radius, radius, radius, radius, radius, radius, radius, radius} : null;
                        WidgetEffects.drawBackdrop(this, state, list, op, effect, bounds, radii, host, scale);
                    }
                    break;
                case 14:
                    if (effects && argc >= 5 && Build.VERSION.SDK_INT >= 31) {
                        RenderTarget target = new RenderTarget();
                        // Keeps the canvas in use so filter end can switch back to it.
                        target.canvas = c;
                        Canvas filtered = WidgetEffects.createFilterCanvas(target, new RectF(f(w, p), f(w, p + 1), f(w, p + 2), f(w, p + 3)),
                                readEffects(w, p + 4, argc - 4), scale);
                        if (filtered != null) {
                            // The offscreen canvas starts without a transform, so the current one
                            // is applied first.
                            filtered.concat(state.matrix);
                            state.canvas = filtered;
                            filters.add(target);
                        } else {
                            filters.add(null);
                        }
                    } else {
                        // A null entry keeps begin and end paired, so each filter end pops its own
                        // begin.
                        filters.add(null);
                    }
                    break;
                case 15:
                    if (!filters.isEmpty()) {
                        RenderTarget target = filters.remove(filters.size() - 1);
                        if (target != null) {
                            WidgetEffects.drawFilteredNode(target, scale);
                            state.canvas = target.canvas;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Filters left open by the list are closed so their recordings end.
        for (int i = filters.size() - 1; i >= 0; i--) {
            // Innermost open filters are closed first, as nested filter ends would close them.
            if (filters.get(i) != null) {
                WidgetEffects.drawFilteredNode(filters.get(i), scale);
            }
        }
        canvas.restoreToCount(saveCount);
    }

    private static float f(int[] words, int index) {
        return Float.intBitsToFloat(words[index]);
    }

    private static Supplier2 readEffects(int[] w, int p, int available) {
        // Each effect takes five words after the count word, so at most (available - 1) / 5 are
        // read; with 12 words available that is 2, and a negative count gives 0.
        int count = Math.max(0, Math.min(w[p], (available - 1) / 5));
        int[] kinds = new int[count];
        float[] amounts = new float[count];
        int[] colors = new int[count];
        float[] offsetX = new float[count];
        float[] offsetY = new float[count];
        for (int i = 0; i < count; i++) {
            int q = p + 1 + i * 5;
            kinds[i] = w[q];
            amounts[i] = f(w, q + 1);
            colors[i] = w[q + 2];
            offsetX[i] = f(w, q + 3);
            offsetY[i] = f(w, q + 4);
        }
        Supplier2 effect = new Supplier2();
        effect.kinds = kinds;
        effect.amounts = amounts;
        effect.colors = colors;
        effect.offsetX = offsetX;
        effect.offsetY = offsetY;
        return effect;
    }
}

/*
 * Decodes a stream of int-encoded drawing commands and replays each one onto a bitmap and its
 * canvas. `readCommand` consumes one command from `data` starting at `dataPos`, so the cursor must
 * sit on a command header. It stores the decoded fields in this object's state and then either
 * draws directly or calls `drawNode`, wrapped in a layer when alpha, blend or shadow need it.
 * `drawNode` rebuilds the matrix and paint from that state, using `applyShader` and `applyStroke`.
 * Floats travel in the stream as raw IEEE bits, read by `readFloat`. `bitmap` and `canvas` must be
 * set before the first command, since some commands write pixels directly.
 */
package org.telegram.utils.twidget;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Build;

import java.nio.charset.StandardCharsets;

import util.Interpolators;

public final class VectorPathDrawable {
    /**
     * Blend index to mode, used only below Android Q; index 0 is null, meaning no xfermode, and
     * the table has 16 entries.
     */
    public static final PorterDuff.Mode[] BLEND_MODES = {
        null,
        PorterDuff.Mode.SRC_IN, PorterDuff.Mode.SRC_OUT, PorterDuff.Mode.SRC_ATOP, PorterDuff.Mode.DST_OVER,
        PorterDuff.Mode.DST_IN, PorterDuff.Mode.DST_OUT, PorterDuff.Mode.DST_ATOP, PorterDuff.Mode.ADD,
        PorterDuff.Mode.SRC, PorterDuff.Mode.XOR, PorterDuff.Mode.MULTIPLY, PorterDuff.Mode.SCREEN,
        PorterDuff.Mode.OVERLAY, PorterDuff.Mode.DARKEN, PorterDuff.Mode.LIGHTEN
    };

    public boolean filterBitmap;

    /**
     * When an image command names this id, the source is this drawable's own bitmap, which is
     * copied before drawing.
     */
    public final int ownCanvasId;

    /**
     * Reset and re-flagged at the start of every `drawNode`, so settings never leak from one
     * command to the next.
     */
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Used only on the fast path for opaque solid fills; only its color changes.
     */
    public final Paint solidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint layerPaint = new Paint();
    /**
     * Gets the CLEAR xfermode in the constructor; command 3 draws with it to erase the area inside
     * a path.
     */
    public final Paint clearPaint = new Paint();
    /**
     * Reused for every command; `readPath` rewinds it before filling it again.
     */
    public final Path path = new Path();
    public final Path clipPath = new Path();
    public final Matrix matrix = new Matrix();
    public final Matrix inverseMatrix = new Matrix();
    /**
     * `readCommand` fills entries 0 to 5 with the affine part, and `drawNode` forces 6 to 8 to the
     * bottom row 0, 0, 1.
     */
    public final float[] matrixValues = new float[9];
    /**
     * Meaning depends on `gradientType`. Linear uses 0 to 3 as the two end points. Radial uses 2
     * as the inner radius, 3 and 4 as the center and 5 as the outer radius. Sweep uses 0 as an
     * angle in radians and 1 and 2 as the center.
     */
    public final float[] gradientParams = new float[6];
    /**
     * Entries 0 to 3 are the source x, y, width and height; a negative source width means the
     * whole bitmap. Entries 4 to 7 are the destination x, y, width and height.
     */
    public final float[] imageRect = new float[8];
    public final RectF destRect = new RectF();
    public final Rect srcRect = new Rect();

    /**
     * Target of every command; commands 0 and 6 write its pixels directly instead of going through
     * `canvas`.
     */
    public Bitmap bitmap;
    public Canvas canvas;
    public int frameCount;
    public int lastIndex = -1;

    /**
     * Command stream. `dataPos` is the read cursor, and every read advances it, so fields must be
     * read in stream order.
     */
    public int[] data;
    public int dataPos;
    public int commandType;
    /**
     * Clamped to 0 to 1 when read.
     */
    public float alpha;
    public int blendMode;
    public float shadowDx;
    public float shadowDy;
    public float shadowRadius;
    /**
     * Zero means no shadow; it is reset to 0 for every command before the optional shadow block is
     * read.
     */
    public int shadowColor;
    /**
     * 0 selects the solid `fillColor`, 1 linear, 2 radial, and any other value a sweep gradient.
     */
    public int gradientType;
    public int fillColor;
    public int[] gradientColors;
    public float[] gradientPositions;
    public float strokeWidth;
    public int strokeCap;
    public int strokeJoin;
    public float strokeMiter;
    public float[] dashArray;
    public float dashPhase;
    public int fontId;
    public String text;
    public float textX;
    public float textY;
    public float textScaleX;
    public float textBaseX;
    public boolean textStroke;

    public VectorPathDrawable(int ownCanvasId) {
        this.ownCanvasId = ownCanvasId;
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public Bitmap layerBitmap;
    /**
     * 0 selects a backend image by `imageIndex`, `ownCanvasId` selects this bitmap, and any other
     * value selects another canvas through the backend.
     */
    public int canvasId;
    public int imageIndex;

    /**
     * On Q and later the mapping is delegated to `BlendModeUtils`. Earlier versions look the index
     * up in `BLEND_MODES`, and an index out of range or 0 clears the xfermode.
     */
    public static void applyBlendMode(int mode, Paint paint) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            BlendModeUtils.applyBlendMode(mode, paint);
            return;
        }
        PorterDuff.Mode blendMode = mode < 0 || mode >= BLEND_MODES.length ? null : BLEND_MODES[mode];
        paint.setXfermode(blendMode == null ? null : new PorterDuffXfermode(blendMode));
    }

    /**
     * Uses the solid `fillColor` when there is no gradient or no stop colors, for example when a
     * gradient command listed zero stops.
     */
    public final void applyShader(Paint paint) {
        if (gradientType == 0 || gradientColors == null) {
            paint.setShader(null);
            paint.setColor(fillColor);
            return;
        }
        int[] colors = gradientColors;
        float[] positions = gradientPositions;
        // An opaque color keeps the paint's alpha from dimming the shader.
        paint.setColor(Color.BLACK);
        if (gradientType == 1) {
            paint.setShader(new LinearGradient(
                gradientParams[0], gradientParams[1],
                gradientParams[2], gradientParams[3],
                colors, positions, Shader.TileMode.CLAMP));
            return;
        }
        if (gradientType == 2) {
            float start = gradientParams[2];
            // Floored at 0.01 because `RadialGradient` rejects a radius that isn't positive.
            float end = Math.max(gradientParams[5], 0.01F);
            float[] radiusPositions = positions;
            // `RadialGradient` takes only one radius from the center. When an inner radius lies
            // strictly between 0 and the outer radius, each stop is remapped through
            // `Interpolators.lerp` with the ratio start/end; for example, an inner radius of 20
            // and an outer radius of 80 give a ratio of 0.25.
            if (start > 0.0F && start < end) {
                radiusPositions = new float[positions.length];
                for (int i = 0; i < positions.length; i++) {
                    radiusPositions[i] = Interpolators.lerp(1.0F, start / end, positions[i], start / end);
                }
            }
            paint.setShader(new RadialGradient(
                gradientParams[3], gradientParams[4],
                end, colors, radiusPositions, Shader.TileMode.CLAMP));
            return;
        }
        SweepGradient shader = new SweepGradient(gradientParams[1], gradientParams[2], colors, positions);
        Matrix sweepMatrix = new Matrix();
        // The angle arrives in radians and is turned into degrees around the sweep center, so that
        // stop 0 starts at that angle.
        sweepMatrix.setRotate((float) Math.toDegrees(gradientParams[0]), gradientParams[1], gradientParams[2]);
        shader.setLocalMatrix(sweepMatrix);
        paint.setShader(shader);
    }

    /**
     * Draws the current command's shape, text or image under the command matrix. It wraps the
     * drawing in `save`/`restore` so the transform doesn't leak to the next command.
     */
    public final void drawNode(Canvas canvas, SandboxHost backend) {
        matrixValues[6] = 0.0F;
        matrixValues[7] = 0.0F;
        matrixValues[8] = 1.0F;
        matrix.setValues(matrixValues);
        fillPaint.reset();
        fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.save();
        if (commandType == 1 || commandType == 2) {
            // Paths are stored in canvas space. Transforming the path by the inverse and then
            // concatenating the matrix leaves the geometry unchanged, but the stroke width and
            // gradient coordinates then apply in the matrix's local space. A singular matrix draws
            // nothing.
            if (matrix.invert(inverseMatrix)) {
                path.transform(inverseMatrix);
                canvas.concat(matrix);
                applyShader(fillPaint);
                if (commandType == 2) {
                    fillPaint.setStyle(Paint.Style.STROKE);
                    applyStroke(fillPaint);
                }
                canvas.drawPath(path, fillPaint);
            }
        } else if (commandType == 4) {
            Paint source = backend.font(fontId);
            if (source != null) {
                // Copies the backend font paint so that shader and stroke settings don't change
                // the shared instance.
                Paint paint = new Paint(source);
                canvas.concat(matrix);
                canvas.translate(textX, textY);
                // Scales only horizontally, about the text origin set by the translate above; the
                // text is drawn at `textBaseX` on baseline 0.
                canvas.scale(textScaleX, 1.0F);
                paint.setShader(null);
                applyShader(paint);
                if (textStroke) {
                    paint.setStyle(Paint.Style.STROKE);
                    applyStroke(paint);
                }
                canvas.drawText(text, textBaseX, 0.0F, paint);
            }
        } else if (commandType == 5) {
            Bitmap source;
            boolean copyCanvas;
            if (canvasId == 0) {
                source = backend.image(imageIndex);
                copyCanvas = false;
            } else if (canvasId == ownCanvasId) {
                source = bitmap;
                copyCanvas = true;
            } else {
                source = backend.canvasBitmap(canvasId);
                copyCanvas = false;
            }
            if (source != null) {
                Bitmap copy = copyCanvas ? source.copy(Bitmap.Config.ARGB_8888, false) : null;
                if (copy != null) {
                    source = copy;
                }
                canvas.concat(matrix);
                fillPaint.setFilterBitmap(filterBitmap);
                destRect.set(imageRect[4], imageRect[5], imageRect[4] + imageRect[6], imageRect[5] + imageRect[7]);
                if (imageRect[2] < 0.0F) {
                    canvas.drawBitmap(source, null, destRect, fillPaint);
                } else {
                    // Float coordinates are truncated toward zero; for example, x 1.7 with width
                    // 3.6 gives left 1 and right 5.
                    srcRect.set(
                        (int) imageRect[0],
                        (int) imageRect[1],
                        (int) (imageRect[0] + imageRect[2]),
                        (int) (imageRect[1] + imageRect[3])
                    );
                    canvas.drawBitmap(source, srcRect, destRect, fillPaint);
                }
                if (copy != null) {
                    copy.recycle();
                }
            }
        }
        canvas.restore();
    }

    /**
     * Caps map 1 to round, 2 to square and anything else to butt; joins map 1 to round, 2 to bevel
     * and anything else to miter.
     */
    public final void applyStroke(Paint paint) {
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(strokeCap == 1 ? Paint.Cap.ROUND : strokeCap == 2 ? Paint.Cap.SQUARE : Paint.Cap.BUTT);
        paint.setStrokeJoin(strokeJoin == 1 ? Paint.Join.ROUND : strokeJoin == 2 ? Paint.Join.BEVEL : Paint.Join.MITER);
        paint.setStrokeMiter(strokeMiter);
        paint.setPathEffect(null);
        if (dashArray == null) {
            return;
        }
        // `DashPathEffect` needs an even number of intervals, so an odd pattern is repeated once;
        // for example, [4, 2, 1] becomes [4, 2, 1, 4, 2, 1].
        float[] intervals = new float[dashArray.length % 2 == 1 ? dashArray.length * 2 : dashArray.length];
        float length = 0.0F;
        for (int i = 0; i < intervals.length; i++) {
            intervals[i] = Math.max(0.0F, dashArray[i % dashArray.length]);
            length += intervals[i];
        }
        // A pattern whose clamped intervals add up to zero leaves the line solid instead of
        // installing a dash effect.
        if (length > 0.0F) {
            paint.setPathEffect(new DashPathEffect(intervals, dashPhase));
        }
    }

    public final float readFloat() {
        return Float.intBitsToFloat(data[dataPos++]);
    }

    /**
     * Command codes are 0 moveTo, 1 lineTo, 2 quadTo, 3 cubicTo and 4 close, which use 2, 2, 4, 6
     * and 0 coordinates. Unknown codes are skipped and consume no coordinates. For example, counts
     * 2 and 4 with commands [0, 1] give moveTo(c0, c1) and lineTo(c2, c3), and the cursor moves 8
     * words in all.
     */
    public final void readPath(Path output, boolean forceWinding) {
        // Layout: command count, coordinate count, the commands, then their coordinates.
        output.rewind();
        int commandsStart = dataPos++;
        int commandCount = data[commandsStart];
        int coordinateCount = data[dataPos++];
        int commandsEnd = dataPos + commandCount;
        int coordinatePos = commandsEnd;
        for (int i = dataPos; i < commandsEnd; i++) {
            int command = data[i];
            if (command == 0) {
                output.moveTo(Float.intBitsToFloat(data[coordinatePos]), Float.intBitsToFloat(data[coordinatePos + 1]));
                coordinatePos += 2;
            } else if (command == 1) {
                output.lineTo(Float.intBitsToFloat(data[coordinatePos]), Float.intBitsToFloat(data[coordinatePos + 1]));
                coordinatePos += 2;
            } else if (command == 2) {
                output.quadTo(
                    Float.intBitsToFloat(data[coordinatePos]),
                    Float.intBitsToFloat(data[coordinatePos + 1]),
                    Float.intBitsToFloat(data[coordinatePos + 2]),
                    Float.intBitsToFloat(data[coordinatePos + 3])
                );
                coordinatePos += 4;
            } else if (command == 3) {
                output.cubicTo(
                    Float.intBitsToFloat(data[coordinatePos]),
                    Float.intBitsToFloat(data[coordinatePos + 1]),
                    Float.intBitsToFloat(data[coordinatePos + 2]),
                    Float.intBitsToFloat(data[coordinatePos + 3]),
                    Float.intBitsToFloat(data[coordinatePos + 4]),
                    Float.intBitsToFloat(data[coordinatePos + 5])
                );
                coordinatePos += 6;
            } else if (command == 4) {
                output.close();
            }
        }
        // The cursor advances by the counts stated in the header, not by the coordinates actually
        // used, so the stream stays aligned even when commands and the coordinate count disagree.
        dataPos += commandCount + coordinateCount;
        if (forceWinding) {
            output.setFillType(Path.FillType.WINDING);
        }
    }

    /**
     * Reads one command and its fields, applies any clips, and draws it. Every clip save is
     * matched by a restore before the method returns.
     */
    public final void readCommand(SandboxHost backend) {
        int commandIndex = dataPos++;
        commandType = data[commandIndex];
        // Type 0 clears the whole bitmap to transparent and carries no further fields.
        if (commandType == 0) {
            bitmap.eraseColor(0);
            return;
        }
        // Type 6 is a raw pixel block: x and y as floats truncated to int, then width, height, a
        // byte count and the pixels packed one int per pixel.
        if (commandType == 6) {
            int rectX = (int) readFloat();
            int rectY = (int) readFloat();
            int rectWidth = data[dataPos++];
            int rectHeight = data[dataPos++];
            int byteCount = data[dataPos++];
            int pixelStart = dataPos;
            // Addition binds before the shift, so the block is skipped in whole ints; 10 bytes,
            // for example, take (10 + 3) >> 2 = 3 ints. The block is skipped even when it is
            // rejected below.
            dataPos += byteCount + 3 >> 2;
            // Pixels are written only when the byte count matches width times height times 4, and
            // only the part that overlaps the bitmap is written.
            if (rectWidth > 0 && rectHeight > 0 && byteCount == rectWidth * rectHeight * 4) {
                int minX = Math.max(0, rectX);
                int minY = Math.max(0, rectY);
                int maxX = Math.min(bitmap.getWidth(), rectX + rectWidth);
                int maxY = Math.min(bitmap.getHeight(), rectY + rectHeight);
                if (maxX > minX && maxY > minY) {
                    int[] result = new int[(maxX - minX) * (maxY - minY)];
                    for (int y = minY; y < maxY; y++) {
                        for (int x = minX; x < maxX; x++) {
                            // The column offset `x - rectX` indexes into the source row. After the
                            // channel swap, 0xFF112233 becomes 0xFF332211.
                            int color = data[Interpolators.rowIndex(y, rectY, rectWidth, pixelStart) + x - rectX];
                            // Swap the red and blue channels.
                            result[x - minX + (y - minY) * (maxX - minX)] = (color & 0xFF) << 16 | (color >>> 16 & 0xFF) | color & 0xFF00FF00;
                        }
                    }
                    bitmap.setPixels(result, 0, maxX - minX, minX, minY, maxX - minX, maxY - minY);
                }
            }
            return;
        }
        // Each clip path is followed by its fill-type word; successive clips intersect. Saving
        // only when clips exist keeps save and restore balanced.
        int clipCount = data[dataPos++];
        boolean clipSaved = clipCount > 0;
        if (clipSaved) {
            canvas.save();
        }
        for (int i = 0; i < clipCount; i++) {
            readPath(clipPath, false);
            clipPath.setFillType(data[dataPos++] == 0 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD);
            canvas.clipPath(clipPath);
        }
        if (commandType == 1 || commandType == 2 || commandType == 3) {
            // Type 3 erases an area, so its path always uses the winding fill whatever the stream
            // holds.
            readPath(path, commandType == 3);
        }
        // An erase command ends here, after its path, without a matrix or paint fields.
        if (commandType == 3) {
            canvas.drawPath(path, clearPaint);
            if (clipSaved) {
                canvas.restore();
            }
            return;
        }
        if (commandType == 1 || commandType == 2) {
            path.setFillType(data[dataPos] == 0 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD);
        }
        // The fill-type word is consumed for every remaining type, including text and images,
        // which ignore it.
        dataPos++;
        // The stream stores the affine matrix as scaleX, skewY, skewX, scaleY, transX, transY,
        // which is reordered here into Android's row-major layout.
        matrixValues[0] = readFloat();
        matrixValues[3] = readFloat();
        matrixValues[1] = readFloat();
        matrixValues[4] = readFloat();
        matrixValues[2] = readFloat();
        matrixValues[5] = readFloat();
        alpha = Math.max(0.0F, Math.min(1.0F, readFloat()));
        blendMode = data[dataPos++];
        // `effectMode` is reused in turn as the shadow flag, the gradient stop count and the dash
        // count. Any nonzero shadow flag becomes 1.
        int effectMode = data[dataPos++];
        effectMode = effectMode != 0 ? 1 : 0;
        shadowColor = 0;
        if (effectMode != 0) {
            shadowColor = data[dataPos++];
            shadowDx = readFloat();
            shadowDy = readFloat();
            shadowRadius = readFloat();
        }
        // Paint fields are read only for filled and stroked paths and for text; image commands
        // keep the previous values but never use them.
        if (commandType == 1 || commandType == 2 || commandType == 4) {
            gradientType = data[dataPos++];
            gradientColors = null;
            gradientPositions = null;
            fillColor = 0;
            if (gradientType == 0) {
                fillColor = data[dataPos++];
            } else {
                for (int i = 0; i < 6; i++) {
                    gradientParams[i] = readFloat();
                }
                effectMode = data[dataPos++];
                if (effectMode != 0) {
                    // A single stop becomes a flat two-stop gradient of that color spanning 0 to
                    // 1, because gradients need at least two colors.
                    int[] colors = new int[Math.max(2, effectMode)];
                    float[] positions = new float[effectMode == 1 ? 2 : effectMode];
                    for (int i = 0; i < effectMode; i++) {
                        float position = readFloat();
                        colors[i] = data[dataPos++];
                        positions[i] = Math.max(0.0F, Math.min(1.0F, position));
                    }
                    if (effectMode == 1) {
                        colors[1] = colors[0];
                        positions[0] = 0.0F;
                        positions[1] = 1.0F;
                    }
                    gradientColors = colors;
                    gradientPositions = positions;
                }
            }
        }
        textStroke = false;
        // Text arrives as UTF-8 bytes packed four per int, low byte first; byte i sits at bits (i
        // & 3) * 8 of int i >> 2. A 5-byte string, for example, takes 2 ints.
        if (commandType == 4) {
            fontId = data[dataPos++];
            int textLength = data[dataPos++];
            byte[] encodedText = new byte[textLength];
            for (int i = 0; i < textLength; i++) {
                encodedText[i] = (byte) (data[dataPos + (i >> 2)] >>> ((i & 3) * 8));
            }
            dataPos += textLength + 3 >> 2;
            text = new String(encodedText, StandardCharsets.UTF_8);
            textX = readFloat();
            textY = readFloat();
            textScaleX = readFloat();
            textBaseX = readFloat();
            textStroke = data[dataPos++] != 0;
        }
        // Stroke fields are present for stroked paths and for text with the stroke flag.
        // `dashArray` is cleared first so a previous command's dashes don't carry over.
        if (commandType == 2 || textStroke) {
            strokeWidth = readFloat();
            strokeCap = data[dataPos++];
            strokeJoin = data[dataPos++];
            strokeMiter = readFloat();
            effectMode = data[dataPos++];
            dashArray = null;
            if (effectMode > 0) {
                dashArray = new float[effectMode];
                for (int i = 0; i < effectMode; i++) {
                    dashArray[i] = readFloat();
                }
            }
            dashPhase = readFloat();
        }
        if (commandType == 5) {
            canvasId = data[dataPos++];
            imageIndex = data[dataPos++];
            for (int i = 0; i < 8; i++) {
                imageRect[i] = readFloat();
            }
            filterBitmap = data[dataPos++] != 0;
        }
        // The fast path draws the path without the matrix, which gives the same geometry as
        // `drawNode`'s inverse-then-concat. It is taken only for opaque solid fills with no blend
        // or shadow.
        if (commandType == 1 && gradientType == 0 && alpha == 1.0F && blendMode == 0 && shadowColor == 0) {
            solidPaint.setColor(fillColor);
            canvas.drawPath(path, solidPaint);
        } else if (shadowColor != 0) {
            Bitmap shadowSource = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            drawNode(new Canvas(shadowSource), backend);
            Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            float radius = shadowRadius / 2.0F;
            if (radius > 0.5F) {
                // For example, a shadow radius of 8 gives a radius of 4 and a blur of (4 - 0.5) /
                // 0.57735, about 6.06.
                shadowPaint.setMaskFilter(new BlurMaskFilter((radius - 0.5F) / 0.57735F, BlurMaskFilter.Blur.NORMAL));
            }
            int[] offset = new int[2];
            // `extractAlpha` returns where the blurred mask sits relative to the source, so that
            // offset is added to the shadow displacement.
            Bitmap shadow = shadowSource.extractAlpha(shadowPaint, offset);
            layerPaint.reset();
            layerPaint.setAlpha(Math.round(alpha * 255.0F));
            applyBlendMode(blendMode, layerPaint);
            canvas.saveLayer(null, layerPaint);
            Paint shadowColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            shadowColorPaint.setColor(shadowColor);
            canvas.drawBitmap(shadow, shadowDx + offset[0], shadowDy + offset[1], shadowColorPaint);
            canvas.drawBitmap(shadowSource, 0.0F, 0.0F, null);
            canvas.restore();
            shadow.recycle();
            shadowSource.recycle();
        } else if (alpha < 1.0F || blendMode != 0) {
            layerPaint.reset();
            layerPaint.setAlpha(Math.round(alpha * 255.0F));
            applyBlendMode(blendMode, layerPaint);
            canvas.saveLayer(null, layerPaint);
            drawNode(canvas, backend);
            canvas.restore();
        } else {
            drawNode(canvas, backend);
        }
        if (clipSaved) {
            canvas.restore();
        }
    }

}

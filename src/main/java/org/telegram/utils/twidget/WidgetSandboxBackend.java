/*
 * Runs inside a widget session as the host side of a sandbox. It turns byte payloads from the
 * sandboxed code into Android objects: fonts as paint pairs, images decoded from data URIs, pixel
 * canvases driven by int command batches, and recorded display lists for a frame and its child
 * layers. record() draws a parsed DisplayList through OpPainter into a surface, builds child
 * layers from recordLayer() output and a JSON layout, and hands everything to
 * WidgetSession.submitFrame. signal() turns numbered events into tasks posted on the session's
 * main handler, checking permissions first. Byte, pixel, font, layer and frame-rate limits are
 * enforced as data arrives.
 */
package org.telegram.utils.twidget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Base64;

import app.spans.SpanTask;

import java.util.concurrent.ConcurrentHashMap;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.ui.Components.FlagRunnable;
import org.telegram.ui.FloatRunnable;

/**
 * pendingLayers is a plain HashMap and is touched only from methods that call assertWorker first.
 * Fonts, images and canvases live in ConcurrentHashMaps, which are also read through the
 * SandboxHost and WidgetResourceProvider getters.
 */
final class WidgetSandboxBackend implements SandboxHost, WidgetResourceProvider {
    /**
     * 8 MiB cap on the byte length of one display list, for both the frame in record() and each
     * layer in recordLayer().
     */
    private static final long MAX_LIST_BYTES = 8_388_608;
    /**
     * 32 MiB shared by checkCanvasSize and decodeImage; checkCanvasSize counts both decoded images
     * and canvas bitmaps against it.
     */
    private static final long MEMORY_BUDGET = 33_554_432;
    private static final int MAX_DISPLAY_OPS = 200_000;
    /**
     * Maximum number of int words in a single canvasRun batch.
     */
    private static final int MAX_CANVAS_WORDS = 2_097_152;
    /**
     * Also the size of the recordTimes ring, which sets how many frames record() accepts in any
     * one-second window.
     */
    private static final int MAX_FRAMES_PER_SECOND = 240;
    private static final int MAX_FONTS = 4_096;
    /**
     * Valid recordLayer indices are 0 to 255.
     */
    private static final int MAX_LAYERS = 256;
    /**
     * Throws only on the main looper; a thread without a looper gets null from myLooper and
     * passes.
     */
    private static void assertWorker() {
        if (Looper.myLooper() == Looper.getMainLooper())
            throw new IllegalStateException("Native layout and recording must run off UI");
    }

    /**
     * Throws unless this canvas at the new size, plus all images and every other canvas, fits
     * MEMORY_BUDGET. Example: 2048×2048 is exactly MAX_IMAGE_PIXELS, and 4,194,304 × 8 =
     * 33,554,432 bytes, which is the whole budget. So it only passes when no images are loaded and
     * no other canvases exist.
     */
    private void checkCanvasSize(int canvasId, int width, int height) {
        long pixels = (long) width * height;
        if (pixels > MAX_IMAGE_PIXELS)
            throw new IllegalArgumentException("Canvas dimensions");
        // Each canvas pixel is counted as 8 bytes: the ARGB_8888 bitmap plus the same-size
        // snapshot that canvas() may copy.
        var bytes = imageBytes + pixels * 8;
        for (var canvas : canvases.entrySet()) {
            // The canvas being resized is skipped so its old bitmap is not counted next to its new
            // size.
            if (canvas.getKey() == canvasId)
                continue;
            var bitmap = canvas.getValue().bitmap;
            bytes += bitmap == null ? 0 : (long) bitmap.getWidth() * bitmap.getHeight() * 8;
        }
        if (bytes > MEMORY_BUDGET)
            throw new IllegalArgumentException("Canvas memory budget");
    }

    /**
     * Equal to MEMORY_BUDGET; defineImage checks the running imageBytes total against it.
     */
    static final long MAX_IMAGE_BYTES = 33_554_432;
    /**
     * 2048 × 2048 pixels.
     */
    static final long MAX_IMAGE_PIXELS = 4_194_304;

    /**
     * Decodes a data: URI into a Bitmap, or returns null when the URI, its encoding or its size is
     * rejected. usedBytes is the caller's current image total, so a new image counts against what
     * is already held. Non-interlaced PNGs with a broken chunk chain or bad IDAT data are
     * salvaged: the rows that inflate cleanly are drawn onto a transparent bitmap of full size.
     * All other input goes to BitmapFactory.
     */
    public static Bitmap decodeImage(String uri, long usedBytes) {
        try {
            int comma = uri.indexOf(',');
            // Rejects anything that is not a data: URI with a comma, or longer than 2,097,152
            // characters.
            if (!uri.startsWith("data:") || comma < 0 || uri.length() > 2_097_152)
                return null;
            String header = uri.substring(5, comma);
            // Any media type mentioning svg is refused before decoding.
            if (header.contains("svg"))
                return null;
            byte[] data;
            try {
                String body = uri.substring(comma + 1);
                // Base64 bodies go through android.util.Base64; anything else is percent-decoded
                // and mapped back to bytes through ISO-8859-1. A failure in either path returns
                // null.
                data = header.contains(";base64") ? Base64.decode(body, Base64.DEFAULT)
                        : URLDecoder.decode(body, "UTF-8").getBytes(StandardCharsets.ISO_8859_1);
            } catch (Exception ignored) {
                return null;
            }
            // This first pass reads only the dimensions. The same Options object is reused for the
            // final full decode once inJustDecodeBounds is cleared.
            var bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
            // Rejects empty or oversized images, and any image whose 4-bytes-per-pixel size would
            // push usedBytes past the memory budget.
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0
                    || (long) bounds.outWidth * bounds.outHeight > MAX_IMAGE_PIXELS
                    || usedBytes + (long) bounds.outWidth * bounds.outHeight * 4 > MEMORY_BUDGET)
                return null;
            bounds.inJustDecodeBounds = false;
            Bitmap bitmap = null;
            byte[] signature = PngChunks.signature;
            // 33 bytes is the 8-byte PNG signature plus a full IHDR chunk (4 length, 4 type, 13
            // data, 4 CRC), the least needed to read the header fields below.
            if (data.length >= 33) {
                boolean png = true;
                for (int i = 0; i < 8; i++)
                    png &= data[i] == signature[i];
                // IHDR must be the first chunk: its type sits at offset 12 and its declared length
                // at offset 8 must be at least 13.
                if (png && PngChunks.hasType(12, "IHDR", data) && PngChunks.readUnsignedInt(8, data) >= 13) {
                    long width = PngChunks.readUnsignedInt(16, data);
                    long height = PngChunks.readUnsignedInt(20, data);
                    // IHDR fields at fixed offsets: width 16, height 20, bit depth 24, color type
                    // 25, interlace method 28.
                    int depth = data[24] & 255;
                    int color = data[25] & 255;
                    int interlace = data[28] & 255;
                    // Samples per pixel for PNG color types 0, 2, 3, 4 and 6. Any other type gives
                    // 0 and skips the repair path.
                    int channels = color == 0 ? 1 : color == 2 ? 3 : color == 3 ? 1 : color == 4 ? 2 : color == 6 ? 4 : 0;
                    // The row scan below assumes plain scanlines, so interlaced images and unknown
                    // color types fall through to BitmapFactory.
                    if (channels != 0 && interlace == 0 && width > 0 && height > 0 && width * height <= MAX_IMAGE_PIXELS) {
                        // Intact files go straight to BitmapFactory; only truncated or corrupt IDAT data is repaired.
                        var crc = new CRC32();
                        // Stays true unless IEND is reached with every IDAT CRC matching along the
                        // way.
                        boolean damaged = true;
                        for (int p = 8; p + 12 <= data.length;) {
                            long length = PngChunks.readUnsignedInt(p, data);
                            // A chunk whose length runs past the end of the buffer ends the walk
                            // with damaged still true.
                            if (length > data.length - p - 12)
                                break;
                            int type = p + 4;
                            if (PngChunks.hasType(type, "IEND", data)) {
                                damaged = false;
                                break;
                            }
                            if (PngChunks.hasType(type, "IDAT", data)) {
                                crc.reset();
                                crc.update(data, type, (int) length + 4);
                                // The CRC covers the type and data bytes; the stored value follows
                                // the data. A mismatch marks the file damaged.
                                if (crc.getValue() != PngChunks.readUnsignedInt(p + 8 + (int) length, data))
                                    break;
                            }
                            p += (int) length + 12;
                        }
                        if (damaged) {
                            // Bytes per scanline plus one filter byte. Example: width 100, RGBA (4
                            // channels), depth 8 gives 3200 bits = 400 bytes, so rowSize is 401.
                            int rowSize = (int) ((width * channels * depth + 7) / 8 + 1);
                            var idat = new ByteArrayOutputStream();
                            var rest = new ByteArrayOutputStream();
                            // Raw mode (nowrap) is used, so the zlib header is skipped by hand and
                            // the missing trailer checksum does not cause an error.
                            var inflater = new Inflater(true);
                            var chunk = new byte[16384];
                            long completedRows = 0;
                            var firstIdat = true;
                            var idatInvalid = false;
                            try {
                                // Stops as soon as every row is complete, so later garbage is
                                // never inflated.
                                for (int p = 8; p + 12 <= data.length && completedRows < height;) {
                                    int length = (int) PngChunks.readUnsignedInt(p, data);
                                    // The length was cast to int; masking it back to unsigned
                                    // stops a huge length from passing the bounds check as a
                                    // negative number.
                                    if ((length & 0xFFFFFFFFL) > data.length - p - 12)
                                        break;
                                    int type = p + 4;
                                    if (PngChunks.hasType(type, "IEND", data))
                                        break;
                                    if (PngChunks.hasType(type, "IDAT", data)) {
                                        int skip = 0;
                                        if (firstIdat) {
                                            // Skip the zlib header, the stream is inflated raw.
                                            skip = Math.min(2, length);
                                            firstIdat = false;
                                        }
                                        inflater.setInput(data, p + 8 + skip, length - skip);
                                        // Inflates the current IDAT until it needs more input, the
                                        // stream ends, an error is found or every row is complete.
                                        while (!inflater.needsInput() && !inflater.finished() && !idatInvalid
                                                && completedRows < height) {
                                            try {
                                                int fed = inflater.inflate(chunk);
                                                // A preset dictionary cannot be supplied here, so
                                                // inflation of this chunk stops.
                                                if (fed == 0 && inflater.needsDictionary())
                                                    break;
                                                idat.write(chunk, 0, fed);
                                                long total = idat.size();
                                                long start = total - fed;
                                                // Advances completedRows over every row fully held
                                                // in idat, checking each row's filter byte on the
                                                // way.
                                                while (completedRows < height && completedRows * rowSize < total) {
                                                    long rowStart = completedRows * rowSize;
                                                    // PNG filter types are 0 to 4, so a larger first
                                                    // byte marks corrupt data. A row start is checked
                                                    // only when it lies in the bytes just inflated into
                                                    // chunk; earlier starts were checked on a previous
                                                    // pass.
                                                    if (rowStart >= start && (chunk[(int) (rowStart - start)] & 255) > 4) {
                                                        idatInvalid = true;
                                                        break;
                                                    }
                                                    // A partial row is left for the next inflate call.
                                                    if (rowStart + rowSize > total)
                                                        break;
                                                    completedRows++;
                                                }
                                                // No output means no progress, so the loop exits
                                                // instead of spinning.
                                                if (fed == 0)
                                                    break;
                                            } catch (DataFormatException e) {
                                                idatInvalid = true;
                                                break;
                                            }
                                        }
                                        if (idatInvalid)
                                            break;
                                    } else {
                                        // Keeps the chunks that come before any inflated data,
                                        // apart from IHDR (for example a palette, which color type
                                        // 3 needs), so the rebuilt image can carry them.
                                        if (idat.size() == 0 && !PngChunks.hasType(type, "IHDR", data))
                                            rest.write(data, p, 12 + length);
                                    }
                                    p += 12 + length;
                                }
                            } finally {
                                // Frees the inflater's native memory even when an exception is
                                // thrown.
                                inflater.end();
                            }
                            // When every row was recovered, bitmap stays null and the untouched
                            // data is decoded normally at the end.
                            if (completedRows < height) {
                                // Missing rows stay transparent in this blank full-size bitmap.
                                bitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
                                if (completedRows != 0) {
                                    // Re-encode the complete rows as a shorter image and draw it on top.
                                    int length = (int) (rowSize * completedRows);
                                    byte[] rows = new byte[length];
                                    System.arraycopy(idat.toByteArray(), 0, rows, 0, length);
                                    var png2 = new ByteArrayOutputStream();
                                    png2.write(signature, 0, 8);
                                    byte[] header2 = new byte[13];
                                    // Copies the original 13 IHDR data bytes and overwrites the
                                    // height at bytes 4 to 7 with the number of complete rows.
                                    System.arraycopy(data, 16, header2, 0, header2.length);
                                    PngChunks.writeUnsignedInt(4, completedRows, header2);
                                    PngChunks.writeChunk(png2, "IHDR", header2, crc);
                                    byte[] olderChunks = rest.toByteArray();
                                    png2.write(olderChunks, 0, olderChunks.length);
                                    // A default Deflater writes zlib-wrapped output, which is the
                                    // form IDAT expects.
                                    var deflater = new Deflater();
                                    deflater.setInput(rows);
                                    deflater.finish();
                                    var fixedData = new ByteArrayOutputStream();
                                    var fixedChunk = new byte[8192];
                                    while (!deflater.finished())
                                        fixedData.write(fixedChunk, 0, deflater.deflate(fixedChunk));
                                    deflater.end();
                                    PngChunks.writeChunk(png2, "IDAT", fixedData.toByteArray(), crc);
                                    PngChunks.writeChunk(png2, "IEND", new byte[0], crc);
                                    byte[] fixed = png2.toByteArray();
                                    // If the rebuilt PNG fails to decode, the blank bitmap is
                                    // returned as it is.
                                    var decoded = BitmapFactory.decodeByteArray(fixed, 0, fixed.length);
                                    if (decoded != null) {
                                        new Canvas(bitmap).drawBitmap(decoded, 0, 0, null);
                                        decoded.recycle();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached for intact data, for types the repair skips, and when all rows were
            // recovered.
            return bitmap == null ? BitmapFactory.decodeByteArray(data, 0, data.length, bounds) : bitmap;
        } catch (Throwable throwable) {
            // Rethrown unchanged, without wrapping, through the generic helper.
            throw rethrow(throwable);
        }
    }

    /**
     * Turns "tag=value" pairs into Paint feature syntax. Example: "liga=0,kern=1" becomes
     * "\"liga\" 0, \"kern\" 1". Returns null when nothing valid remains.
     */
    public static String featureSettings(String features) {
        if (features.isEmpty())
            return null;
        var builder = new StringBuilder();
        for (String part : features.split(",")) {
            // The '=' must sit at index 4, which forces a four-character tag.
            if (part.indexOf('=') != 4)
                continue;
            String tag = part.substring(0, 4);
            String value = part.substring(5);
            // Tags must be four printable ASCII characters without a double quote; values are one
            // to five digits.
            if (!tag.matches("[\\x20-\\x7e]{4}") || tag.indexOf('"') >= 0 || !value.matches("\\d{1,5}"))
                continue;
            if (builder.length() > 0)
                builder.append(", ");
            builder.append('"').append(tag).append("\" ").append(value);
        }
        return builder.length() == 0 ? null : builder.toString();
    }

    /**
     * Keeps imageBytes equal to the summed allocation sizes in images, removing the size of any
     * bitmap that this id replaces.
     */
    private void putImage(int id, Bitmap bitmap) {
        var old = images.put(id, bitmap);
        imageBytes += bitmap.getAllocationByteCount();
        if (old != null) imageBytes -= old.getAllocationByteCount();
    }

    /**
     * A null payload reads as an empty string, so callers never receive null from here.
     */
    public static String text(byte[] data) {
        return data == null ? "" : new String(data, StandardCharsets.UTF_8);
    }
    /**
     * Walks a CSS-style family list and uses the first entry it recognises, either by a fixed name
     * or because Typeface.create gives something other than DEFAULT. If the last non-empty entry
     * is unknown, base ends as that lookup's DEFAULT result; an empty list keeps SANS_SERIF.
     */
    public static Typeface typeface(String family, int weight, boolean italic) {
        var base = Typeface.SANS_SERIF;
        for (String item : family.split(",")) {
            String name = item.trim().replace("\"", "").replace("'", "").toLowerCase(Locale.ROOT);
            if (name.isEmpty())
                continue;
            switch (name) {
                case "monospace", "ui-monospace",
                        "sf mono", "consolas", "menlo", "courier new" -> base = Typeface.MONOSPACE;
                case "serif", "ui-serif",
                        "times new roman", "georgia", "times" -> base = Typeface.SERIF;
                case "sans-serif", "ui-sans-serif",
                        "-apple-system", "blinkmacsystemfont", "segoe ui", "roboto", "helvetica neue", "arial", "inter", "system-ui", "helvetica" -> base = Typeface.SANS_SERIF;
                default -> {
                    base = Typeface.create(name, Typeface.NORMAL);
                    // An unknown family falls back to the default face; try the next one.
                    if (base == Typeface.DEFAULT)
                        continue;
                }
            }
            // Reached only after a recognised family, ending the search.
            break;
        }
        // API 28 and later take a numeric weight clamped to 1..1000; older versions only get bold
        // at weight 600 and above.
        if (Build.VERSION.SDK_INT >= 28)
            return Typeface.create(base, Math.max(1, Math.min(1000, weight)), italic);
        return Typeface.create(base, (weight >= 600 ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0));
    }

    /**
     * Returns {id, ascent, descent, line height, x height, width of "0"}. Each value is divided by
     * density, so a device-sized paint yields values in its unscaled units.
     */
    public static float[] metrics(int id, Paint paint, float density, Rect bounds) {
        var font = paint.getFontMetrics();
        paint.getTextBounds("x", 0, 1, bounds);
        return new float[]{id, -font.ascent / density, font.descent / density,
                (font.descent - font.ascent + font.leading) / density, bounds.height() / density,
                paint.measureText("0") / density};
    }

    /**
     * Returns two paints sharing typeface and feature settings: index 0 at the requested size,
     * index 1 at size times density for device drawing and measuring.
     */
    public static Paint[] paints(String family, float size, int weight, boolean italic,
                                 String features, float density) {
        // Written as negated comparisons so NaN, zero, negative and over-10,000 sizes all fall
        // back to 16.
        if (!(size > 0) || !(size <= 10_000)) size = 16;
        var font = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        font.setTextSize(size);
        font.setTypeface(typeface(family, weight, italic));
        String value = featureSettings(features);
        if (value != null) font.setFontFeatureSettings(value);
        // Copied after configuration so the device paint inherits the typeface, flags and
        // features.
        var device = new Paint(font);
        device.setTextSize(size * density);
        return new Paint[]{font, device};
    }

    private final WidgetSession owner;
    /**
     * Ring of the last accepted record() timestamps; nextRecord points at the oldest entry.
     */
    private final long[] recordTimes = new long[MAX_FRAMES_PER_SECOND];
    /**
     * fonts and deviceFonts always share keys; defineFont and deleteFont update both together.
     */
    private final ConcurrentHashMap<Integer, Paint> fonts = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Integer, Paint> deviceFonts = new ConcurrentHashMap<>();
    /**
     * Its total allocation size is tracked in imageBytes through putImage.
     */
    private final ConcurrentHashMap<Integer, Bitmap> images = new ConcurrentHashMap<>();
    /**
     * Each entry is also the lock object for its bitmap, canvas and snapshot fields.
     */
    private final ConcurrentHashMap<Integer, VectorPathDrawable> canvases = new ConcurrentHashMap<>();
    /**
     * Filled by recordLayer, read by layers() by layout position, and cleared at the end of each
     * record() call, whether it succeeds or not.
     */
    private final HashMap<Integer, DisplayList> pendingLayers = new HashMap<>();
    /**
     * Reassigned wholesale in layers(), so a layer missing from the latest layout loses its cached
     * surface.
     */
    private HashMap<Long, AppState> layerContents = new HashMap<>();
    private final OpPainter painter = new OpPainter();
    /**
     * Pre-incremented, so ids from createFont start at 1.
     */
    private int nextFont = 0;
    private int nextRecord = 0;
    private long imageBytes;
    private long layerParseNanos;
    /**
     * Latest selectable-text layouts from selectableText(); passed along with each submitted
     * frame.
     */
    private StyledTextLayouts text;

    public WidgetSandboxBackend(WidgetSession owner) {
        this.owner = owner;
    }

    /**
     * Returns a read-only snapshot that is copied again only when canvasRun has finished a new
     * batch since the last copy. Locking on the drawable means a copy never sees a batch half
     * applied.
     */
    @Override
    public Bitmap canvas(int canvasId) {
        VectorPathDrawable drawable = canvases.get(canvasId);
        if (drawable == null) {
            return null;
        }
        synchronized (drawable) {
            Bitmap output = drawable.bitmap;
            if (output == null) {
                return null;
            }
            if (drawable.lastIndex != drawable.frameCount || drawable.layerBitmap == null) {
                drawable.layerBitmap = output.copy(Bitmap.Config.ARGB_8888, false);
                drawable.lastIndex = drawable.frameCount;
            }
            return drawable.layerBitmap;
        }
    }

    /**
     * Returns the live bitmap without taking the drawable's lock.
     */
    @Override
    public Bitmap canvasBitmap(int id) {
        VectorPathDrawable drawable = canvases.get(id);
        return drawable == null ? null : drawable.bitmap;
    }

    /**
     * Copies a w×h region out as RGBA bytes, four per pixel in row order. Parts of the region
     * outside the canvas, or the whole region for an unknown canvas, stay zero.
     */
    public byte[] canvasRead(int id, int x, int y, int w, int h) {
        assertWorker();
        if (w <= 0 || h <= 0 || (long) w * h > MAX_IMAGE_PIXELS)
            return null;
        VectorPathDrawable drawable = canvases.get(id);
        byte[] out = new byte[Math.max(w, 0) * Math.max(h, 0) * 4];
        if (drawable == null || drawable.bitmap == null)
            return out;
        // Clips the requested rectangle to the bitmap. Example: x = -2, w = 4 on a 10-pixel-wide
        // canvas gives left 0 and right 2.
        int left = Math.max(0, x);
        int top = Math.max(0, y);
        int right = Math.min(drawable.bitmap.getWidth(), x + w);
        int bottom = Math.min(drawable.bitmap.getHeight(), y + h);
        if (right <= left || bottom <= top)
            return out;
        int width = right - left;
        int height = bottom - top;
        int[] pixels = new int[width * height];
        drawable.bitmap.getPixels(pixels, 0, width, left, top, width, height);
        for (int row = top; row < bottom; row++) {
            for (int col = left; col < right; col++) {
                int color = pixels[col - left + (row - top) * width];
                // Positions are relative to the requested origin, so in that example column 0
                // lands at pixel 2, byte offset 8.
                int pos = ((col - x) + (row - y) * w) * 4;
                out[pos] = (byte) Color.red(color);
                out[pos + 1] = (byte) Color.green(color);
                out[pos + 2] = (byte) Color.blue(color);
                out[pos + 3] = (byte) Color.alpha(color);
            }
        }
        return out;
    }

    /**
     * The unchecked cast to T lets callers throw any Throwable, checked or not, without declaring
     * it. The declared return type only allows the "throw rethrow(...)" form.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Removing the entry first means later lookups miss before the bitmap is recycled under the
     * drawable's lock.
     */
    public void canvasRelease(int id) {
        assertWorker();
        VectorPathDrawable drawable = canvases.remove(id);
        if (drawable == null)
            return;
        synchronized (drawable) {
            if (drawable.bitmap != null)
                drawable.bitmap.recycle();
            drawable.bitmap = null;
            drawable.canvas = null;
            drawable.layerBitmap = null;
        }
    }

    /**
     * Applies one command batch to a canvas, creating or resizing its bitmap as needed. A zero or
     * negative size releases the canvas instead.
     */
    public void canvasRun(int id, int width, int height, int[] data) {
        assertWorker();
        if (width <= 0 || height <= 0) {
            canvasRelease(id);
            return;
        }
        // Checks the budget before any allocation, so a rejected size leaves the existing bitmap
        // as it was.
        checkCanvasSize(id, width, height);
        if (data.length > MAX_CANVAS_WORDS)
            throw new IllegalArgumentException("Canvas batch");
        VectorPathDrawable drawable = canvases.get(id);
        if (drawable == null) {
            drawable = new VectorPathDrawable(id);
            canvases.put(id, drawable);
        }
        synchronized (drawable) {
            // A new bitmap is made only when the size changes; otherwise pixels carry over from
            // earlier batches.
            if (drawable.bitmap == null || drawable.bitmap.getWidth() != width || drawable.bitmap.getHeight() != height) {
                if (drawable.bitmap != null)
                    drawable.bitmap.recycle();
                drawable.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                drawable.canvas = new Canvas(drawable.bitmap);
            }
            // readCommand consumes words from data starting at dataPos; the loop runs until the
            // whole batch is read.
            drawable.data = data;
            drawable.dataPos = 0;
            while (drawable.dataPos < data.length) {
                drawable.readCommand(this);
            }
            drawable.data = null;
            // Bumping frameCount tells canvas() its snapshot is out of date.
            drawable.frameCount = (drawable.frameCount + 1);
        }
    }

    /**
     * Allocates the next sequential id and returns the new font's metrics.
     */
    public float[] createFont(byte[] fam, float size, int weight, boolean italic, byte[] features) {
        assertWorker();
        return defineFont(++nextFont, fam, size, weight, italic, features);
    }

    /**
     * Redefining an existing id is allowed even at MAX_FONTS; only new ids are refused. Returns
     * metrics measured with the device paint.
     */
    public float[] defineFont(int id, byte[] family, float size, int weight, boolean italic, byte[] featureInput) {
        if (fonts.size() >= MAX_FONTS && !fonts.containsKey(id))
            throw new IllegalArgumentException("Too many fonts");
        Paint[] value = paints(text(family), size, weight, italic, text(featureInput), owner.density);
        fonts.put(id, value[0]);
        deviceFonts.put(id, value[1]);
        return metrics(id, value[1], owner.density, new Rect());
    }

    /**
     * Silently ignores images that are null, empty, over the pixel cap, or would push imageBytes
     * past MAX_IMAGE_BYTES.
     */
    public void defineImage(int id, Bitmap image) {
        if (image == null || image.getWidth() <= 0 || image.getHeight() <= 0 || (long) image.getWidth() * image.getHeight() > MAX_IMAGE_PIXELS || imageBytes + image.getAllocationByteCount() > MAX_IMAGE_BYTES)
            return;
        putImage(id, image);
    }

    /**
     * Removes both paints of a font id; an unknown id does nothing.
     */
    public void deleteFont(int id) {
        fonts.remove(id);
        deviceFonts.remove(id);
    }

    @Override
    public Paint deviceFont(int id) {
        return deviceFonts.get(id);
    }

    @Override
    public Paint font(int id) {
        return fonts.get(id);
    }

    public byte[] formatIntl(byte[] data) {
        return IntlFormatter.formatIntl(text(data)).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public Bitmap image(int id) {
        return images.get(id);
    }

    /**
     * Returns {width, height} on success or null when decodeImage rejects the URI; the current
     * imageBytes total counts against the budget.
     */
    public float[] loadImage(int id, byte[] data) {
        Bitmap image = decodeImage(text(data), imageBytes);
        if (image == null)
            return null;
        putImage(id, image);
        return new float[]{image.getWidth(), image.getHeight()};
    }

    /**
     * Records one frame. It parses the display list and layout JSON, draws the list at
     * sourceDensity into a fresh surface, builds child layers and submits the result to the
     * session. Parse or draw failures discard the surface and propagate.
     */
    @SuppressWarnings("deprecation")
    public void record(byte[] displayData, byte[] layoutData, double time, int pixelWidth, int pixelHeight,
                       float sourceDensity, float aspect, int mode, int mediaFlags) throws JSONException {
        assertWorker();
        // Pending layers are dropped so they cannot attach to a later frame.
        if (displayData.length > MAX_LIST_BYTES) {
            pendingLayers.clear();
            throw new IllegalArgumentException("Display list");
        }
        // Frames beyond recordTimes.length within one second are dropped.
        long current = SystemClock.elapsedRealtime();
        // The slot being overwritten holds the timestamp from MAX_FRAMES_PER_SECOND accepted
        // frames ago. If that is under a second old, this frame is skipped without recording.
        if (current - recordTimes[nextRecord] < 1_000) {
            pendingLayers.clear();
            layerParseNanos = 0;
            return;
        }
        recordTimes[nextRecord] = current;
        nextRecord = (nextRecord + 1) % recordTimes.length;
        Trace.beginSection("WidgetSandbox:Record");
        long started = System.nanoTime();
        // The offset in seconds between the caller's clock and System.nanoTime at the start of
        // recording.
        double local = time - started / 1e9;
        // API 29 and later get a RenderNodeCanvas surface; older versions use
        // AnimatorListenerAdapter2.
        PathData surface = Build.VERSION.SDK_INT >= 29
                ? new RenderNodeCanvas("widget-sandbox-content", 0, 0, pixelWidth, pixelHeight)
                : new AnimatorListenerAdapter2(0, 0, pixelWidth, pixelHeight);
        try {
            DisplayList list = DisplayList.parse(displayData);
            JSONObject layout = new JSONObject(text(layoutData));
            long parsed = System.nanoTime();
            Canvas widthCanvas = surface.beginRecording();
            try {
                // The display list is in unscaled units, so scaling by sourceDensity maps it onto
                // the pixel-sized surface.
                widthCanvas.scale(sourceDensity, sourceDensity);
                painter.draw(widthCanvas, list, this, sourceDensity);
            } finally {
                surface.endRecording();
            }
            // Runs while pendingLayers still holds this frame's layer lists; the finally block
            // clears them afterwards.
            ChildLayer[] childLayers = layers(layout, sourceDensity);
            long recorded = System.nanoTime();
            // The submitted duration covers parsing, drawing and layer building, in milliseconds.
            owner.submitFrame(surface, childLayers, local, pixelWidth, pixelHeight, aspect,
                    (recorded - started) / 1e6f, mode, mediaFlags, list.opCount, text);
        } catch (Exception exception) {
            surface.discardDisplayList();
            throw exception;
        } finally {
            pendingLayers.clear();
            layerParseNanos = 0;
            Trace.endSection();
        }
    }

    /**
     * Parses one layer's display list and stores it by index for the next record(); a later call
     * with the same index replaces it. Parse time is added to layerParseNanos.
     */
    public void recordLayer(int index, int version, byte[] data) {
        assertWorker();
        long started = System.nanoTime();
        if (index < 0 || index >= MAX_LAYERS || data.length > MAX_LIST_BYTES)
            throw new IllegalArgumentException("Layer");
        pendingLayers.put(index, DisplayList.parse(data));
        layerParseNanos += System.nanoTime() - started;
    }

    /**
     * A parse failure clears the text layouts instead of keeping the previous ones.
     */
    public void selectableText(byte[] data) {
        assertWorker();
        try {
            text = StyledTextLayouts.parse(text(data), new PaintRegistry(deviceFonts), owner.density);
        } catch (Exception ignored) {
            text = null;
        }
    }

    public WidgetSession session() {
        return owner;
    }

    /**
     * Handles one event by its kind number, reading the payload as UTF-8 text. Most kinds post
     * work to the session's main handler. Malformed payloads are dropped silently, and after
     * release only kind 8 is still handled.
     */
    public void signal(int kind, byte[] payload) {
        WidgetSession owner = this.owner;
        String value = text(payload);
        // Payloads up to 98,368 characters are forwarded as event type 0, even when the session is
        // released.
        if (kind == 8) {
            if (value != null && value.length() <= 98_368)
                owner.mainHandler.post(new WidgetEventTask(0, value, owner));
            return;
        }
        if (kind == 10 || owner.released)
            return;
        // Kind 19 carries a "call" object and kind 12 a "data" string with an optional "wallet"
        // flag. Both need a numeric "id", or the request is dropped without a reply.
        if (kind == 12 || kind == 19) {
            long requestId;
            JSONObject call;
            String data;
            boolean wallet;
            try {
                JSONObject request = new JSONObject(value);
                requestId = request.getLong("id");
                if (kind == 19) {
                    call = request.getJSONObject("call");
                    wallet = false;
                    data = null;
                } else {
                    data = request.getString("data");
                    wallet = request.optBoolean("wallet");
                    call = null;
                }
            } catch (Exception ignored) {
                return;
            }
            // Kind 19 is checked by allowCall on the call's JSON text; kind 12 by allowData.
            boolean allowed = kind == 19 ? owner.permissions.allowCall(call.toString(), owner.widget)
                    : owner.permissions.allowData(data, wallet, owner.widget);
            if (allowed) {
                owner.mainHandler.post(new SpanTask(owner, kind, requestId, call, data, wallet));
                return;
            }
            // A refused request is answered with error code 3.
            long connectionId = owner.sessionHandle;
            // A handle of 0 means there is no connection to answer through.
            if (connectionId == 0)
                return;
            var connection = owner.sandboxManager.sessions.get(connectionId);
            IWidgetEngineService callback = connection != null ? connection.getService() : null;
            if (callback == null)
                return;
            try {
                callback.sendCallbackResult(connection.id, requestId, 3, null);
            } catch (RemoteException ignored) {
            }
            return;
        }
        if (kind == 13 || kind == 14) {
            // Kind 14 is always posted; kind 13 only for values of at most 256 characters when
            // allowLink grants it.
            if (kind == 14 || value != null && value.length() <= 256 && owner.permissions.allowLink(owner.widget))
                owner.mainHandler.post(new WidgetActionTask2(kind, value, owner));
            return;
        }
        if (kind == 11) {
            owner.mainHandler.post(new WidgetEventTask(1, value, owner));
            return;
        }
        if (kind == 18) {
            // Frame statistics are read but not used.
            try {
                JSONObject stats = new JSONObject(value);
                stats.optDouble("receive");
                stats.optDouble("animate");
                stats.optDouble("paint");
                stats.optDouble("serialize");
                stats.optDouble("ticks");
                stats.optDouble("framesSent");
                stats.optDouble("opsLatency");
                stats.optDouble("validate", -1.0);
                stats.optDouble("hop", -1.0);
            } catch (Exception ignored) {
            }
            return;
        }
        // These kinds are accepted and ignored.
        if (kind == 16 || kind == 17 || kind == 9)
            return;
        if (kind == 6) {
            // Clears frameBusy before posting, so the update runs with the flag already reset.
            owner.frameBusy.set(false);
            owner.mainHandler.post(owner.updateRunnable);
            return;
        }
        if (kind == 1) {
            owner.animating.set(true);
            owner.mainHandler.post(owner.cleanupRunnable);
            return;
        }
        if (kind == 2) {
            owner.contentReady.set(true);
            // Removing first leaves at most one pending updateRunnable from this path.
            owner.mainHandler.removeCallbacks(owner.updateRunnable);
            owner.mainHandler.post(owner.updateRunnable);
            return;
        }
        if (kind == 3) {
            boolean x;
            boolean y;
            boolean hold;
            try {
                // Missing flags read as false; unparsable JSON drops the event.
                JSONObject lock = new JSONObject(value);
                x = lock.optBoolean("x");
                y = lock.optBoolean("y");
                hold = lock.optBoolean("hold");
            } catch (Exception ignored) {
                return;
            }
            owner.mainHandler.post(new FlagRunnable(owner, x, y, hold, 2));
            return;
        }
        if (kind == 4) {
            try {
                JSONObject state = new JSONObject(value);
                // loaded only ever becomes true here; a later state without it does not reset it.
                if (state.optBoolean("loaded"))
                    owner.loaded = true;
                owner.anchorBottom = "bottom".equals(state.optString("resizeAnchor"));
                if (state.optBoolean("rendered") && !owner.rendered) {
                    double height = state.optDouble("height", -1.0);
                    // The session height in unscaled units, clamped to 50..600. Example: height
                    // 900 px at density 3 gives 300, so a reported 300.5 sets heightMatched.
                    double expected = Math.min(600.0F, Math.max(50.0F, owner.height / owner.density));
                    if (owner.hasContent && height > 0 && Math.abs(expected - height) <= 1.0)
                        owner.heightMatched = true;
                    owner.rendered = true;
                }
                // Stores the state under the session lock, and posts renderRunnable only when one
                // is not already marked as posted.
                synchronized (owner.lock) {
                    if (!owner.released) {
                        owner.extraJson = state;
                        if (!owner.renderPosted) {
                            owner.renderPosted = true;
                            owner.mainHandler.post(owner.renderRunnable);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            return;
        }
        if (kind == 5) {
            JSONObject action;
            try {
                action = new JSONObject(value);
            } catch (Exception ignored) {
                return;
            }
            // Only openLink, openTelegramLink, haptic and ready can be allowed; ready needs no
            // permission and any other kind is dropped.
            String type = action.optString("kind");
            boolean allowed = false;
            links:
            if (!"openLink".equals(type) && !"openTelegramLink".equals(type)) {
                allowed = "haptic".equals(type) ? owner.permissions.allowHaptic(owner.widget) : "ready".equals(type);
            } else {
                String url = action.optString("url");
                boolean telegram = "openTelegramLink".equals(type);
                if (url == null || url.length() > 256 || url.length() < 9
                        || !url.regionMatches(true, 0, "https://", 0, 8))
                    break links;
                int end = 8;
                while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0)
                    end++;
                String host = url.substring(8, end);
                // Hosts carrying user info are refused.
                if (host.indexOf('@') >= 0)
                    break links;
                int colon = host.indexOf(':');
                if (colon >= 0)
                    host = host.substring(0, colon);
                if (host.isEmpty() || host.length() > 253)
                    break links;
                // The -1 limit keeps empty labels, so a leading, trailing or doubled dot is
                // refused. Labels must be 1 to 63 lowercase letters, digits or inner hyphens, so
                // an uppercase host fails.
                for (String label : host.split("\\.", -1)) {
                    if (label.isEmpty() || label.length() > 63 || label.charAt(0) == '-'
                            || label.charAt(label.length() - 1) == '-')
                        break links;
                    for (int i = 0; i < label.length(); i++) {
                        char c = label.charAt(i);
                        if ((c < 'a' || c > 'z') && (c < '0' || c > '9') && c != '-')
                            break links;
                    }
                }
                // Only the first three entries of the QueryLimiter host list are compared.
                String[] domains = QueryLimiter.TELEGRAM_HOSTS;
                boolean known = false;
                for (int i = 0; i < 3; i++) {
                    String domain = domains[i];
                    // Matches the domain itself or a subdomain; the leading dot keeps a look-alike
                    // such as "xexample.org" from matching "example.org".
                    known |= host.equals(domain) || host.endsWith("." + domain);
                }
                // Known hosts only through openTelegramLink, all others only through openLink.
                allowed = known == telegram && owner.permissions.allowLink(owner.widget);
            }
            if (allowed)
                owner.mainHandler.post(new WidgetTask2(4, owner, action));
            return;
        }
        if (kind == 7) {
            float number;
            try {
                // Non-numeric text is dropped; the parsed value also sets valueIsZero before it is
                // posted.
                number = Float.parseFloat(value);
            } catch (NumberFormatException ignored) {
                return;
            }
            owner.valueIsZero.set(number == 0.0F);
            owner.mainHandler.post(new FloatRunnable(owner, number, 4));
        }
    }

    /**
     * Measures with the device paint and returns unscaled units; an unknown font id yields 0.
     */
    public float textWidth(int id, byte[] data) {
        Paint font = deviceFonts.get(id);
        return font == null ? 0 : font.measureText(text(data)) / owner.density;
    }

    /**
     * Builds child layers from the layout's "l" array. Each entry gives an id, a content version
     * "cv" and bounds "b" as x, y, width, height, and is skipped if bounds are missing. A display
     * list sent by recordLayer for the same array position is recorded fresh. Otherwise the cached
     * surface is reused only when its version matches.
     */
    private ChildLayer[] layers(JSONObject json, float density) {
        JSONArray array = json.optJSONArray("l");
        int count = array == null ? 0 : array.length();
        var rebuilt = new HashMap<Long, AppState>();
        var output = new ChildLayer[count];
        int written = 0;
        for (int i = 0; i < count; i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null)
                continue;
            long id = item.optLong("id");
            int version = (int) item.optLong("cv");
            JSONArray rect = item.optJSONArray("b");
            if (rect == null)
                continue;
            // Bounds are scaled to pixels and rounded outward. Example: x 10.2, width 5 at density
            // 2 gives left floor(20.4) = 20 and right ceil(30.4) = 31.
            int left = (int) Math.floor(rect.optDouble(0) * density);
            int top = (int) Math.floor(rect.optDouble(1) * density);
            int right = (int) Math.ceil((rect.optDouble(0) + rect.optDouble(2)) * density);
            int bottom = (int) Math.ceil((rect.optDouble(1) + rect.optDouble(3)) * density);
            AppState state = layerContents.get(id);
            DisplayList replacement = pendingLayers.get(i);
            if (replacement != null) {
                PathData surface = Build.VERSION.SDK_INT >= 29
                        ? new RenderNodeCanvas("widget-sandbox-layer", left, top, right, bottom)
                        : new AnimatorListenerAdapter2(left, top, right, bottom);
                Canvas layerCanvas = surface.beginRecording();
                try {
                    // Translating by the layer's top-left lets the surface, which spans exactly
                    // these bounds, hold content drawn in frame coordinates.
                    layerCanvas.translate(-left, -top);
                    layerCanvas.scale(density, density);
                    painter.draw(layerCanvas, replacement, this, density);
                } finally {
                    surface.endRecording();
                }
                state = new AppState(surface, version);
            } else if (state == null || state.version != version)
                continue;
            // Only layers present in this layout go into rebuilt, so layerContents drops all
            // others.
            rebuilt.put(id, state);
            float[] positions = null;
            float[] widths = null;
            // Four "l" values are read, and eight "q" values only when "l" is present.
            JSONArray x = item.optJSONArray("l");
            if (x != null) {
                positions = new float[4];
                OpPainter.fillFloats(x, positions, 4);
                JSONArray z = item.optJSONArray("q");
                if (z != null) {
                    widths = new float[8];
                    OpPainter.fillFloats(z, widths, 8);
                }
            }
            JSONArray sources = item.optJSONArray("k");
            // Source values come in groups of eight, and any leftover is cut off. Example: 19
            // values keep 16.
            float[] crop = new float[sources == null ? 0 : (sources.length() / 8 * 8)];
            OpPainter.fillFloats(sources, crop, crop.length);
            output[written++] = new ChildLayer(state.surface, positions, widths, item.optDouble("ts"),
                    item.optDouble("td"), item.optInt("tr") != 0, crop);
        }
        // Entries skipped above leave the output shorter than the layout array, so it is trimmed
        // to the written count.
        layerContents = rebuilt;
        if (written == output.length)
            return output;
        var result = new ChildLayer[written];
        System.arraycopy(output, 0, result, 0, written);
        return result;
    }
}

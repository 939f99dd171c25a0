/*
 * Acts as one shared adapter behind many callback interfaces. Each instance keeps a kind code and
 * one target object, both set by its constructor, and each method with a body casts target to the
 * type it needs and calls into it, so an instance answers correctly only for the methods that
 * match what it was built around. Besides this forwarding it holds several self-contained
 * routines: a natural cubic spline that turns control points into a tone offset curve over 0..255,
 * a QR symbol decoder that unmasks a bit grid, reads and error-corrects its codewords and parses
 * the data segments, a longitude-aware bounding box grown point by point, and a three-level
 * LongSparseArray map. kind matters only in the few methods that switch on it, where 6 and 24 pick
 * the special branches. Several cell callbacks share one pattern: change the cell's state, redraw,
 * then reschedule a delayed hide.
 */
package app.ui2;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.MenuItem;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import actions.ActionHandler;
import analytics.EventTime;
import api.RequestOptions;
import auth.AuthClient;
import auth.AuthService;
import auth.ClientApi;
import auth.ParcelCodec;
import binder.RemoteStub;
import bits.BitGrid;
import bits.CharsetEci;
import blocks.BlockSpec;
import callbacks.TaskBinder;
import codewords.Block;
import common.Conditions;
import common.ServiceClient;
import compat.TaskCallback;
import errors.ChecksumError;
import errors.FormatError;
import errors.ReaderError;
import androidx.core.provider.ProviderQuery;
import geo.BoundsBuilder;
import gf.CorrectionFailure;
import gf.GaloisField;
import inject.Supplier;
import input.SuggestionListener;
import lookup.EnumOrdinals;
import menu.MenuBuilder;
import menu.MenuBuilderCallback;
import menuview.MenuItemClickListener;
import menuview.OverflowPresenter;
import misc.Helpers;
import app.context.ContextHolder;
import qr.ErrorLevel;
import qr.FormatInfo;
import qr.Mode;
import qr.SegmentDecoder;
import qr.Version;
import reader.GridParser;
import render.DrawState;
import result.ScanResult;
import scheduling.ClockAdapter;
import utils.ClipboardHelper;
import stream.BitReader;
import support.ErrorCorrector;
import support.ToolbarMenuHandler;
import surface.TextureListener;
import theme.Palette;
import timing.WallClock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.CurrencyPrefs;
import org.telegram.messenger.DialogEvent;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.GeoPoint;
import org.telegram.messenger.LocationListener;
import org.telegram.messenger.MapBounds;
import org.telegram.messenger.MediaItem;
import org.telegram.messenger.MessageTag;
import org.telegram.messenger.NamedCounter;
import org.telegram.messenger.PlaybackRange;
import org.telegram.messenger.TextFormatter;
import org.telegram.messenger.UiCallback;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.tgnet.tl.TL_keyboard;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Cells.CellAnimator;
import org.telegram.ui.Cells.CellReference;
import org.telegram.ui.Cells.CheckBoxCell2;
import org.telegram.ui.Cells.MessageScroller;
import org.telegram.ui.Cells.SelectableCell;
import org.telegram.ui.ChatFragment;
import org.telegram.ui.Components.ChatInputView;
import org.telegram.ui.Components.CropController;
import org.telegram.ui.Components.CropViewListener;
import org.telegram.ui.Components.EditorListener;
import org.telegram.ui.Components.InlinePlayerView;
import org.telegram.ui.Components.InvalidationHost;
import org.telegram.ui.Components.PlayPauseButton;
import org.telegram.ui.Components.PlaybackEventListener;
import org.telegram.ui.Components.VideoPlayer;
import org.telegram.ui.Components.ProgressUpdater;
import org.telegram.ui.Components.StickerItem;
import org.telegram.ui.Components.VideoMessageView;
import org.telegram.ui.Components.VideoPlayerDelegate;
import org.telegram.ui.Components.VideoState;
import org.telegram.ui.PhotoCropListener;
import org.telegram.ui.PhotoViewer;
import org.telegram.ui.SheetState;
import org.telegram.ui.Wallet.WalletScreen;

/**
 * Most interface methods here are empty or return a fixed value (false, true, null or 0); only the
 * ones with bodies touch target, and each of those expects target to hold one particular type.
 */
public final class DispatchAdapter implements SessionListener, RemoteCall, OnCompleteListener, MenuBuilderCallback, ProviderQuery, TaskCallback, TextureListener, UiCallback, LocationListener, VideoPlayerDelegate, org.telegram.ui.Cells.CellView, Supplier, EditorListener, PlaybackEventListener, SuggestionListener, ActionHandler {
    /**
     * Set once by the constructor and read by onMenuModeChange, onMenuItemSelected, onError,
     * onStateChanged and onSurfaceDestroyed to pick a branch; in those switches 6 and 24 select
     * the first branch and every other value falls to default.
     */
    public final int kind;
    /**
     * The one object every method works on. Each method casts it to its own expected type, so
     * calling a method that doesn't match what the constructor stored fails with
     * ClassCastException, or with NullPointerException where target was left null.
     */
    public Object target;

    /**
     * Stores only kind; the boolean is ignored and target stays null until something assigns the
     * public field.
     */
    public DispatchAdapter(final int kind, final boolean b) {
        super();
        this.kind = kind;
    }

    private void onBufferingStarted(final EventTime eventTime) {
    }

    private void onBufferingEnded(final EventTime eventTime) {
    }

    private void onDownstreamFormatChanged(final EventTime eventTime) {
    }

    private void onLoadCompleted(final EventTime eventTime) {
    }

    private void onDroppedFrames(final EventTime eventTime) {
    }

    private void onTextureAttached(final SurfaceTexture texture) {
    }

    private void onTextureDetached(final SurfaceTexture texture) {
    }

    private void onVideoFrameSizeChanged(final int width, final int height, final float ratio, final int rotation) {
    }

    private void onVideoFrameSizeReported(final int width, final int height, final float ratio, final int rotation) {
    }

    // Scales the control points to 0..255, fits a natural cubic spline through them
    // and returns, for every x, the signed distance between the curve and the identity.
    public static float[] buildToneCurve(final ArrayList<PointF> list) {
        // The loop scales each PointF in place, so the caller's list holds 0..255 coordinates
        // afterwards, and calling twice on the same list scales twice. The x values need to
        // increase strictly, because the widths between neighbours are used as divisors below.
        final int size = list.size();
        for (int i = 0; i < size; ++i) {
            final PointF point = list.get(i);
            point.x *= 255.0f;
            point.y *= 255.0f;
        }
        final int count = list.size();
        double[] secondDerivatives;
        // With two or more points, one row per point of a tridiagonal system for the second
        // derivatives is built: matrix[i] holds the sub-diagonal, diagonal and super-diagonal
        // coefficients, and result[i] holds the right-hand side.
        if (count > 0 && count != 1) {
            final double[][] matrix = new double[count][3];
            final double[] result = new double[count];
            final double[] firstRow = matrix[0];
            // The first and last rows are identity rows with a zero right-hand side, which pins
            // the second derivative at both ends to zero.
            firstRow[1] = 1.0;
            firstRow[0] = 0.0;
            firstRow[2] = 0.0;
            final int last = count - 1;
            for (int i = 1; i < last; ++i) {
                final PointF previous = list.get(i - 1);
                final PointF current = list.get(i);
                final PointF next = list.get(i + 1);
                final double[] row = matrix[i];
                // An interior row is leftWidth/6, (nextX - previousX)/3, rightWidth/6, and its
                // right side is the difference between the two neighbouring slopes. Example: x at
                // 0, 100, 255 with y at 0, 150, 255 gives the row 16.67, 85, 25.83 and result
                // 105/155 - 150/100 = -0.823.
                final double leftWidth = current.x - previous.x;
                row[0] = leftWidth / 6.0;
                row[1] = (next.x - previous.x) / 3.0;
                final double rightWidth = next.x - current.x;
                row[2] = rightWidth / 6.0;
                result[i] = (next.y - current.y) / rightWidth - (current.y - previous.y) / leftWidth;
            }
            result[0] = 0.0;
            result[last] = 0.0;
            final double[] lastRow = matrix[last];
            lastRow[1] = 1.0;
            lastRow[0] = 0.0;
            lastRow[2] = 0.0;
            // forward elimination of the tridiagonal system
            for (int i = 1; i < count; ++i) {
                // factor scales the row above so that subtracting it clears row[0], and the
                // diagonal and right-hand side absorb the change. Row 0's diagonal is 1, and with
                // increasing x each interior diagonal exceeds the sum of its neighbours, so the
                // divisions never meet a zero.
                final double[] row = matrix[i];
                final double[] previousRow = matrix[i - 1];
                final double factor = row[0] / previousRow[1];
                row[1] -= previousRow[2] * factor;
                row[0] = 0.0;
                result[i] -= factor * result[i - 1];
            }
            // backward elimination
            for (int i = count - 2; i >= 0; --i) {
                // Walking up from the second-to-last row clears row[2] using the row below, which
                // leaves a purely diagonal system. The last row needs no step because its
                // super-diagonal is already zero.
                final double[] row = matrix[i];
                final double[] nextRow = matrix[i + 1];
                final double factor = row[2] / nextRow[1];
                row[1] -= nextRow[0] * factor;
                row[2] = 0.0;
                result[i] -= factor * result[i + 1];
            }
            // Dividing each right-hand side by its remaining diagonal gives the second derivative
            // at every control point. In the three-point example the middle one is -0.823/85 ≈
            // -0.00968 and both ends stay 0.
            secondDerivatives = new double[count];
            for (int i = 0; i < count; ++i) {
                secondDerivatives[i] = result[i] / matrix[i][1];
            }
        }
        else {
            secondDerivatives = null;
        }
        final int length = secondDerivatives.length;
        ArrayList<PointF> points;
        if (length < 1) {
            points = null;
        }
        else {
            // Each segment between neighbouring control points is sampled at every integer x from
            // its start up to, but not including, its end, with t being the fraction of the way
            // across. The end of the final segment is then appended from the control list through
            // Helpers.fromEnd.
            points = new ArrayList<PointF>(length + 1);
            for (int i = 0; i < length - 1; ++i) {
                final PointF start = list.get(i);
                final PointF end = list.get(i + 1);
                for (int x = (int) start.x; x < (int) end.x; ++x) {
                    final float position = x;
                    final double width = end.x - start.x;
                    final double t = (position - start.x) / width;
                    final double inverse = 1.0 - t;
                    final double startTerm = (inverse * inverse * inverse - inverse) * secondDerivatives[i];
                    // y is the straight-line blend of the segment's end heights plus a curvature
                    // term weighted by both second derivatives, clamped to 0..255. Example: with
                    // points (0,0) and (255,255) both second derivatives are 0, so y equals x for
                    // every sample.
                    float y = (float) (((t * t * t - t) * secondDerivatives[i + 1] + startTerm) * (width * width / 6.0) + (end.y * t + start.y * inverse));
                    if (y > 255.0f) {
                        y = 255.0f;
                    }
                    else if (y < 0.0f) {
                        y = 0.0f;
                    }
                    points.add(new PointF(position, y));
                }
            }
            points.add((PointF) Helpers.fromEnd(1, list));
        }
        // When the samples start after 0, entries with y = 0 are inserted at the front for each
        // integer x from the first x down to 0. Inserting at index 0 in descending order leaves
        // them ascending.
        final float firstX = points.get(0).x;
        if (firstX > 0.0f) {
            for (int x = (int) firstX; x >= 0; --x) {
                points.add(0, new PointF(x, 0.0f));
            }
        }
        // Integer x values after the last sample, up to 255, are appended with y = 255, so the
        // curve spans the full range. Example: a last sample at x 200 adds 55 entries, for 201
        // through 255.
        final float lastX = ((PointF) Helpers.fromEnd(1, points)).x;
        if (lastX < 255.0f) {
            for (int x = (int) lastX + 1; x <= 255; ++x) {
                points.add(new PointF(x, 255.0f));
            }
        }
        final float[] curve = new float[points.size()];
        final int total = points.size();
        for (int i = 0; i < total; ++i) {
            final PointF point = points.get(i);
            // The square root of the squared difference is |x - y|, negated when x is above y, so
            // each entry equals y - x: a sample at (100, 120) stores 20 and one at (100, 80)
            // stores -20. The array index, not x, positions each value.
            float offset = (float) Math.sqrt(Math.pow(point.x - point.y, 2.0));
            if (point.x > point.y) {
                offset = -offset;
            }
            curve[i] = offset;
        }
        return curve;
    }

    private void onPlayerFailure(final VideoPlayer player, final Exception e) {
    }

    private void onRenderStarted() {
    }

    private void onPlayerReleased(final EventTime eventTime) {
    }

    private void onRenderStopped() {
    }

    @Override
    public Paint.FontMetricsInt getInputFontMetrics() {
        // The metrics come from the paint of the input's edit text, so they follow its current
        // text size; target must be a ChatInputView.
        return ((ChatInputView) this.target).inputView.getEditText().getPaint().getFontMetricsInt();
    }

    @Override
    public boolean canShowMessage(final MessageObject chatRef) {
        return true;
    }

    @Override
    public boolean isItemHidden(final int n) {
        return false;
    }

    @Override
    public void onCellPressed(final org.telegram.ui.Cells.CellHolder cellHolder) {
    }

    @Override
    public void onCellLongPressed(final org.telegram.ui.Cells.CellHolder cellHolder) {
    }

    @Override
    public boolean isInState(final org.telegram.ui.Cells.CellHolder cellHolder, final int n) {
        // True when n equals the cell's current state; the cellHolder argument is not consulted.
        return n == ((CheckBoxCell2) this.target).state;
    }

    @Override
    public void onStickerSelected(final TLRPC.TL_document tl_document, final String s, final Object o) {
    }

    @Override
    public void onCollapsed() {
    }

    @Override
    public void onCheckChanged(final org.telegram.ui.Cells.CellHolder cellHolder, final boolean b, final boolean b2) {
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onTagPressed(final org.telegram.ui.Cells.CellHolder cellHolder, final MessageTag messageTag) {
    }

    @Override
    public void onAvatarPressed(final org.telegram.ui.Cells.CellHolder cellHolder) {
    }

    @Override
    public void onButtonPressedAt(final org.telegram.ui.Cells.CellHolder cellHolder, final int n, final int n2) {
    }

    @Override
    public void onNamePressed(final org.telegram.ui.Cells.CellHolder cellHolder) {
    }

    @Override
    public void onObjectPressed(final org.telegram.ui.Cells.CellHolder cellHolder, final TLObject object, final boolean b) {
    }

    @Override
    public MessageScroller getMessageScroller() {
        return null;
    }

    @Override
    public void onDialogEvent(final DialogEvent dialogEvent) {
    }

    @Override
    public void onImagePressed(final org.telegram.ui.Cells.CellHolder cellHolder, final float n, final float n2) {
    }

    @Override
    public void onVoiceToggled(final org.telegram.ui.Cells.CellHolder cellHolder, final boolean b) {
    }

    /**
     * Forwards the lock flag to the crop view held by the CropController target.
     */
    @Override
    public void setAspectLock(final boolean b) {
        ((CropController) this.target).cropView.setAspectLock(b);
    }

    @Override
    public DrawState getDrawState() {
        return null;
    }

    @Override
    public boolean handleLongPress(final org.telegram.ui.Cells.CellHolder cellHolder, final Runnable runnable) {
        return false;
    }

    @Override
    public void onDocumentPressed(final org.telegram.ui.Cells.CellHolder cellHolder, final TLRPC.Document document, final RectF rectF) {
    }

    @Override
    public void onReplyPressed(final org.telegram.ui.Cells.CellHolder cellHolder) {
    }

    @Override
    public boolean openChat(final org.telegram.ui.Cells.CellHolder cellHolder, final TLRPC.Chat chat) {
        return false;
    }

    /**
     * Redraws the view held by the InvalidationHost target.
     */
    @Override
    public void invalidateView() {
        ((InvalidationHost) this.target).view.invalidate();
    }

    @Override
    public void onKeyboardButtonPressed(final org.telegram.ui.Cells.CellHolder cellHolder, final TL_keyboard.KeyboardButtonProto keyboardButtonProto) {
    }

    @Override
    public void onForwardPressed(final org.telegram.ui.Cells.CellHolder cellHolder) {
    }

    @Override
    public boolean isKeyboardVisible() {
        return false;
    }

    /**
     * Hands the list to the fragment's UI thread inside a DispatchRunnable that also carries this
     * adapter, so the follow-up work runs there rather than on the calling thread.
     */
    @Override
    public void onListReady(final List list) {
        ((ContactsSyncFragment) this.target).runOnUiThread(new DispatchRunnable(7, this, list));
    }

    @Override
    public void onPlaybackToggled(final org.telegram.ui.Cells.CellHolder cellHolder, final boolean b, final boolean b2) {
    }

    @Override
    public void onPollOptionPressed(final org.telegram.ui.Cells.CellHolder cellHolder, final int n) {
    }

    /**
     * Turns the box built by include into map bounds, with southwest made from the smallest
     * latitude and the western edge and northeast made from the largest latitude and the eastern
     * edge.
     */
    public MapBounds getLatLngBounds() {
        final BoundsBuilder builder = (BoundsBuilder) this.target;
        // Fails with the given message while west is still NaN, which include leaves unset until
        // the first point arrives.
        Conditions.require("no included points", !Double.isNaN(builder.west));
        final LatLng southwest = new LatLng(builder.south, builder.west);
        final LatLng northeast = new LatLng(builder.north, builder.east);
        final LatLngBounds bounds = new LatLngBounds(southwest, northeast);
        final MapBounds mapBounds = new MapBounds();
        mapBounds.bounds = bounds;
        return mapBounds;
    }

    @Override
    public void onShareButtonPressed(final org.telegram.ui.Cells.CellHolder cellHolder) {
    }

    @Override
    public void onBotButtonPressed(final org.telegram.ui.Cells.CellHolder cellHolder) {
    }

    @Override
    public void onMessageRemoved(final MessageObject chatRef) {
    }

    @Override
    public boolean toggleTodoItem(final org.telegram.ui.Cells.CellHolder cellHolder, final TLRPC.TodoItem todoItem, final boolean b) {
        return false;
    }

    // Unmasks the symbol, reads and error-corrects its codewords and decodes the data segments.
    public ScanResult decodeGrid(final GridParser parser) {
        try {
            // Version and format are each read twice. The first pair supplies the block layout and
            // error level; the second supplies the mask and the geometry of the function patterns.
            final Version version = parser.readVersion();
            final ErrorLevel errorLevel = parser.readFormat().errorLevel;
            final FormatInfo formatInfo = parser.readFormat();
            final Version patternVersion = parser.readVersion();
            // The format's mask index is looked up in the table from EnumOrdinals.of(8) to get the
            // value that Helpers.isMasked tests.
            final int dataMask = EnumOrdinals.of(8)[formatInfo.dataMask];
            final BitGrid matrix = (BitGrid) parser.matrix;
            final int dimension = matrix.height;
            // Every module where the mask condition holds is flipped, which undoes the mask
            // because flipping twice restores a bit. The grid is changed in place, so
            // parser.matrix stays unmasked afterwards; flip takes the column first, then the row.
            for (int row = 0; row < dimension; row++) {
                for (int column = 0; column < dimension; column++) {
                    if (Helpers.isMasked(dataMask, row, column)) {
                        matrix.flip(column, row);
                    }
                }
            }
            // mark the function patterns, which carry no data
            final int sizeOffset = patternVersion.versionNumber * 4;
            // A symbol of version v has 4v + 17 modules per side: version 1 gives 21 and version 7
            // gives 45. The three corner regions below cover the finders with their separators and
            // format areas; for version 1, farCorner is 13, the first of the last 8 modules on a
            // 21-wide side.
            final int patternDimension = sizeOffset + 17;
            final int totalCodewords = patternVersion.totalCodewords;
            final BitGrid functionPattern = new BitGrid(patternDimension, patternDimension);
            functionPattern.setRegion(0, 0, 9, 9);
            final int farCorner = sizeOffset + 9;
            functionPattern.setRegion(farCorner, 0, 8, 9);
            functionPattern.setRegion(0, farCorner, 9, 8);
            final int[] centers = patternVersion.alignmentCenters;
            final int centerCount = centers.length;
            // A 5-by-5 square is marked around each pair of listed centres, except the three pairs
            // that fall on finders: first with first, first with last, and last with first.
            // Example: centres {6, 18} mark only the square around (18, 18), spanning 16 to 20.
            for (int x = 0; x < centerCount; x++) {
                final int top = centers[x] - 2;
                for (int y = 0; y < centerCount; y++) {
                    if ((x != 0 || y != 0 && y != centerCount - 1) && (x != centerCount - 1 || y != 0)) {
                        functionPattern.setRegion(centers[y] - 2, top, 5, 5);
                    }
                }
            }
            // Row and column 6 between the finders hold the timing patterns, 4v modules long
            // starting at index 9.
            functionPattern.setRegion(6, 9, 1, sizeOffset);
            functionPattern.setRegion(9, 6, sizeOffset, 1);
            // Versions above 6 carry two 6-by-3 version blocks beside the top-right and
            // bottom-left finders. They start at 4v + 6, which is 11 modules in from the far edge.
            if (patternVersion.versionNumber > 6) {
                final int versionArea = sizeOffset + 6;
                functionPattern.setRegion(versionArea, 0, 3, 6);
                functionPattern.setRegion(0, versionArea, 6, 3);
            }
            // read the codewords in the zig-zag column order
            final byte[] rawCodewords = new byte[totalCodewords];
            // Columns are read in pairs from the right edge. Reaching column 6 shifts the pair to
            // column 5, so the timing column is never part of a pair, and the direction flips
            // after each pair; inside a pair the right module is read before the left one.
            int column;
            final int lastIndex = column = dimension - 1;
            boolean readingUp = true;
            int resultOffset = 0;
            int bitsRead = 0;
            int currentByte = 0;
            for (; column > 0; column -= 2) {
                if (column == 6) {
                    column--;
                }
                for (int step = 0; step < dimension; step++) {
                    // With readingUp the rows run from lastIndex at the bottom to the top;
                    // otherwise they run from top to bottom.
                    final int row = readingUp ? lastIndex - step : step;
                    for (int offset = 0; offset < 2; offset++) {
                        final int x = column - offset;
                        if (!functionPattern.get(x, row)) {
                            // Data modules are packed most significant bit first, and every 8 bits
                            // complete one codeword. Bits left over after the last full byte are
                            // dropped.
                            bitsRead++;
                            currentByte <<= 1;
                            if (matrix.get(x, row)) {
                                currentByte |= 1;
                            }
                            if (bitsRead == 8) {
                                rawCodewords[resultOffset] = (byte) currentByte;
                                resultOffset++;
                                bitsRead = 0;
                                currentByte = 0;
                            }
                        }
                    }
                }
                readingUp = !readingUp;
            }
            // Reading must yield exactly the pattern version's total number of codewords, or
            // decoding stops with FormatError. That total must also equal the layout version's;
            // otherwise the IllegalArgumentException below leaves unchanged through the outer
            // catch.
            if (resultOffset != totalCodewords) {
                throw FormatError.getInstance();
            }
            if (totalCodewords != version.totalCodewords) {
                throw new IllegalArgumentException();
            }
            // split the interleaved codewords into blocks
            final Block blockGroup = version.blockGroups[errorLevel.ordinal()];
            final BlockSpec[] specs = (BlockSpec[]) blockGroup.payload;
            final int ecCodewords = blockGroup.count;
            int totalBlocks = 0;
            for (final BlockSpec spec : specs) {
                totalBlocks += spec.count;
            }
            final Block[] dataBlocks = new Block[totalBlocks];
            int blockCount = 0;
            // Blocks are created in spec order, each sized for its data plus the shared number of
            // error-correction codewords, so blocks differ only by data length. The interleaving
            // below expects the shorter blocks to come first.
            for (final BlockSpec spec : specs) {
                int index = 0;
                while (index < spec.count) {
                    final int dataCodewords = spec.dataCodewords;
                    final byte[] blockBytes = new byte[ecCodewords + dataCodewords];
                    dataBlocks[blockCount] = new Block(dataCodewords, blockBytes, 5);
                    index++;
                    blockCount++;
                }
            }
            // longerStart scans back from the last block until it reaches a block as long as block
            // 0, then steps past it. This gives the index of the first longer block, or
            // totalBlocks when all blocks are equal. Example: lengths 26, 26, 27, 27 stop the scan
            // at index 1, so longerStart is 2.
            final int shorterLength = ((byte[]) dataBlocks[0].payload).length;
            int longerStart;
            for (longerStart = totalBlocks - 1; longerStart >= 0 && ((byte[]) dataBlocks[longerStart].payload).length != shorterLength; longerStart--) {
            }
            longerStart++;
            final int shorterDataCodewords = shorterLength - ecCodewords;
            int rawOffset = 0;
            // Codewords are interleaved: the stream holds byte 0 of every block, then byte 1 of
            // every block, and so on for the data length that all blocks share.
            for (int i = 0; i < shorterDataCodewords; i++) {
                int j = 0;
                while (j < blockCount) {
                    ((byte[]) dataBlocks[j].payload)[i] = rawCodewords[rawOffset];
                    j++;
                    rawOffset++;
                }
            }
            // Longer blocks have one more data codeword, taken next from the stream for those
            // blocks only.
            int longer = longerStart;
            while (longer < blockCount) {
                ((byte[]) dataBlocks[longer].payload)[shorterDataCodewords] = rawCodewords[rawOffset];
                longer++;
                rawOffset++;
            }
            // The error-correction codewords follow, again one per block in turn, and in longer
            // blocks each lands one slot later because of the extra data byte. Example: 2 blocks
            // of 15 data and 2 of 16, with 18 EC each, use stream index 60 for block 2's byte 15,
            // so the EC rounds start at index 62.
            final int blockLength = ((byte[]) dataBlocks[0].payload).length;
            for (int i = shorterDataCodewords; i < blockLength; i++) {
                int j = 0;
                while (j < blockCount) {
                    final int position = j < longerStart ? i : i + 1;
                    ((byte[]) dataBlocks[j].payload)[position] = rawCodewords[rawOffset];
                    j++;
                    rawOffset++;
                }
            }
            // error-correct every block and join the data codewords
            int totalBytes = 0;
            for (int i = 0; i < totalBlocks; i++) {
                totalBytes += dataBlocks[i].count;
            }
            final byte[] resultBytes = new byte[totalBytes];
            int errorsCorrected = 0;
            int resultIndex = 0;
            for (int i = 0; i < totalBlocks; i++) {
                final Block dataBlock = dataBlocks[i];
                final byte[] blockBytes = (byte[]) dataBlock.payload;
                final int dataCount = dataBlock.count;
                final int length = blockBytes.length;
                final int[] values = new int[length];
                // Bytes are widened to unsigned 0..255 ints for the corrector, which edits values
                // in place. The number of error-correction symbols passed is the block length
                // minus its data count.
                for (int k = 0; k < length; k++) {
                    values[k] = blockBytes[k] & 0xff;
                }
                final int corrected;
                try {
                    corrected = ((ErrorCorrector) this.target).decodeWithErrorCount(values, blockBytes.length - dataCount);
                }
                catch (CorrectionFailure ex) {
                    // A failed correction becomes ChecksumError: a fresh instance when
                    // ReaderError.withStackTrace is set, otherwise the shared instance.
                    throw ReaderError.withStackTrace ? new ChecksumError() : ChecksumError.instance;
                }
                // Only the corrected data part is copied back and joined into resultBytes.
                // errorsCorrected adds up the counts the corrector returns for each block.
                for (int k = 0; k < dataCount; k++) {
                    blockBytes[k] = (byte) values[k];
                }
                errorsCorrected += corrected;
                int k = 0;
                while (k < dataCount) {
                    resultBytes[resultIndex] = blockBytes[k];
                    k++;
                    resultIndex++;
                }
            }
            // decode the segments
            final BitReader source = new BitReader(resultBytes);
            // The reader walks the joined data codewords. Text accumulates in builder and raw byte
            // segments in byteSegments, while sequence and parity stay -1 unless a
            // structured-append header is read.
            final StringBuilder builder = new StringBuilder(50);
            final ArrayList byteSegments = new ArrayList<>(1);
            int sequence = -1;
            int parity = -1;
            boolean fc1InEffect = false;
            boolean hasFnc1First = false;
            boolean hasFnc1Second = false;
            CharsetEci eci = null;
            final int symbologyModifier;
            try {
                Mode mode;
                do {
                    // Fewer than 4 remaining bits count as the end, so a stream without an
                    // explicit terminator still finishes. Indicator values not listed throw
                    // IllegalArgumentException, which the catch below turns into FormatError.
                    if (source.available() >= 4) {
                        switch (source.readBits(4)) {
                            case 0:
                                mode = Mode.TERMINATOR;
                                break;
                            case 1:
                                mode = Mode.NUMERIC;
                                break;
                            case 2:
                                mode = Mode.ALPHANUMERIC;
                                break;
                            case 3:
                                mode = Mode.STRUCTURED_APPEND;
                                break;
                            case 4:
                                mode = Mode.BYTE;
                                break;
                            case 5:
                                mode = Mode.FNC1_FIRST_POSITION;
                                break;
                            case 7:
                                mode = Mode.ECI;
                                break;
                            case 8:
                                mode = Mode.KANJI;
                                break;
                            case 9:
                                mode = Mode.FNC1_SECOND_POSITION;
                                break;
                            case 13:
                                mode = Mode.HANZI;
                                break;
                            default:
                                throw new IllegalArgumentException();
                        }
                    }
                    else {
                        mode = Mode.TERMINATOR;
                    }
                    // cases are the ordinals of the modes
                    switch (mode.ordinal()) {
                        // The terminator case does nothing here; the do-while condition is what
                        // ends the loop.
                        case 0:
                            break;
                        // The structured-append header needs 16 bits: the sequence byte, then the
                        // parity byte.
                        case 3:
                            if (source.available() < 16) {
                                throw FormatError.getInstance();
                            }
                            sequence = source.readBits(8);
                            parity = source.readBits(8);
                            break;
                        case 5: {
                            // The ECI designator takes one, two or three bytes, chosen by its
                            // leading bits: 0 keeps 7 bits, 10 keeps 14 bits and 110 keeps 21
                            // bits. Example: 0x1A gives 26, while 0x81 followed by 0x02 gives
                            // (0x01 << 8) | 0x02 = 258; any other prefix is a FormatError.
                            final int firstByte = source.readBits(8);
                            final int value;
                            if ((firstByte & 0x80) == 0) {
                                value = firstByte & 0x7f;
                            }
                            else if ((firstByte & 0xc0) == 128) {
                                value = (firstByte & 0x3f) << 8 | source.readBits(8);
                            }
                            else {
                                if ((firstByte & 0xe0) != 192) {
                                    throw FormatError.getInstance();
                                }
                                value = (firstByte & 0x1f) << 16 | source.readBits(16);
                            }
                            // Values outside 0..899, or with no entry in CharsetEci.byValue, are
                            // rejected. The charset found stays in effect for later byte segments.
                            if (value < 0 || value >= 900) {
                                throw FormatError.getInstance();
                            }
                            eci = (CharsetEci) CharsetEci.byValue.get(value);
                            if (eci == null) {
                                throw FormatError.getInstance();
                            }
                            break;
                        }
                        // Both FNC1 indicators switch on fc1InEffect, which is passed to every
                        // later alphanumeric segment, and each records which position was seen,
                        // for the modifier chosen below.
                        case 7:
                            fc1InEffect = true;
                            hasFnc1First = true;
                            break;
                        case 8:
                            fc1InEffect = true;
                            hasFnc1Second = true;
                            break;
                        case 9: {
                            // This mode reads a 4-bit subset and a character count sized by the
                            // version, and decodes only subset 1. For any other subset nothing
                            // more is read, so the following bits are taken as the next mode
                            // indicator.
                            final int subset = source.readBits(4);
                            final int charCount = source.readBits(mode.getCharacterCountBits(version));
                            if (subset == 1) {
                                SegmentDecoder.decodeHanzi(source, builder, charCount);
                            }
                            break;
                        }
                        default: {
                            // The remaining modes read a character count whose bit width depends
                            // on the mode and version, then pass the reader to the matching
                            // SegmentDecoder method. An ordinal with no decoder here is a
                            // FormatError.
                            final int charCount = source.readBits(mode.getCharacterCountBits(version));
                            switch (mode.ordinal()) {
                                case 1:
                                    SegmentDecoder.decodeNumeric(source, builder, charCount);
                                    break;
                                case 2:
                                    SegmentDecoder.decodeAlphanumeric(source, builder, charCount, fc1InEffect);
                                    break;
                                case 4:
                                    SegmentDecoder.decodeBytes(source, builder, charCount, eci, byteSegments);
                                    break;
                                case 6:
                                    SegmentDecoder.decodeKanji(source, builder, charCount);
                                    break;
                                default:
                                    throw FormatError.getInstance();
                            }
                            break;
                        }
                    }
                } while (mode != Mode.TERMINATOR);
                // The modifier has six outcomes. Without an ECI it is 1, or 3 with FNC1 first, or
                // 5 with FNC1 second; with an ECI each is one higher, giving 2, 4 or 6. FNC1 first
                // wins when both were seen.
                if (eci != null) {
                    if (hasFnc1First) {
                        symbologyModifier = 4;
                    }
                    else if (hasFnc1Second) {
                        symbologyModifier = 6;
                    }
                    else {
                        symbologyModifier = 2;
                    }
                }
                else if (hasFnc1First) {
                    symbologyModifier = 3;
                }
                else if (hasFnc1Second) {
                    symbologyModifier = 5;
                }
                else {
                    symbologyModifier = 1;
                }
            }
            catch (IllegalArgumentException ex) {
                // Any IllegalArgumentException raised while reading segments, such as the one for
                // an unknown mode indicator, is reported as FormatError.
                throw FormatError.getInstance();
            }
            final String text = builder.toString();
            // An empty list of byte segments is reported as null, the error level is passed in its
            // string form, and the errorsCorrected total is set after construction.
            final ArrayList segments = byteSegments.isEmpty() ? null : byteSegments;
            final String level = errorLevel.toString();
            final ScanResult scanResult = new ScanResult(resultBytes, text, segments, level, sequence, parity, symbologyModifier);
            scanResult.errorsCorrected = errorsCorrected;
            return scanResult;
        }
        catch (Throwable thrown) {
            // Every throwable, FormatError and ChecksumError included, leaves through sneakyThrow
            // unwrapped. The leading throw is never reached; it only tells the compiler the method
            // ends here.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onMessageUpdated(final MessageObject chatRef) {
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public boolean isDialogMuted(final long n) {
        return false;
    }

    @Override
    public boolean canPerformAction(final org.telegram.ui.Cells.CellHolder cellHolder) {
        return false;
    }

    @Override
    public void onCommentsPressed(final org.telegram.ui.Cells.CellHolder cellHolder) {
    }

    @Override
    public void onWebPageLinkPressed(final org.telegram.ui.Cells.CellHolder cellHolder, final TLRPC.WebPage webPage, final String s, final boolean b) {
        // Copies the link text s to the clipboard using the cell's context; the page and the flag
        // are not used.
        ClipboardHelper.copyText(cellHolder.getContext(), s);
    }

    @Override
    public boolean isInSelectionMode() {
        return false;
    }

    @Override
    public void onInlineButtonPressed(final org.telegram.ui.Cells.CellHolder cellHolder, final TL_keyboard.KeyboardInlineButton keyboardInlineButton) {
    }

    @Override
    public void onChatAvatarPressed(final org.telegram.ui.Cells.CellHolder cellHolder, final TLRPC.Chat chat, final int n, final float n2, final float n3, final boolean b) {
    }

    @Override
    public CharacterStyle getHighlightStyle(final org.telegram.ui.Cells.CellHolder cellHolder) {
        return null;
    }

    @Override
    public void onReactionsPressed(final org.telegram.ui.Cells.CellHolder cellHolder) {
    }

    @Override
    public void onMessageTextUpdated(final MessageObject chatRef, final String s, final String str, final String s2, final String str2, final int n, final int n2) {
        // When the cell is interactive, state becomes 2 and its hide runnable is rescheduled 5
        // seconds out. Cancelling first keeps a single pending post, so repeated updates push the
        // deadline back instead of stacking.
        final CheckBoxCell2 target = (CheckBoxCell2) this.target;
        final SelectableCell cell = target.hideRunnable;
        if (target.isInteractive()) {
            target.state = 2;
            AndroidUtilities.cancelRunOnUIThread(cell);
            AndroidUtilities.runOnUIThread(cell, 5000L);
        }
    }

    @Override
    public void onCropStateChanged(final boolean b) {
        // Forwards the flag to the crop listener when one is set. The listener is cast to
        // PhotoCropListener, so it has to be of that type.
        final CropController target = (CropController) this.target;
        final CropViewListener listener = target.listener;
        if (listener != null) {
            ((PhotoCropListener) listener).onChange(b);
        }
    }

    public void putNestedValue(final long n, final long n2, final long n3, final Object put) {
        // A three-level map keyed by n, n2 and n3, held in the LongSparseArray from the kind-15
        // constructor. Missing inner levels are created on demand, and an existing value at n3 is
        // replaced.
        final LongSparseArray root = (LongSparseArray) this.target;
        LongSparseArray value = (LongSparseArray) root.get(n);
        if (value == null) {
            value = new LongSparseArray<>();
            root.put(n, value);
        }
        LongSparseArray value2 = (LongSparseArray) value.get(n2);
        if (value2 == null) {
            value2 = new LongSparseArray<>();
            value.put(n2, value2);
        }
        value2.get(n3);
        value2.put(n3, put);
    }

    @Override
    public boolean canReplyTo(final org.telegram.ui.Cells.CellHolder cellHolder, final MessageObject chatRef) {
        return false;
    }

    @Override
    public void onCropApplied() {
        // Only when the photo viewer is in edit mode 1 does applying the crop mark it pending and
        // refresh the edit state; in any other mode nothing happens.
        final CropViewListener listener = ((CropController) this.target).listener;
        if (listener != null) {
            final PhotoViewer photoViewer = ((PhotoCropListener) listener).photoViewer;
            if (photoViewer.editMode == 1) {
                photoViewer.cropPending = true;
                photoViewer.updateEditState();
            }
        }
    }

    public Object removeNestedValue(final long n, final long n2, final long n3) {
        // Returns the value removed from the innermost level, or null when either outer level is
        // missing or nothing was stored there. Inner arrays left empty stay in place.
        final LongSparseArray longSparseArray = (LongSparseArray) ((LongSparseArray) this.target).get(n);
        if (longSparseArray == null) {
            return null;
        }
        final LongSparseArray longSparseArray2 = (LongSparseArray) longSparseArray.get(n2);
        if (longSparseArray2 == null) {
            return null;
        }
        final Object value = longSparseArray2.get(n3);
        longSparseArray2.remove(n3);
        return value;
    }

    @Override
    public int getTopOffset() {
        return 0;
    }

    @Override
    public void onSpanPressed(final org.telegram.ui.Cells.CellHolder cellHolder, final CharacterStyle characterStyle, final boolean b) {
    }

    @Override
    public void onScrollStopped() {
    }

    @Override
    public DrawState getOverlayDrawState() {
        return null;
    }

    @Override
    public boolean shouldDrawReplies(final org.telegram.ui.Cells.CellHolder cellHolder, final boolean b) {
        return false;
    }

    @Override
    public Palette getPalette() {
        return null;
    }

    @Override
    public void onTranslatePressed(final org.telegram.ui.Cells.CellHolder cellHolder) {
    }

    @Override
    public void onExtendedMediaPressed(final org.telegram.ui.Cells.CellHolder cellHolder, final TLRPC.MessageExtendedMedia messageExtendedMedia) {
    }

    @Override
    public void onAttached() {
    }

    @Override
    public boolean isPositionVisible(final int n) {
        return true;
    }

    @Override
    public void onMoreButtonPressed(final org.telegram.ui.Cells.CellHolder cellHolder) {
    }

    @Override
    public void onGiftPressed(final org.telegram.ui.Cells.CellHolder cellHolder, final TLRPC.User user, final TLRPC.Document document, final String s) {
    }

    @Override
    public void accept(final Object o, final Object o2) throws android.os.RemoteException {
        // Runs as a remote call on a Play services client. The completion source is wrapped in a
        // TaskBinder and written as a strong binder, followed by the RequestOptions from target,
        // and the parcel is sent as a one-way transaction with code 1. Parcel reads are
        // positional, so the receiving side depends on this write order.
        final ServiceClient client = (AuthClient) o;
        final TaskCompletionSource source = (TaskCompletionSource) o2;
        final TaskBinder binder = new TaskBinder(source);
        final RemoteStub service = (AuthService) client.getService();
        final RequestOptions options = (RequestOptions) this.target;
        final Parcel parcel = service.obtainParcel();
        parcel.writeStrongBinder(binder);
        ParcelCodec.writeParcelable(parcel, options);
        service.transactOneWay(parcel, 1);
    }

    @Override
    public void onMenuModeChange(final MenuBuilder menuBuilder) {
        // With kind 6 the call is forwarded to the ActionMenuView's V adapter when one is set.
        // Otherwise, while the toolbar's overflow presenter is absent or not showing, t() is
        // called on each entry's a in the toolbar's k0.c list; iterating a CopyOnWriteArrayList
        // works on a snapshot, so entries can change meanwhile.
        switch (this.kind) {
            case 6: {
                final DispatchAdapter callback = ((ActionMenuView) this.target).V;
                if (callback != null) {
                    callback.onMenuModeChange(menuBuilder);
                }
                return;
            }
            default: {
                final Toolbar toolbar = (Toolbar) this.target;
                final OverflowPresenter presenter = toolbar.a.U;
                if (presenter == null || !presenter.isOverflowMenuShowing()) {
                    for (final androidx.fragment.app.b0_2 provider : (CopyOnWriteArrayList<androidx.fragment.app.b0_2>) toolbar.k0.c) {
                        provider.a.t();
                    }
                }
                return;
            }
        }
    }

    public int getCount() {
        // Returns the count held by the NamedCounter target, which the (String, int) constructor
        // creates.
        return ((NamedCounter) this.target).count;
    }

    /**
     * Clears busy on the BottomSheet target from the (Context, ThemeResourcesProvider)
     * constructor.
     */
    public void clearBusyFlag() {
        ((BottomSheet) this.target).busy = false;
    }

    @Override
    public boolean canVote(final org.telegram.ui.Cells.CellHolder cellHolder, final TLRPC.PollAnswer pollAnswer) {
        return false;
    }

    @Override
    public void onReset() {
        // Posts an ActionRunnable for the fragment to its UI thread instead of acting on the
        // calling thread.
        final ContactsSyncFragment fragment = (ContactsSyncFragment) this.target;
        fragment.runOnUiThread(new ActionRunnable(21, fragment));
    }

    @Override
    public void replaceText(final int n, final int n2, final CharSequence text, final boolean b) {
        // Does nothing when there is no input view. Otherwise the text is copied into a new
        // SpannableStringBuilder, the span is replaced, emoji replacement optionally runs on the
        // copy, and the copy is set back.
        final ChatInputView target = (ChatInputView) this.target;
        if (target.getInputView() == null) {
            return;
        }
        try {
            final SpannableStringBuilder text2 = new SpannableStringBuilder(target.getInputView().getText());
            // n2 is a length, not an end index: n = 3 with n2 = 2 replaces characters 3 and 4. An
            // out-of-range span throws, and the catch below logs it, leaving the input unchanged.
            text2.replace(n, n2 + n, text);
            if (b) {
                org.telegram.messenger.Emoji.replaceEmoji(text2, target.getInputView().getEditText().getPaint().getFontMetricsInt(), false, null, 0);
            }
            target.getInputView().setText(text2);
            // The cursor lands right after the inserted text: inserting "hi" at 3 puts it at 5.
            target.getInputView().setSelection(n + text.length());
        }
        catch (Exception ex) {
            FileLog.error(ex);
        }
    }

    /**
     * Stores the pending state on the BottomSheet target.
     */
    public void setPendingState(final SheetState pending) {
        ((BottomSheet) this.target).pendingState = pending;
    }

    @Override
    public void onMediaItemPressed(final org.telegram.ui.Cells.CellHolder cellHolder, final MediaItem mediaItem) {
    }

    @Override
    public void close() {
        // Releases the provider client acquired by the (Context, Uri) constructor. The client is
        // null when no provider matched the Uri, hence the check.
        final ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient != null) {
            contentProviderClient.release();
        }
    }

    @Override
    public boolean isActive() {
        // Mirrors the cell's isInteractive, the same condition that gates the state changes in the
        // cell callbacks.
        return ((CheckBoxCell2) this.target).isInteractive();
    }

    @Override
    public boolean hasCustomMenu(final org.telegram.ui.Cells.CellHolder cellHolder) {
        return false;
    }

    @Override
    public void onVisibilityChanged(final boolean b) {
    }

    public LongSparseArray getNestedArray(final long n, final long n2) {
        // Returns the innermost array for (n, n2) as filled by putNestedValue, or null when the
        // first level is missing. The array returned is the stored one, so changes to it affect
        // the map.
        final LongSparseArray longSparseArray = (LongSparseArray) ((LongSparseArray) this.target).get(n);
        if (longSparseArray == null) {
            return null;
        }
        return (LongSparseArray) longSparseArray.get(n2);
    }

    @Override
    public ChatFragment getChatScreen() {
        return null;
    }

    @Override
    public boolean onMenuItemSelected(final MenuBuilder menuBuilder, final MenuItem menuItem) {
        // Only kind 6 can return true. With an ActionMenuView listener set, the owner Toolbar's
        // k0.c list is walked, and the first entry whose a.p() returns true ends the walk with
        // true; every other path, a null listener included, returns false.
        switch (this.kind) {
            case 6: {
                final MenuItemClickListener listener = ((ActionMenuView) this.target).d0;
                if (listener != null) {
                    final Iterator iterator = ((CopyOnWriteArrayList) ((Toolbar) ((ToolbarMenuHandler) listener).owner).k0.c).iterator();
                    while (iterator.hasNext()) {
                        if (((androidx.fragment.app.b0_2) iterator.next()).a.p()) {
                            return true;
                        }
                    }
                    return false;
                }
                return false;
            }
            default:
                return false;
        }
    }

    @Override
    public boolean onUserPressed(final org.telegram.ui.Cells.CellHolder cellHolder, final TLRPC.User user) {
        return false;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean shouldDisplayMessage(final MessageObject chatRef) {
        // Delegates the decision to CellAnimator.shouldAnimate for the message.
        return CellAnimator.shouldAnimate(chatRef);
    }

    @Override
    public void onValuesChanged(final String s, final String s2) {
    }

    @Override
    public Object get() {
        // Each call builds a new EngineConnection from the context in the ContextHolder target and
        // two fresh clocks, so every caller gets a separate instance.
        final Context context = (Context) ((ContextHolder) this.target).value;
        final WallClock wallClock = new WallClock(26);
        final ClockAdapter clock = new ClockAdapter(26);
        return new EngineConnection(16, context, wallClock, clock);
    }

    @Override
    public void onInlineResultSelected(final TLRPC.BotInlineResult botInlineResult, final boolean b, final int n) {
    }

    @Override
    public void onQueryChanged(final String s) {
    }

    @Override
    public boolean isDialogPinned(final long n) {
        return false;
    }

    @Override
    public String getCellLabel(final org.telegram.ui.Cells.CellHolder cellHolder) {
        return null;
    }

    @Override
    public void onPageSelected(final int n) {
    }

    @Override
    public void onCellClicked(final org.telegram.ui.Cells.CellHolder cellHolder, final int n, final float n2, final float n3, final boolean b) {
        // When the cell is interactive, a click resets state to 0, redraws the holder and restarts
        // the 5-second hide timer; onCellButtonPressed follows the same steps with state 2.
        final CheckBoxCell2 target = (CheckBoxCell2) this.target;
        final SelectableCell cell = target.hideRunnable;
        if (target.isInteractive()) {
            target.state = 0;
            cellHolder.invalidate();
            AndroidUtilities.cancelRunOnUIThread(cell);
            AndroidUtilities.runOnUIThread(cell, 5000L);
        }
    }

    @Override
    public void invalidate() {
        ((org.telegram.ui.Cells.CellHolder) ((CellReference) this.target).view).invalidate();
    }

    @Override
    public void onPhotosPressed(final org.telegram.ui.Cells.CellHolder cellHolder, final ArrayList list, final int n, final int n2, final int n3) {
    }

    @Override
    public boolean isInPreviewMode() {
        return false;
    }

    @Override
    public void onLayoutChanged() {
    }

    @Override
    public void onResumed() {
    }

    public DispatchAdapter include(final GeoPoint point) {
        // Grows a bounding box one point at a time and returns this for chaining. Latitudes widen
        // through min and max; longitudes need more care because the range can wrap across ±180.
        final BoundsBuilder builder = (BoundsBuilder) this.target;
        final LatLng latLng = new LatLng(point.latitude, point.longitude);
        final double south = builder.south;
        final double latitude = latLng.latitude;
        builder.south = Math.min(south, latitude);
        builder.north = Math.max(builder.north, latitude);
        // A NaN west marks an empty box, and the first point sets both longitude edges to its own
        // longitude.
        final boolean noLongitude = Double.isNaN(builder.west);
        final double longitude = latLng.longitude;
        if (noLongitude) {
            builder.west = longitude;
            builder.east = longitude;
            return this;
        }
        final double west = builder.west;
        final double east = builder.east;
        // extend towards whichever side is closer when the longitude is outside the range
        if (west <= east ? !(west <= longitude) || !(longitude <= east) : !(west <= longitude) && !(longitude <= east)) {
            // Otherwise the edge that needs the shorter stretch, measured modulo 360, moves to the
            // point. Example: for the range 10..20, longitude 5 compares 5 with 345, so west
            // becomes 5; longitude 25 compares 345 with 5, so east becomes 25. A tie moves east.
            if ((west - longitude + 360.0) % 360.0 < (longitude - east + 360.0) % 360.0) {
                builder.west = longitude;
                return this;
            }
            builder.east = longitude;
        }
        return this;
    }

    @Override
    public boolean canEditTodoItem(final org.telegram.ui.Cells.CellHolder cellHolder, final TLRPC.TodoItem todoItem) {
        return false;
    }

    /**
     * Moves handling of the ended session to the UI thread through a DispatchRunnable that carries
     * this adapter and the UUID.
     */
    @Override
    public void onSessionEnded(final UUID uuid) {
        ((ContactsSyncFragment) this.target).runOnUiThread(new DispatchRunnable(8, this, uuid));
    }

    @Override
    public void onCaptionLongPressed(final org.telegram.ui.Cells.CellHolder cellHolder, final float n, final float n2) {
    }

    @Override
    public void onEditorAction(final int n) {
        // Submits the trimmed address text only when the screen is not loading and the action
        // matches its done action id; other actions, and repeats during loading, are ignored.
        final WalletScreen target = (WalletScreen) this.target;
        if (!target.loading && n == target.doneActionId) {
            target.submit(target.addressField.getText().toString().trim());
        }
    }

    @Override
    public int getTextOffset(final org.telegram.ui.Cells.CellHolder cellHolder) {
        return 0;
    }

    @Override
    public void onKeyboardButtonLongPressed(final org.telegram.ui.Cells.CellHolder cellHolder, final TL_keyboard.KeyboardButtonProto keyboardButtonProto) {
    }

    @Override
    public void onCaptionPressed(final org.telegram.ui.Cells.CellHolder cellHolder) {
    }

    @Override
    public void onPollAnswerPressed(final org.telegram.ui.Cells.CellHolder cellHolder, final TLRPC.PollAnswer pollAnswer, final TLRPC.MessageMedia messageMedia, final int n) {
    }

    @Override
    public void onTimePressed(final org.telegram.ui.Cells.CellHolder cellHolder) {
    }

    @Override
    public void onViaBotPressed(final org.telegram.ui.Cells.CellHolder cellHolder) {
    }

    @Override
    public boolean canInteract() {
        // Gives the same answer as isActive.
        return this.isActive();
    }

    @Override
    public void onUserIdPressed(final org.telegram.ui.Cells.CellHolder cellHolder, final long n) {
    }

    /**
     * Counts the latch down whatever the task's outcome, so a thread waiting on it wakes after
     * success, failure or cancellation alike.
     */
    @Override
    public void onComplete(final Task task) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public void onError(final VideoPlayer player, final Exception e) {
        // Only kind 24 logs the error; every other kind ignores it.
        switch (this.kind) {
            case 24:
                FileLog.error(e);
                return;
            default:
                return;
        }
    }

    @Override
    public void onRenderedFirstFrame() {
    }

    @Override
    public void onSeekFinished(final EventTime eventTime) {
    }

    @Override
    public void onSeekStarted(final EventTime eventTime) {
    }

    @Override
    public void onStateChanged(final boolean playWhenReady, final int playbackState) {
        switch (this.kind) {
            case 24: {
                // Kind 24 handles a VideoMessageView. The seek target is the range start clamped
                // at 0, and nothing happens when no range is set.
                final VideoMessageView view = (VideoMessageView) this.target;
                final VideoPlayer player = view.videoState.player;
                // restart from the range start once a looping video has ended
                if (player != null && player.isLooping() && playbackState == 4) {
                    final VideoState state = view.videoState;
                    final PlaybackRange range = state.range;
                    if (range != null) {
                        final VideoPlayer statePlayer = state.player;
                        final long start = range.start;
                        statePlayer.seekTo(start <= 0L ? 0L : start);
                    }
                }
                return;
            }
            default: {
                // Other kinds drive an InlinePlayerView. started is set once playback is requested
                // and the duration is not negative, and this method never clears it.
                final InlinePlayerView view = (InlinePlayerView) this.target;
                if (playWhenReady && view.player.getDuration() >= 0L) {
                    view.started = true;
                }
                // The button is updated with animation. The progress updater is cancelled every
                // time and reposted after 16 ms only while playing, so pausing stops the updates
                // and repeated calls keep one pending post.
                final PlayPauseButton button = view.playButton;
                final ProgressUpdater updater = view.progressUpdater;
                button.setPlaying(playWhenReady, true);
                AndroidUtilities.cancelRunOnUIThread(updater);
                if (playWhenReady) {
                    AndroidUtilities.runOnUIThread(updater, 16L);
                }
                return;
            }
        }
    }

    @Override
    public boolean onSurfaceDestroyed(final SurfaceTexture texture) {
        // Returns false for every kind.
        switch (this.kind) {
            case 24:
                return false;
            default:
                return false;
        }
    }

    @Override
    public void onSurfaceTextureUpdated(final SurfaceTexture texture) {
    }

    @Override
    public void onVideoSizeChanged(final int width, final int height, final int rotation, final float ratio) {
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onItemsAdded(final ArrayList list) {
    }

    @Override
    public void onEffectPressed(final org.telegram.ui.Cells.CellHolder cellHolder) {
    }

    @Override
    public void onUrlOpened(final String s) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public boolean onStickerLongPressed(final StickerItem stickerItem) {
        return false;
    }

    @Override
    public void onCellButtonPressed(final org.telegram.ui.Cells.CellHolder cellHolder, final int n) {
        // Same steps as onCellClicked, but sets state 2.
        final CheckBoxCell2 target = (CheckBoxCell2) this.target;
        final SelectableCell cell = target.hideRunnable;
        if (target.isInteractive()) {
            target.state = 2;
            cellHolder.invalidate();
            AndroidUtilities.cancelRunOnUIThread(cell);
            AndroidUtilities.runOnUIThread(cell, 5000L);
        }
    }

    @Override
    public boolean onPageBlockPressed(final org.telegram.ui.Cells.CellHolder cellHolder, final TL_iv.PageBlock pageBlock) {
        return false;
    }

    @Override
    public void onSponsoredPressed(final org.telegram.ui.Cells.CellHolder cellHolder) {
    }

    @Override
    public void onFactCheckPressed(final org.telegram.ui.Cells.CellHolder cellHolder) {
    }

    @Override
    public void onTopicPressed(final org.telegram.ui.Cells.CellHolder cellHolder) {
    }

    @Override
    public void onAudioSeek(final org.telegram.ui.Cells.CellHolder cellHolder, final float n, final float n2) {
    }

    @Override
    public String getDialogName(final long n) {
        return null;
    }

    @Override
    public Cursor query(final Uri uri, final String[] value, final String[] array) {
        // Queries through the client from the (Context, Uri) constructor, returning null when no
        // client was acquired or the remote call fails. The selection is fixed to "query = ?" with
        // array as its arguments, and no sort order is given.
        final ContentProviderClient target = (ContentProviderClient) this.target;
        if (target == null) {
            return null;
        }
        try {
            return target.query(uri, value, "query = ?", array, null, null);
        }
        catch (RemoteException ex) {
            Log.w("FontsProvider", "Unable to query the content provider", ex);
            return null;
        }
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public boolean isEditing() {
        return false;
    }

    @Override
    public void onMapPressed(final org.telegram.ui.Cells.CellHolder cellHolder, final float n, final float n2) {
    }

    @Override
    public boolean shouldSkipProgress(final float n) {
        return false;
    }

    @Override
    public void onUserAvatarPressed(final org.telegram.ui.Cells.CellHolder cellHolder, final TLRPC.User user, final float n, final float n2) {
    }

    @Override
    public void onReactionPressed(final org.telegram.ui.Cells.CellHolder cellHolder, final TLRPC.ReactionCount reactionCount, final boolean b, final float n, final float n2) {
    }

    @Override
    public void invalidateContainer() {
        // Redraws the photo viewer's container when a crop listener is set.
        final CropViewListener listener = ((CropController) this.target).listener;
        if (listener != null) {
            ((PhotoCropListener) listener).photoViewer.containerView.invalidate();
        }
    }

    @Override
    public void onFocused() {
    }

    @Override
    public void onLocationPressed(final org.telegram.ui.Cells.CellHolder cellHolder, final float n, final float n2, final boolean b) {
    }

    @Override
    public void onCellDetached(final org.telegram.ui.Cells.CellHolder cellHolder) {
    }

    @Override
    public boolean isSearching() {
        return false;
    }

    public DispatchAdapter(final int size, final byte[] array) {
        super();
        // Copies the first size bytes of array into a new array of that length, so later writes to
        // array don't reach target. array must hold at least size bytes, or arraycopy throws
        // IndexOutOfBoundsException.
        this.kind = 10;
        System.arraycopy(array, 0, this.target = new byte[size], 0, size);
    }

    @Override
    public void onRenderedFirstFrame(final EventTime eventTime) {
    }

    /**
     * The general form: stores whatever target and kind the caller gives, so the target's type
     * must match the methods that will be called on this instance.
     */
    public DispatchAdapter(final Object target, final int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    /**
     * Keeps only the options, for accept, and fixes kind at 2; clientApi is not stored.
     */
    public DispatchAdapter(final ClientApi clientApi, final RequestOptions target) {
        super();
        this.kind = 2;
        this.target = target;
    }

    /**
     * Kind 15 starts with an empty LongSparseArray for the nested-value methods. Any other kind
     * gets an ErrorCorrector over GaloisField.qrField, which decodeGrid casts target to.
     */
    public DispatchAdapter(final int kind) {
        super();
        this.kind = kind;
        switch (kind) {
            case 15:
                this.target = new LongSparseArray<>();
                return;
            default:
                this.target = new ErrorCorrector(GaloisField.qrField, 3);
                return;
        }
    }

    /**
     * Kind 13 wraps the name and number in a NamedCounter, which getCount reads.
     */
    public DispatchAdapter(final String target, final int n) {
        super();
        this.kind = 13;
        this.target = new NamedCounter(target, n);
    }

    /**
     * Kind 14 wraps both strings in a CurrencyPrefs object; no method here reads it back.
     */
    public DispatchAdapter(final String target, final String s) {
        super();
        this.kind = 14;
        this.target = new CurrencyPrefs(target, s);
    }

    /**
     * Kind 11 acquires an unstable provider client for the Uri; query uses it and close releases
     * it.
     */
    public DispatchAdapter(final Context context, final Uri uri) {
        super();
        this.kind = 11;
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    /**
     * Kind 18 builds the BottomSheet and stores it before calling init. clearBusyFlag and
     * setPendingState later act on this sheet.
     */
    public DispatchAdapter(final Context context, final ThemeResourcesProvider themeResourcesProvider) {
        super();
        this.kind = 18;
        final BottomSheet bottomSheet = new BottomSheet(1, context, themeResourcesProvider, false);
        this.target = bottomSheet;
        bottomSheet.init();
    }

    // Lets checked exceptions pass through a method that does not declare them.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so at run time this simply rethrows the original
        // object; the caller's throw expression infers T as RuntimeException.
        throw (T) thrown;
    }
}

/*
 * Groups many unrelated callbacks and helpers behind one class with two untyped slots, primary and
 * secondary, which each method casts to the objects its role needs. The constructors fill those
 * slots and set kind, so an instance works only with the methods that match how it was built; a
 * cast that doesn't fit throws ClassCastException. Roles include a WebVTT parser that reads CSS
 * style blocks, an MPEG-TS program association table reader, a fixed-point elliptic-curve
 * precomputation, a min/max segment tree with lazy assignment over a long array, single-entry
 * bitmap caches, a cache of service availability results, transport backend lookup from service
 * metadata, map circle remote calls and chat-list UI callbacks. Most cell and chat delegate
 * methods are empty or return fixed defaults.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import app.dispatch2.SectionPayloadReader;
import app.dispatch2.SectionReader;
import app.dispatch2.TrackIdGenerator;
import app.dispatch2.TsExtractor;
import app.events.BitmapLoader;
import app.events.ColorParser;
import app.events.Consumer;
import app.events.MediaLog;
import app.events.MediaUtil;
import app.events.ParsableByteArray;
import app.events.TimestampAdjuster;
import app.telemetry.AsciiUtils;
import binder.RemoteStub;
import app.telemetry.CueEmitter;
import app.telemetry.Preconditions;
import app.util.MessagingClient;
import app.util.TaskExecutors;

import availability.AvailabilityChecker;

import bits.BitReader;

import callbacks.ResultListener;

import checks.Guard;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import continuations.ContinuationHandlers;

import dispatch.FailureNotifier;

import ecmath.ECCurve;
import ecmath.ECPoint;
import ecmath.FixedPointPreCompInfo;
import ecmath.LookupTable;
import ecmath.PreCompInfo;
import ecmath.PrecompCallback;

import extractors.ExtractorOutput;

import androidx.core.provider.FontResult;

import futures.DeferredCall;
import futures.PendingResult;

import gradients.GradientTools;

import hints.HintProvider;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui2.DispatchAdapter;
import app.ui2.EngineConnection;

import links.ClipboardHelper;

import maps.CircleDelegateProxy;

import media.FlagSet;
import media.MediaInfo;
import media.ParseFailure;

import analytics.EventRecord;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ChatEvent;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MapCircleRegistry;
import org.telegram.messenger.MediaItem;
import org.telegram.messenger.ReplyInfo;
import org.telegram.messenger.SegmentNode;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.tgnet.tl.TL_keyboard;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.CellAnimator;
import org.telegram.ui.Cells.CellHolder;
import org.telegram.ui.Cells.CellView;
import org.telegram.ui.Cells.DialogRowCell;
import org.telegram.ui.Cells.MessageLayoutInfo;
import org.telegram.ui.Cells.QueryTextReceiver;
import org.telegram.ui.Components.ChatActivityDelegate;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.Components.FilterPreviewView;
import org.telegram.ui.Components.InputChangeListener;
import org.telegram.ui.Components.InputField;
import org.telegram.ui.Components.MediaEntity;
import org.telegram.ui.Components.ScrollDelegate;
import org.telegram.ui.Components.TopicEditState;
import org.telegram.ui.PremiumPreviewFragment;
import org.telegram.ui.Wallet.WalletHomeFragment;
import org.telegram.ui.AccountSetupActivity;
import org.telegram.ui.AccountSetupCallback;
import org.telegram.ui.ChatListPage;
import org.telegram.ui.DialogsFragment;
import org.telegram.ui.FilterSettingsActivity;
import org.telegram.ui.ScheduledEntry;
import org.telegram.ui.ThemeDelegate;
import org.telegram.ui.VerificationDelegate;
import org.telegram.ui.VerificationParams;

import app.paint.PaintValue;

import parsing.InterpolatorUtils;

import pipeline.QueuedAction;
import pipeline.QueuedRequest;
import pipeline.RequestQueue;

import session.RemoteCaller;

import shapes.MapCircle;

import subtitles.LegacySubtitle;
import subtitles.OutputOptions;
import subtitles.SubtitleParser;

import controller.RecordingController;
import support.PmtSectionReader;

import typeface.FontCallback;

import webvtt.CssParser;
import webvtt.CssStyle;
import webvtt.CueInfo;
import webvtt.CueParser;
import webvtt.WebvttHeader;

public final class MultiRoleHandler implements SubtitleParser, SectionPayloadReader, Continuation, ResultListener,
        BitmapLoader, PrecompCallback, ChatActivityDelegate, InputChangeListener, CellView, ScrollDelegate,
        VerificationDelegate, PaintValue, QueuedAction {
    /**
     * Set by every constructor and never changed; toString uses it to pick its output, and only
     * kind 26 gets the bracketed parameter list.
     */
    public final int kind;
    /**
     * Holds the role's main object, such as the SegmentNode array for range queries, the MapCircle
     * for circle calls, the reusable ParsableByteArray for WebVTT parsing or the availability
     * cache.
     */
    public Object primary;
    /**
     * Holds the role's second object, such as the backing long array of the segment tree, the
     * cached EngineConnection of the bitmap loaders, the CssParser or the lazily built backend
     * map; several methods replace it.
     */
    public Object secondary;

    public MultiRoleHandler(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    // Keeps one decoder statistics report with the ones the player collected before.
    public static void reportDecoderStats(java.util.List reports, Object stats) {
        reports.add(stats);
    }

    /**
     * Replaces the stored OptionSet with a new one, but first checks every registered name list in
     * primary: the new and current options, cut down to those names, must be equal, or an
     * exception is thrown and secondary keeps its old value.
     */
    public static void updateOptions(MultiRoleHandler handler, OptionSet options) {
        // Iterates over a copy of the map, so the map in primary can change while the check runs.
        for (Iterator iterator = new HashMap<>((HashMap) handler.primary).entrySet().iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (entry.getKey() != null) {
                throw new ClassCastException();
            }
            List names = (List) entry.getValue();
            // Comparison goes through filterOptions on both sides, so options outside the
            // registered names may differ freely; for names [a], old {a=1, b=2} and new {a=1, b=3}
            // pass.
            if (!filterOptions(options, names).equals(filterOptions((OptionSet) handler.secondary, names))) {
                throw null;
            }
        }
        // Reached only when every registered name list matched.
        handler.secondary = options;
    }

    /**
     * Returns a new OptionSet holding only the entries whose key is in names; for names [a, c] and
     * options {a=1, b=2}, the result is {a=1}. The input set is left as it is, since removal works
     * on a copy of its map.
     */
    public static OptionSet filterOptions(OptionSet options, List names) {
        Map values;
        HashMap filtered = new HashMap<>(values = options.values);
        HashSet wanted = new HashSet<>(names);
        for (String name : (Set<String>) values.keySet()) {
            if (!wanted.contains(name)) {
                filtered.remove(name);
            }
        }
        return new OptionSet(filtered);
    }

    /**
     * Handles a failed account setup request: a phone verification error opens the verification
     * step with the stored parameters and this object as delegate; any other error ends the
     * request through finishRequest(true, false).
     */
    @Override
    public void onRequestError(String error, String message) {
        AccountSetupActivity activity = ((AccountSetupCallback) this.secondary).activity;
        if ("PHONE_VERIFICATION_NEEDED".equals(error)) {
            activity.showPhoneVerification(true, message, (VerificationParams) this.primary, this, activity.verificationTarget);
            return;
        }
        activity.finishRequest(true, false);
    }

    @Override
    public boolean canOpenChat(MessageObject chat) {
        return true;
    }

    @Override
    public boolean shouldSkipItem(int position) {
        return false;
    }

    @Override
    public void onCellPressed(CellHolder cell) {}

    @Override
    public void onCellLongPressed(CellHolder cell) {}

    @Override
    public boolean canPerformAction(CellHolder cell, int action) {
        return false;
    }

    /**
     * Builds or reuses a comb-style table for fixed-point multiplication of the base point in
     * secondary on the curve in primary. For a 256-bit order, width is 6, the table has 64 entries
     * and stride is (256 + 5) / 6 = 43, so pow2Table[i] is the point doubled 43 * i times.
     */
    @Override
    public PreCompInfo precompute(PreCompInfo basePoint) {
        ECCurve curve = (ECCurve) this.primary;
        FixedPointPreCompInfo info;
        if (basePoint instanceof FixedPointPreCompInfo) {
            info = (FixedPointPreCompInfo) basePoint;
        } else {
            info = null;
        }
        BigInteger order = curve.order;
        int bits;
        // Without a known group order, the field size plus one stands in as the scalar bit length.
        if (order == null) {
            bits = curve.getFieldSize() + 1;
        } else {
            bits = order.bitLength();
        }
        int width;
        // Curves over 250 bits get a 6-bit window (64 entries); smaller ones a 5-bit window (32
        // entries).
        if (bits > 250) {
            width = 6;
        } else {
            width = 5;
        }
        int tableSize = 1 << width;
        // An existing table is returned as is when it already has at least as many entries as this
        // width needs, so a repeated call does not recompute.
        if (info != null) {
            LookupTable table = info.lookupTable;
            if (table != null && table.getSize() >= tableSize) {
                return info;
            }
        }
        // Rounded-up division: 255 bits with width 5 gives stride 51, so five columns of 51 bits
        // cover every scalar bit.
        int stride = (bits + width - 1) / width;
        int count = width + 1;
        ECPoint[] pow2Table = new ECPoint[count];
        pow2Table[0] = (ECPoint) this.secondary;
        // Each entry is the one before it doubled stride times; only indices below width are
        // filled here, and the last slot is kept for the offset.
        for (int i = 1; i < width; i++) {
            pow2Table[i] = pow2Table[i - 1].timesPow2(stride);
        }
        // The offset is the base point plus the negation of pow2Table[1]; when pow2Table[1] is the
        // point at infinity the base point is kept unchanged. Both switch branches do the same
        // thing.
        ECPoint offset = pow2Table[0];
        ECPoint second = pow2Table[1];
        switch (offset.coordinateSystem) {
            case 0:
                if (second.isInfinity()) {
                    break;
                }
                offset = offset.add(second.negate());
                break;
            default:
                if (second.isInfinity()) {
                    break;
                }
                offset = offset.add(second.negate());
                break;
        }
        // Storing the offset in the last slot lets one normalizeAll call cover all width + 1
        // points.
        pow2Table[width] = offset;
        curve.normalizeAll(pow2Table, 0, count, null);
        ECPoint[] lookup = new ECPoint[tableSize];
        lookup[0] = pow2Table[0];
        // Fills the table by bit, from high to low: entry i is pow2Table[0] plus pow2Table[b] for
        // every set bit b of i. For i = 5, bit 2 gives lookup[4] = lookup[0] + pow2Table[2], and
        // later bit 0 gives lookup[5] = lookup[4] + pow2Table[0].
        for (int bit = width - 1; bit >= 0; bit--) {
            ECPoint pow2 = pow2Table[bit];
            int step = 1 << bit;
            for (int i = step; i < tableSize; i += step << 1) {
                lookup[i] = lookup[i - step].add(pow2);
            }
        }
        // Normalizing the whole table in one call before it goes into the curve's lookup table.
        curve.normalizeAll(lookup, 0, tableSize, null);
        // The new info is handed back to the caller; the passed-in info is not changed.
        FixedPointPreCompInfo result = new FixedPointPreCompInfo();
        result.offset = null;
        result.lookupTable = null;
        result.width = -1;
        result.lookupTable = curve.createLookupTable(lookup, tableSize);
        result.offset = pow2Table[width];
        result.width = width;
        return result;
    }

    @Override
    public void onDismissed() {}

    @Override
    public void onCellVisibilityChanged(CellHolder cell, boolean visible, boolean animated) {}

    @Override
    public void onScrollFinished() {}

    @Override
    public void onReplyPressed(CellHolder cell, ReplyInfo reply) {}

    // Small arrays are scanned directly, larger ones go through the segment tree.
    public final long minValueInRange(int from, int to) {
        if (((long[]) this.secondary).length < 30) {
            // Bounds are clamped to the array, so from = -3 and to = 100 over 10 values scans
            // indices 0 to 9; when from is still past to after clamping, the loop is skipped and
            // Long.MAX_VALUE is returned.
            if (from < 0) {
                from = 0;
            }
            if (to > ((long[]) this.secondary).length - 1) {
                to = ((long[]) this.secondary).length - 1;
            }
            long min = Long.MAX_VALUE;
            for (int index = from; index <= to; index++) {
                if (((long[]) this.secondary)[index] < min) {
                    min = ((long[]) this.secondary)[index];
                }
            }
            return min;
        }
        // The tree exists only for arrays of 30 or more values, where the constructor built it
        // from root node 1.
        return minInRange(1, from, to);
    }

    @Override
    public void onAvatarPressed(CellHolder cell) {}

    @Override
    public void onCellResized(CellHolder cell, int width, int height) {}

    @Override
    public void onCellAttached(CellHolder cell) {}

    @Override
    public void onObjectPressed(CellHolder cell, TLObject object, boolean longPress) {}

    @Override
    public MessageLayoutInfo getLayoutInfo() {
        return null;
    }

    @Override
    public void onChatEvent(ChatEvent event) {}

    @Override
    public void onCellTouched(CellHolder cell, float x, float y) {}

    @Override
    public void onCellSelectionChanged(CellHolder cell, boolean selected) {}

    /**
     * Fills the given rectangle with the preview background: a flat themed color in
     * white-background mode, otherwise the fragment's gradient paint.
     */
    @Override
    public void drawRegion(Canvas canvas, float left, float top, float right, float bottom) {
        Paint paint = (Paint) this.primary;
        PremiumPreviewFragment fragment = (PremiumPreviewFragment) this.secondary;
        GradientTools gradient = fragment.backgroundGradient;
        if (fragment.whiteBackground) {
            paint.setColor(fragment.getThemedColor(Theme.keyPreviewBackground));
            canvas.drawRect(left, top, right, bottom, paint);
            return;
        }
        int measuredWidth = fragment.contentView.getMeasuredWidth();
        int measuredHeight = fragment.contentView.getMeasuredHeight();
        // The gradient's second bounds argument moves by a tenth of the content width times
        // scrollProgress; a width of 1000 at progress 0.5 gives -50.
        gradient.setBounds(0, -fragment.contentView.getMeasuredWidth() * 0.1F * fragment.scrollProgress, 0, measuredWidth, 0.0F, measuredHeight);
        canvas.drawRect(left, top, right, bottom, gradient.paint);
    }

    /**
     * Returns the minimum over indices from to to by walking down from node, where node i has
     * children 2i and 2i + 1 as laid out by buildSegmentTree.
     */
    public final long minInRange(int node, int from, int to) {
        SegmentNode segment = ((SegmentNode[]) this.primary)[node];
        Integer pending = segment.pending;
        // A pending assignment covers the node's whole range, so when the query lies inside that
        // range the assigned value is the answer without visiting children.
        if (pending != null) {
            int start = segment.start;
            int end = segment.end;
            if (from >= start && to <= end) {
                return pending.intValue();
            }
        }
        // A node fully inside the query returns its stored minimum.
        if (segment.start >= from && segment.end <= to) {
            return ((SegmentNode[]) this.primary)[node].min;
        }
        int start = segment.start;
        int end = segment.end;
        // True when the query range overlaps the node's range; the pending value is pushed to the
        // children first so their stored minimums are current before recursing.
        if ((from <= start && to >= start) || (from >= start && from <= end)) {
            pushDownLazyValue(node);
            return Math.min(minInRange(node * 2, from, to), minInRange((node * 2) + 1, from, to));
        }
        // A node outside the query contributes 2147483647, which Math.min in the parent passes
        // over for any smaller value.
        return 2147483647L;
    }

    @Override
    public void onTextChanged() {
        ((QueryTextReceiver) this.secondary).onQueryChanged(((InputField) this.primary).getText());
    }

    @Override
    public boolean runWhenReady(CellHolder cell, Runnable runnable) {
        return false;
    }

    @Override
    public void onDocumentPressed(CellHolder cell, TLRPC.Document document, RectF rect) {}

    @Override
    public void onCellDetached(CellHolder cell) {}

    @Override
    public boolean canOpenChannel(CellHolder cell, TLRPC.Chat chat) {
        return false;
    }

    @Override
    public final void handle() {
        ((RequestQueue) this.primary).submit((QueuedRequest) this.secondary);
    }

    /**
     * Sends a one-way transaction with an empty parcel and code 1 to the circle's remote delegate,
     * then removes the circle from the registry in secondary. When the transaction throws, the
     * exception leaves the method and the registry is left unchanged.
     */
    public void remove() {
        MapCircle circle = (MapCircle) this.primary;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            RemoteStub proxy = (CircleDelegateProxy) circle.delegate;
            proxy.transactOneWay(proxy.obtainParcel(), 1);
        } catch (RemoteException e) {
            throw new androidx.car.app.j_2(e);
        }
        ((MapCircleRegistry) this.secondary).circles.remove(circle);
    }

    @Override
    public void onKeyboardButtonLongPressed(CellHolder cell, TL_keyboard.KeyboardButtonProto button) {}

    @Override
    public void onCellInvalidated(CellHolder cell) {}

    /**
     * Writes the color into one parcel and sends it one-way with code 11; setRadius and
     * setFillColor follow the same pattern with codes 5 and 9 and a double or an int.
     */
    public void setStrokeColor(int color) {
        MapCircle circle = (MapCircle) this.primary;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            RemoteStub proxy = (CircleDelegateProxy) circle.delegate;
            Parcel parcel = proxy.obtainParcel();
            parcel.writeInt(color);
            proxy.transactOneWay(parcel, 11);
            return;
        } catch (RemoteException e) {
            throw new androidx.car.app.j_2(e);
        }
    }

    @Override
    public boolean isInSelectionMode() {
        return false;
    }

    /**
     * Keeps only the last decode: when the bytes equal the cached ones by content, the cached
     * PendingResult is returned and the wrapped loader in primary is not called.
     */
    @Override
    public PendingResult decodeBitmap(byte[] data) {
        EngineConnection cached = (EngineConnection) this.secondary;
        if (cached != null) {
            byte[] cachedData = (byte[]) cached.secondary;
            if (cachedData != null && Arrays.equals(cachedData, data)) {
                PendingResult result = (PendingResult) ((EngineConnection) this.secondary).primary;
                // getClass throws NullPointerException when the cached result is null, so a null
                // is never handed back from the cache.
                result.getClass();
                return result;
            }
        }
        PendingResult result = ((BitmapLoader) this.primary).decodeBitmap(data);
        // Replaces the single cache entry, with the result as primary and the bytes as secondary,
        // so an earlier entry is forgotten.
        this.secondary = new EngineConnection(30, result, data, null);
        return result;
    }

    @Override
    public void onCellStateChanged(CellHolder cell, boolean active, boolean animated) {}

    @Override
    public void onCellOptionSelected(CellHolder cell, int option) {}

    /**
     * Loads artwork through the wrapped loader with a one-entry cache shared with decodeBitmap: a
     * hit needs either the same artwork Uri or byte-equal artwork data.
     */
    @Override
    public PendingResult loadBitmap(MediaInfo request) {
        EngineConnection cached = (EngineConnection) this.secondary;
        if (cached != null) {
            Uri cachedUri = (Uri) cached.tertiary;
            PendingResult result;
            // The Uri is checked first; when Uris differ but the artwork bytes match, the cached
            // result is still reused.
            if (cachedUri != null && cachedUri.equals(request.artworkUri)) {
                result = (PendingResult) ((EngineConnection) this.secondary).primary;
                result.getClass();
                return result;
            }
            byte[] cachedData = (byte[]) cached.secondary;
            if (cachedData != null && Arrays.equals(cachedData, request.artworkData)) {
                result = (PendingResult) ((EngineConnection) this.secondary).primary;
                result.getClass();
                return result;
            }
        }
        PendingResult loaded = ((BitmapLoader) this.primary).loadBitmap(request);
        // A null result is returned without touching the cache, so the previous entry stays valid.
        if (loaded == null) {
            return null;
        }
        this.secondary = new EngineConnection(30, loaded, request.artworkData, request.artworkUri);
        return loaded;
    }

    @Override
    public void onCellRecycled(CellHolder cell) {}

    @Override
    public void onCellLayoutChanged(CellHolder cell) {}

    @Override
    public void onChatClosed(MessageObject chat) {}

    /**
     * Sends the radius as a double in a one-way transaction with code 5.
     */
    public void setRadius(double radius) {
        MapCircle circle = (MapCircle) this.primary;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            RemoteStub proxy = (CircleDelegateProxy) circle.delegate;
            Parcel parcel = proxy.obtainParcel();
            parcel.writeDouble(radius);
            proxy.transactOneWay(parcel, 5);
            return;
        } catch (RemoteException e) {
            throw new androidx.car.app.j_2(e);
        }
    }

    @Override
    public boolean onTodoItemToggled(CellHolder cell, TLRPC.TodoItem item, boolean checked) {
        return false;
    }

    /**
     * Sends the fill color as an int in a one-way transaction with code 9.
     */
    public void setFillColor(int color) {
        MapCircle circle = (MapCircle) this.primary;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            RemoteStub proxy = (CircleDelegateProxy) circle.delegate;
            Parcel parcel = proxy.obtainParcel();
            parcel.writeInt(color);
            proxy.transactOneWay(parcel, 9);
            return;
        } catch (RemoteException e) {
            throw new androidx.car.app.j_2(e);
        }
    }

    /**
     * Returns 0 at once when client.c() is false; otherwise the availability for the version from
     * client.e() comes from the cache in primary, or from a rule over cached entries, or from the
     * checker in secondary, and is then stored.
     */
    public int getClientAvailability(Context context, com.google.android.gms.common.api.c_2 client) {
        Guard.notNull(context);
        Guard.notNull(client);
        boolean requiresService = client.c();
        int availability = 0;
        if (!requiresService) {
            return 0;
        }
        int minVersion = client.e();
        // Fast path: a version already looked up is answered from the cache; -1 means no entry.
        int cached = getCachedAvailability(minVersion);
        if (cached != -1) {
            return cached;
        }
        SparseIntArray cache = (SparseIntArray) this.primary;
        // Everything from the scan to the put runs under the cache's lock, so two threads asking
        // for the same version both store their result under that one key.
        synchronized (cache) {
            int index = 0;
            while (true) {
                if (index >= cache.size()) {
                    availability = -1;
                    break;
                }
                int keyAt = cache.keyAt(index);
                // A newer version already known to be available covers this one too.
                if (keyAt > minVersion && cache.get(keyAt) == 0) {
                    break;
                }
                index++;
            }
            // Only when no newer version is cached as 0 does the checker run; its result, success
            // or not, is cached under minVersion.
            if (availability == -1) {
                availability = ((AvailabilityChecker) this.secondary).checkAvailability(context, minVersion);
            }
            cache.put(minVersion, availability);
            return availability;
        }
    }

    @Override
    public void onChatOpened(MessageObject chat) {}

    @Override
    public boolean isEmbedded() {
        return false;
    }

    /**
     * The id is not used; the answer is the shared closed flag of the edit state, as in isEditing.
     */
    @Override
    public boolean isClosed(long id) {
        return ((TopicEditState) this.secondary).closed;
    }

    @Override
    public boolean canShowContextMenu(CellHolder cell) {
        return false;
    }

    @Override
    public void onCellHighlighted(CellHolder cell) {}

    /**
     * Any link press goes straight to the clipboard helper with the raw URL; the page and
     * long-press flag are ignored.
     */
    @Override
    public final void openLink(CellHolder cell, TLRPC.WebPage page, String url, boolean longPress) {
        ClipboardHelper.handleUrl(cell.getContext(), url);
    }

    @Override
    public boolean hasSelection() {
        return false;
    }

    @Override
    public void onInlineButtonPressed(CellHolder cell, TL_keyboard.KeyboardInlineButton button) {}

    @Override
    public void onChatPressed(CellHolder cell, TLRPC.Chat chat, int postId, float x, float y, boolean asForward) {}

    /**
     * Returns -1 for a version not yet cached, which getClientAvailability treats as a miss.
     */
    public int getCachedAvailability(int minVersion) {
        SparseIntArray cache = (SparseIntArray) this.primary;
        synchronized (cache) {
            return cache.get(minVersion, -1);
        }
    }

    @Override
    public CharacterStyle getHighlightedSpan(CellHolder cell) {
        return null;
    }

    @Override
    public void onCellUpdated(CellHolder cell) {}

    @Override
    public void onChatLinkPressed(MessageObject chat, String first, String second, String third, String fourth, int start, int end) {}

    /**
     * Adds a "name=value" entry for toString; a null value is written as "null" by String.valueOf.
     */
    public final void appendQueryParam(Object value, String name) {
        ArrayList params = (ArrayList) this.primary;
        params.add(name + "=" + String.valueOf(value));
    }

    @Override
    public boolean canForwardTo(CellHolder cell, MessageObject chat) {
        return false;
    }

    @Override
    public int getTopOffset() {
        return 0;
    }

    @Override
    public int getBottomOffset() {
        return 0;
    }

    @Override
    public void onSpanPressed(CellHolder cell, CharacterStyle style, boolean longPress) {}

    @Override
    public void onSearchCleared() {}

    /**
     * Builds the subtree for count values starting at start into slot node, splitting the range
     * into a left half of count / 2 and a right part with the rest. For 30 values, node 1 covers 0
     * to 29, node 2 covers 0 to 14 and node 3 covers 15 to 29.
     */
    public final void buildSegmentTree(int node, int start, int count) {
        SegmentNode segment = new SegmentNode();
        segment.pending = null;
        ((SegmentNode[]) this.primary)[node] = segment;
        segment.start = start;
        segment.end = (start + count) - 1;
        // A leaf takes its min and max straight from the backing array in secondary.
        if (count == 1) {
            segment.min = ((long[]) this.secondary)[start];
            segment.max = ((long[]) this.secondary)[start];
            return;
        }
        // The right child gets count - half so odd counts lose no value: 7 splits into 3 and 4.
        int half = count / 2;
        buildSegmentTree(node * 2, start, half);
        buildSegmentTree((node * 2) + 1, start + half, count - half);
        SegmentNode parent = ((SegmentNode[]) this.primary)[node];
        SegmentNode left = ((SegmentNode[]) this.primary)[node * 2];
        SegmentNode right = ((SegmentNode[]) this.primary)[(node * 2) + 1];
        // Parents are filled only after both children are built, since their min and max come from
        // the children.
        parent.max = Math.max(left.max, right.max);
        ((SegmentNode[]) this.primary)[node].min = Math.min(((SegmentNode[]) this.primary)[node * 2].min, ((SegmentNode[]) this.primary)[(node * 2) + 1].min);
    }

    @Override
    public boolean tryExpand(CellHolder cell, boolean animated) {
        return false;
    }

    @Override
    public HintProvider getHintProvider() {
        return null;
    }

    @Override
    public void onCellScrolled(CellHolder cell) {}

    @Override
    public void onExtendedMediaPressed(CellHolder cell, TLRPC.MessageExtendedMedia media) {}

    @Override
    public final void cancel() {
        ((RequestQueue) this.primary).cancel();
    }

    /**
     * Assigns one value to a whole node: pending, min and max all become value, and the backing
     * array is written at the node's start index.
     */
    public final void setLeafValue(SegmentNode segment, int value) {
        segment.pending = Integer.valueOf(value);
        segment.min = value;
        segment.max = value;
        ((long[]) this.secondary)[segment.start] = value;
    }

    @Override
    public void onCellFocused(CellHolder cell) {}

    @Override
    public void onStickerPressed(CellHolder cell, TLRPC.User user, TLRPC.Document document, String emoji) {}

    /**
     * Handles a long press on a chat-list row whose adapter item at position is null; rows with an
     * item return false at once.
     */
    @Override
    public final boolean onItemLongClick(float x, float y, int position, View view) {
        DialogsFragment fragment = (DialogsFragment) this.secondary;
        ChatListPage page = (ChatListPage) this.primary;
        if (page.listAdapter.getItem(position) == null) {
            if (view instanceof DialogRowCell) {
                DialogRowCell cell = (DialogRowCell) view;
                // A row with preview enabled opens the dialog preview and consumes the press.
                if (cell.previewEnabled) {
                    fragment.showDialogPreview(cell.getDialogId(), view);
                    return true;
                }
            }
            View actionView = fragment.actionView;
            // getVisibility() != 0 means the action view is not VISIBLE; the fragment's long-press
            // handler runs only when that view is missing, hidden or not marked shown.
            if (actionView == null || actionView.getVisibility() != 0 || !fragment.actionView.shown) {
                return fragment.onItemLongPressed(view, position, x, page.listAdapter);
            }
        }
        return false;
    }

    /**
     * Reads the flag from the FlagSet in primary; a flag never set reads as false.
     */
    public boolean hasFlag(int flag) {
        return ((FlagSet) this.primary).flags.get(flag);
    }

    @Override
    public boolean canVote(CellHolder cell, TLRPC.PollAnswer answer) {
        return false;
    }

    @Override
    public void init(TimestampAdjuster timestampAdjuster, ExtractorOutput output, TrackIdGenerator idGenerator) {}

    @Override
    public void onMediaItemPressed(CellHolder cell, MediaItem item) {}

    @Override
    public boolean isStandalone() {
        return false;
    }

    @Override
    public boolean canReply(CellHolder cell) {
        return false;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {}

    /**
     * Copies the slice offset to offset + length and passes it with this parser to the legacy
     * subtitle conversion; the caller's array is not touched.
     */
    @Override
    public LegacySubtitle parseToLegacySubtitle(int offset, int length, byte[] data) {
        return InterpolatorUtils.toLegacySubtitle(this, Arrays.copyOfRange(data, offset, offset + length), length);
    }

    @Override
    public ThemeDelegate getThemeDelegate() {
        return null;
    }

    // Reads the program association table and registers a reader for each program map PID.
    @Override
    public void consume(ParsableByteArray data) {
        TsExtractor extractor = (TsExtractor) this.secondary;
        SparseArray readers = extractor.tsPayloadReaders;
        BitReader bits = (BitReader) this.primary;
        // The first byte must be 0, the association table id, and the second must have its top bit
        // set, the section syntax indicator; when the first byte fails, the second is not read and
        // the payload is ignored.
        if (data.readUnsignedByte() == 0 && (data.readUnsignedByte() & 0x80) != 0) {
            // Skips the rest of the section header: the low length byte, the two-byte stream id,
            // version, section number and last section number.
            data.skipBytes(6);
            // Whatever is left is read as 4-byte entries, each copied into the BitReader's 4-byte
            // buffer and read from bit 0.
            int programCount = data.bytesLeft() / 4;
            for (int i = 0; i < programCount; i++) {
                data.readBytes(0, 4, (byte[]) bits.data);
                bits.setPosition(0);
                // Each entry is a 16-bit program number, 3 reserved bits and a 13-bit PID; program
                // 0 carries the network PID, which is skipped.
                int programNumber = bits.readBits(16);
                bits.skipBits(3);
                if (programNumber == 0) {
                    bits.skipBits(13);
                } else {
                    int pid = bits.readBits(13);
                    // A PID that already has a reader is left alone, so remainingPmts counts only
                    // newly registered program map readers.
                    if (readers.get(pid) == null) {
                        readers.put(pid, new SectionReader(new PmtSectionReader(extractor, pid)));
                        extractor.remainingPmts++;
                    }
                }
            }
            // Unless the extractor's mode is 2, the reader at PID 0 is removed from the map, so
            // this table is taken only once.
            if (extractor.mode != 2) {
                readers.remove(0);
            }
        }
    }

    @Override
    public boolean canOpenProfile(CellHolder cell, TLRPC.User user) {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Maps a backend name to a factory class from the discovery service's metadata and
     * instantiates it with its no-argument constructor; null is returned when the name is unknown
     * or instantiation fails, and each failure is logged.
     */
    public CctBackendFactory getBackendFactory(String name) {
        // The name map is built once and cached in secondary, also when empty, so later calls do
        // not query the package manager again.
        if ((Map) this.secondary == null) {
            Context context = (Context) this.primary;
            BaseBundle metadata;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                    metadata = null;
                } else {
                    // Flag 128 is PackageManager.GET_META_DATA, without which metaData would not
                    // be filled.
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context,
                            TransportBackendDiscovery.class), 128);
                    if (serviceInfo != null) {
                        metadata = serviceInfo.metaData;
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                        metadata = null;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("BackendRegistry", "Application info not found.");
                metadata = null;
            }
            Map backends;
            if (metadata == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                backends = Collections.EMPTY_MAP;
            } else {
                HashMap found = new HashMap<>();
                for (String key : metadata.keySet()) {
                    Object value = metadata.get(key);
                    if (value instanceof String && key.startsWith("backend:")) {
                        // Each "backend:" key is split on commas and every non-blank name is
                        // mapped to the key after its 8-character prefix; "backend:a.B" with value
                        // "x, y" maps both x and y to "a.B".
                        String[] entries = ((String) value).split(",", -1);
                        for (String entry : entries) {
                            String trimmed = entry.trim();
                            if (!trimmed.isEmpty()) {
                                found.put(trimmed, key.substring(8));
                            }
                        }
                    }
                }
                backends = found;
            }
            this.secondary = backends;
        }
        // A later metadata key naming the same backend overwrites an earlier one, since the map
        // keeps the last put.
        String className = (String) ((Map) this.secondary).get(name);
        if (className == null) {
            return null;
        }
        try {
            return (CctBackendFactory) Class.forName(className).asSubclass(CctBackendFactory.class)
                    .getDeclaredConstructor(null).newInstance(null);
        } catch (ClassNotFoundException e) {
            Log.w("BackendRegistry", "Class " + className + " is not found.", e);
        } catch (IllegalAccessException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
        } catch (InstantiationException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
        } catch (NoSuchMethodException e) {
            Log.w("BackendRegistry", "Could not instantiate ".concat(className), e);
        } catch (InvocationTargetException e) {
            Log.w("BackendRegistry", "Could not instantiate ".concat(className), e);
        }
        return null;
    }

    @Override
    public boolean canShowChat(MessageObject chat) {
        return CellAnimator.isAnimatable(chat);
    }

    @Override
    public void onCommandPressed(String command, String botName) {}

    @Override
    public CharSequence getContentDescription() {
        return null;
    }

    /**
     * The preview fragment is closed on release only when the display is wider than tall; in
     * portrait nothing happens here.
     */
    @Override
    public void onPreviewReleased() {
        Point displaySize = AndroidUtilities.displaySize;
        if (displaySize.x > displaySize.y) {
            ((DialogsFragment) this.secondary).finishPreviewFragment();
        }
    }

    /**
     * Finds the scheduled entry for an id in one dialog, and with create set makes and stores a
     * new one when none exists.
     */
    public ScheduledEntry getEntry(int id, long dialogId, boolean create) {
        // Positive ids are first mapped through the table in secondary; an unmapped id becomes 0
        // and gives null, while negative ids are used directly.
        if (id > 0) {
            id = ((SparseIntArray) this.secondary).get(id, 0);
        }
        Object none = null;
        if (id == 0) {
            return null;
        }
        DispatchAdapter adapter = (DispatchAdapter) this.primary;
        long key = id;
        // Entries sit under the nested key (dialogId, 0); a missing nested array counts as no
        // entry.
        LongSparseArray entries = adapter.getNestedArray(dialogId, 0L);
        ScheduledEntry entry = (ScheduledEntry) (entries != null ? entries.get(key) : none);
        if (entry == null && create) {
            ScheduledEntry created = new ScheduledEntry();
            ((DispatchAdapter) this.primary).putNestedValue(dialogId, 0L, key, created);
            return created;
        }
        return entry;
    }

    /**
     * Parses a WebVTT file from data[offset, offset + length): the header, then blocks separated
     * by blank lines, where style blocks feed cue styling and cue blocks become CueInfo items
     * handed to the output at end of input.
     */
    @Override
    public void parse(byte[] data, int offset, int length, OutputOptions options, Consumer output) {
        ParsableByteArray input = (ParsableByteArray) this.primary;
        // The shared buffer's limit is set to offset + length, so reading stops at the end of the
        // slice.
        input.reset(offset + length, data);
        input.setPosition(offset);
        ArrayList styles = new ArrayList<>();
        try {
            // A bad header turns into IllegalArgumentException, so no cues are emitted.
            WebvttHeader.validate(input);
        } catch (ParseFailure e) {
            throw new IllegalArgumentException(e);
        }
        // Skips the rest of the header, up to and including the first blank line.
        while (!TextUtils.isEmpty(input.readLine(StandardCharsets.UTF_8))) {}
        ArrayList cues = new ArrayList<>();
        while (true) {
            // Block types: 0 end of input, 1 comment, 2 style, 3 cue.
            int blockStart = 0;
            int blockType = -1;
            // Reads only as far as the first line of the next block to classify it; blank lines
            // between blocks land in the cue case and are handled there.
            while (blockType == -1) {
                blockStart = input.position;
                String line = input.readLine(StandardCharsets.UTF_8);
                if (line == null) {
                    blockType = 0;
                    continue;
                }
                if ("STYLE".equals(line)) {
                    blockType = 2;
                    continue;
                }
                if (line.startsWith("NOTE")) {
                    blockType = 1;
                    continue;
                }
                blockType = 3;
            }
            // Rewinds to the block start so each handler reads the block from its first line.
            input.setPosition(blockStart);
            if (blockType == 0) {
                // End of input: all gathered cues are emitted at once.
                CueEmitter.emit(new EngineConnection(cues), options, output);
                return;
            }
            if (blockType == 1) {
                // A NOTE block is skipped up to its terminating blank line.
                while (!TextUtils.isEmpty(input.readLine(StandardCharsets.UTF_8))) {}
                continue;
            }
            if (blockType == 2) {
                // Style blocks must come before any cue; a style block after one throws and ends
                // parsing.
                if (!cues.isEmpty()) {
                    throw new IllegalArgumentException("A style block was found after the first cue.");
                }
                // Consumes the "STYLE" line itself.
                input.readLine(StandardCharsets.UTF_8);
                CssParser cssParser = (CssParser) this.secondary;
                ParsableByteArray cssInput = cssParser.input;
                StringBuilder buffer = cssParser.buffer;
                buffer.setLength(0);
                int styleStart = input.position;
                // The CSS input is pointed at the same bytes as the block body, from after "STYLE"
                // to past the blank line, so no bytes are copied.
                while (!TextUtils.isEmpty(input.readLine(StandardCharsets.UTF_8))) {}
                byte[] styleData = input.data;
                cssInput.reset(input.position, styleData);
                cssInput.setPosition(styleStart);
                ArrayList parsedStyles = new ArrayList<>();
                while (true) {
                    CssParser.skipWhitespaceAndComments(cssInput);
                    String selector;
                    // Each rule must start with "::cue"; anything else ends the style block's rule
                    // loop.
                    if (cssInput.bytesLeft() >= 5 && "::cue".equals(cssInput.readString(5, StandardCharsets.UTF_8))) {
                        int position = cssInput.position;
                        String token = CssParser.parseNextToken(cssInput, buffer);
                        if (token != null) {
                            // A bare "::cue {" gives an empty selector that matches every cue; the
                            // brace is pushed back for the check below.
                            if ("{".equals(token)) {
                                cssInput.setPosition(position);
                                selector = "";
                            } else {
                                if ("(".equals(token)) {
                                    int targetEnd = cssInput.position;
                                    int limit = cssInput.limit;
                                    byte[] bytes;
                                    int next;
                                    // Scans for the first ')' after "("; the loop leaves targetEnd
                                    // one past it, and the decrement makes the read stop just
                                    // before it, so "::cue(c.red)" gives "c.red".
                                    for (int found = 0; targetEnd < limit && found == 0; found = (char) bytes[targetEnd] == ')' ? 1 : 0, targetEnd = next) {
                                        bytes = cssInput.data;
                                        next = targetEnd + 1;
                                    }
                                    targetEnd--;
                                    selector = cssInput.readString(targetEnd - cssInput.position, StandardCharsets.UTF_8).trim();
                                } else {
                                    selector = null;
                                }
                                // The closing ")" must follow the selector text, otherwise the
                                // rule is dropped.
                                if (!")".equals(CssParser.parseNextToken(cssInput, buffer))) {
                                    selector = null;
                                }
                            }
                        } else {
                            selector = null;
                        }
                    } else {
                        selector = null;
                    }
                    // A rule without a selector or an opening brace ends all rule parsing for this
                    // block.
                    if (selector == null || !"{".equals(CssParser.parseNextToken(cssInput, buffer))) {
                        break;
                    }
                    // Fresh style with empty targets; the -1 fields are set to a real value only
                    // when a matching property is seen.
                    CssStyle style = new CssStyle();
                    style.targetId = "";
                    style.targetTag = "";
                    style.targetClasses = Collections.EMPTY_SET;
                    style.targetVoice = "";
                    style.fontFamily = null;
                    style.hasFontColor = false;
                    style.hasBackgroundColor = false;
                    style.linethrough = -1;
                    style.underline = -1;
                    style.bold = -1;
                    style.italic = -1;
                    style.fontSizeUnit = -1;
                    style.rubyPosition = -1;
                    style.combineUpright = false;
                    if (!selector.isEmpty()) {
                        // 91 is '['; the bracketed part after the tag is matched against the voice
                        // pattern and is then cut from the selector.
                        int voiceStart = selector.indexOf(91);
                        if (voiceStart != -1) {
                            Matcher matcher = CssParser.VOICE_PATTERN.matcher(selector.substring(voiceStart));
                            if (matcher.matches()) {
                                String voice = matcher.group(1);
                                voice.getClass();
                                style.targetVoice = voice;
                            }
                            selector = selector.substring(0, voiceStart);
                        }
                        String deviceName = MediaUtil.deviceName;
                        // The selector splits on dots into the element and its classes, and '#'
                        // (35) splits the element into tag and id: "v#intro.loud.red" gives tag
                        // "v", id "intro" and classes {loud, red}.
                        String[] classes = selector.split("\\.", -1);
                        String element = classes[0];
                        int idStart = element.indexOf(35);
                        if (idStart != -1) {
                            style.targetTag = element.substring(0, idStart);
                            idStart++;
                            style.targetId = element.substring(idStart);
                        } else {
                            style.targetTag = element;
                        }
                        if (classes.length > 1) {
                            int end = classes.length;
                            Preconditions.checkArgument(end <= classes.length);
                            String[] classNames = Arrays.copyOfRange(classes, 1, end);
                            style.targetClasses = new HashSet<>(Arrays.asList(classNames));
                        }
                    }
                    int blockEnd = 0;
                    String token = null;
                    // Reads declarations until "}" or end of input; the token read first decides
                    // whether another declaration follows, and the position is then restored to
                    // parse it.
                    while (blockEnd == 0) {
                        int position = cssInput.position;
                        token = CssParser.parseNextToken(cssInput, buffer);
                        if (token != null && !"}".equals(token)) {
                            blockEnd = 0;
                        } else {
                            blockEnd = 1;
                        }
                        if (blockEnd == 0) {
                            cssInput.setPosition(position);
                            CssParser.skipWhitespaceAndComments(cssInput);
                            String property = CssParser.parsePropertyName(cssInput, buffer);
                            // A declaration needs a non-empty name and a colon; otherwise nothing
                            // is taken from it and the loop reads on.
                            if (!property.isEmpty() && ":".equals(CssParser.parseNextToken(cssInput, buffer))) {
                                CssParser.skipWhitespaceAndComments(cssInput);
                                StringBuilder valueBuilder = new StringBuilder();
                                int valueEnd = 0;
                                while (true) {
                                    String value;
                                    if (valueEnd == 0) {
                                        int valuePosition = cssInput.position;
                                        String part = CssParser.parseNextToken(cssInput, buffer);
                                        if (part != null) {
                                            // Value tokens are joined until ";" or "}"; the end
                                            // token is pushed back so the check below reads it
                                            // again, and end of input leaves the value null.
                                            if (!"}".equals(part) && !";".equals(part)) {
                                                valueBuilder.append(part);
                                                continue;
                                            }
                                            cssInput.setPosition(valuePosition);
                                            valueEnd = 1;
                                            continue;
                                        }
                                        value = null;
                                    } else {
                                        value = valueBuilder.toString();
                                    }
                                    if (value != null && !value.isEmpty()) {
                                        int valuePosition = cssInput.position;
                                        String terminator = CssParser.parseNextToken(cssInput, buffer);
                                        // After the value, ";" is consumed while "}" is pushed
                                        // back to end the declaration loop; any other token drops
                                        // the declaration.
                                        if (!";".equals(terminator)) {
                                            if (!"}".equals(terminator)) {
                                                break;
                                            }
                                            cssInput.setPosition(valuePosition);
                                        }
                                        // Only the first matching property is applied; unknown
                                        // properties and unknown values leave the style unchanged.
                                        if ("color".equals(property)) {
                                            style.fontColor = ColorParser.parseCssColor(value, true);
                                            style.hasFontColor = true;
                                            break;
                                        }
                                        if ("background-color".equals(property)) {
                                            style.backgroundColor = ColorParser.parseCssColor(value, true);
                                            style.hasBackgroundColor = true;
                                            break;
                                        }
                                        if ("ruby-position".equals(property)) {
                                            if ("over".equals(value)) {
                                                style.rubyPosition = 1;
                                                break;
                                            }
                                            if ("under".equals(value)) {
                                                style.rubyPosition = 2;
                                            }
                                            break;
                                        }
                                        if ("text-combine-upright".equals(property)) {
                                            // "all" or any value starting with "digits" turns on
                                            // combining; any other value turns it off.
                                            style.combineUpright = "all".equals(value) || value.startsWith("digits");
                                            break;
                                        }
                                        if ("text-decoration".equals(property)) {
                                            if ("underline".equals(value)) {
                                                style.underline = 1;
                                            }
                                            break;
                                        }
                                        if ("font-family".equals(property)) {
                                            style.fontFamily = AsciiUtils.toLowerCase(value);
                                            break;
                                        }
                                        if ("font-weight".equals(property)) {
                                            if ("bold".equals(value)) {
                                                style.bold = 1;
                                            }
                                            break;
                                        }
                                        if ("font-style".equals(property)) {
                                            if ("italic".equals(value)) {
                                                style.italic = 1;
                                            }
                                            break;
                                        }
                                        if ("font-size".equals(property)) {
                                            Matcher sizeMatcher = CssParser.FONT_SIZE_PATTERN.matcher(AsciiUtils.toLowerCase(value));
                                            if (!sizeMatcher.matches()) {
                                                MediaLog.w("WebvttCssParser", "Invalid font-size: '" + value + "'.");
                                                break;
                                            }
                                            String unit = sizeMatcher.group(2);
                                            // The unit from the pattern's second group maps to 3
                                            // for %, 2 for em and 1 for px; "1.5em" sets unit 2
                                            // and size 1.5.
                                            switch (unit) {
                                                case "%":
                                                    style.fontSizeUnit = 3;
                                                    break;
                                                case "em":
                                                    style.fontSizeUnit = 2;
                                                    break;
                                                case "px":
                                                    style.fontSizeUnit = 1;
                                                    break;
                                                default:
                                                    throw new IllegalStateException();
                                            }
                                            String size = sizeMatcher.group(1);
                                            style.fontSize = Float.parseFloat(size);
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    // A rule is kept only when its declarations ended with "}", so a rule cut off
                    // by end of input is dropped.
                    if ("}".equals(token)) {
                        parsedStyles.add(style);
                    }
                }
                // Styles gathered from this block are added to all styles from earlier blocks and
                // are passed to every later cue.
                styles.addAll(parsedStyles);
                continue;
            }
            if (blockType == 3) {
                Pattern headerPattern = CueParser.CUE_HEADER_PATTERN;
                Charset charset = StandardCharsets.UTF_8;
                // The first line is tried as the timing line; when it doesn't match, it is taken
                // as an identifier and the next line must be the timing line.
                String firstLine = input.readLine(charset);
                CueInfo cue;
                if (firstLine == null) {
                    cue = null;
                } else {
                    Pattern cuePattern = CueParser.CUE_HEADER_PATTERN;
                    Matcher matcher = cuePattern.matcher(firstLine);
                    if (matcher.matches()) {
                        cue = CueParser.parseCue(null, matcher, input, styles);
                    } else {
                        // The first line may be a cue identifier followed by the timing line.
                        cue = null;
                        String secondLine = input.readLine(charset);
                        if (secondLine != null) {
                            Matcher headerMatcher = cuePattern.matcher(secondLine);
                            if (headerMatcher.matches()) {
                                cue = CueParser.parseCue(firstLine.trim(), headerMatcher, input, styles);
                            }
                        }
                    }
                }
                // A block that matches neither layout adds nothing, but its lines read so far stay
                // consumed.
                if (cue != null) {
                    cues.add(cue);
                }
            }
        }
    }

    @Override
    public boolean isEditing(long id) {
        return ((TopicEditState) this.secondary).editing;
    }

    @Override
    public String getCellTag(CellHolder cell) {
        return null;
    }

    @Override
    public void onPageChanged(int page) {}

    @Override
    public void onCellLinkTouched(CellHolder cell, int index, float x, float y, boolean longPress) {}

    @Override
    public void onGroupPressed(CellHolder cell, ArrayList items, int first, int second, int third) {}

    @Override
    public boolean isPreviewMode() {
        return false;
    }

    @Override
    public void onKeyboardHidden() {}

    @Override
    public void onClosed() {}

    /**
     * Busy while the list is scrolled away from the top or a refresh is running.
     */
    public boolean isBusy() {
        WalletHomeFragment fragment = (WalletHomeFragment) this.secondary;
        return fragment.scrollOffset > 0.0F || fragment.isRefreshing();
    }

    @Override
    public boolean canEditTodoItem(CellHolder cell, TLRPC.TodoItem item) {
        return false;
    }

    /**
     * Stores the value in the static saturation, shows it as value times 5 (0.2 shows "Saturation
     * 1.0") and redraws the preview with the filters applied again.
     */
    @Override
    public final void onSaturationChanged(boolean fromUser, float value) {
        FilterSettingsActivity.saturation = value;
        ((TextView) this.primary).setText("Saturation " + value * 5.0F);
        FilterPreviewView previewView = ((FilterSettingsActivity) this.secondary).previewView;
        previewView.applyFilters();
        previewView.redraw();
    }

    @Override
    public void onCellDragged(CellHolder cell, float x, float y) {}

    /**
     * Moves the preview fragment only when the display is wider than tall, as onPreviewReleased
     * does.
     */
    @Override
    public void onPreviewMoved(float offset) {
        Point displaySize = AndroidUtilities.displaySize;
        if (displaySize.x > displaySize.y) {
            ((DialogsFragment) this.secondary).movePreviewFragment(offset);
        }
    }

    @Override
    public int getCellInset(CellHolder cell) {
        return 0;
    }

    @Override
    public void onKeyboardButtonPressed(CellHolder cell, TL_keyboard.KeyboardButtonProto button) {}

    @Override
    public void onCellExpanded(CellHolder cell) {}

    @Override
    public void onPollAnswerPressed(CellHolder cell, TLRPC.PollAnswer answer, TLRPC.MessageMedia media, int index) {}

    @Override
    public void onCellCollapsed(CellHolder cell) {}

    @Override
    public void onCellShown(CellHolder cell) {}

    @Override
    public boolean isPinned() {
        return false;
    }

    @Override
    public int getCueReplacementBehavior() {
        return 1;
    }

    @Override
    public void onTimestampPressed(CellHolder cell, long timestamp) {}

    @Override
    public void onRefresh() {}

    /**
     * A negative pid means no process is known, so the permission is checked for the caller's
     * package; otherwise it is checked for that pid and uid. 0 is
     * PackageManager.PERMISSION_GRANTED.
     */
    public boolean hasPermission(RemoteCaller caller, String permission) {
        Context context = (Context) this.primary;
        int pid = caller.pid;
        if (pid < 0 ? context.getPackageManager().checkPermission(permission, caller.packageName) == 0 : context.checkPermission(permission, pid, caller.uid) == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void onCellHidden(CellHolder cell) {}

    @Override
    public void onHashtagPressed(String hashtag) {}

    @Override
    public void onReload() {}

    @Override
    public boolean canEditEntity(MediaEntity entity) {
        return false;
    }

    @Override
    public void onCellButtonPressed(CellHolder cell, int button) {}

    @Override
    public boolean canOpenPageBlock(CellHolder cell, TL_iv.PageBlock block) {
        return false;
    }

    @Override
    public void reset() {}

    @Override
    public void onCellBound(CellHolder cell) {}

    /**
     * Writes under the controller's lock, the one the controller's other code is meant to hold
     * around outputFiles.
     */
    public final void putCachedFile(long id, File file) {
        synchronized (((RecordingController) this.secondary).lock) {
            ((HashMap) ((RecordingController) this.secondary).outputFiles).put(id, file);
            return;
        }
    }

    @Override
    public void onCellUnbound(CellHolder cell) {}

    @Override
    public void onCellOpened(CellHolder cell) {}

    @Override
    public void onCellMoved(CellHolder cell, float x, float y) {}

    /**
     * Passes a failed task through unchanged; when a successful result bundle contains
     * "google.messenger", the stored request is sent again through the client and that new task,
     * unwrapped, replaces the result.
     */
    @Override
    public Object then(Task task) {
        MessagingClient client = (MessagingClient) this.primary;
        Bundle request = (Bundle) this.secondary;
        if (!task.isSuccessful()) {
            return task;
        }
        BaseBundle result = (Bundle) task.getResult();
        // A null result or a bundle without that key returns the original task.
        return result != null && result.containsKey("google.messenger")
                ? client.sendRequest(request).onSuccessTask(TaskExecutors.direct, ContinuationHandlers.unwrap)
                : task;
    }

    /**
     * For kind 26, prints the wrapped object's simple class name and the appended entries, such as
     * "Foo{a=1, b=2}"; other kinds use Object.toString.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 26:
                {
                    StringBuilder builder = new StringBuilder(100);
                    builder.append(this.secondary.getClass().getSimpleName());
                    builder.append('{');
                    ArrayList params = (ArrayList) this.primary;
                    int size = params.size();
                    for (int i = 0; i < size; i++) {
                        builder.append((String) params.get(i));
                        if (i < size - 1) {
                            builder.append(", ");
                        }
                    }
                    return builder.append('}').toString();
                }
            default:
                return super.toString();
        }
    }

    /**
     * Trims the field text and cuts it to 16 characters; it returns null only when the topic is
     * not being edited and the text is empty, so an empty string can come back while editing.
     */
    @Override
    public String getTitle(long id) {
        String title = ((EditTextBoldCursor) this.primary).getText().toString().trim();
        if (title.length() > 16) {
            title = title.substring(0, 16);
        }
        return !((TopicEditState) this.secondary).editing && TextUtils.isEmpty(title) ? null : title;
    }

    /**
     * Status 0 hands the loaded typeface to the callback through the executor; any other status is
     * reported through FailureNotifier with that status code.
     */
    public void onFontResult(FontResult result) {
        androidx.biometric.o_2 executor = (androidx.biometric.o_2) this.secondary;
        FontCallback callback = (FontCallback) this.primary;
        int status = result.status;
        if (status == 0) {
            Typeface typeface = result.typeface;
            executor.execute(new DeferredCall(21, callback, typeface));
            return;
        }
        executor.execute(new FailureNotifier(callback, status));
    }

    @Override
    public void onHeaderPressed() {}

    @Override
    public boolean isLocked() {
        return false;
    }

    // Moves a pending assignment from a node down to its two children.
    public final void pushDownLazyValue(int node) {
        // Leaves both children assigned to the pending value and clears the node's own pending, so
        // later queries read the children's values.
        SegmentNode segment = ((SegmentNode[]) this.primary)[node];
        Integer pending = segment.pending;
        if (pending == null) {
            return;
        }
        SegmentNode left = ((SegmentNode[]) this.primary)[node * 2];
        Integer value = segment.pending;
        setLeafValue(left, value.intValue());
        setLeafValue(((SegmentNode[]) this.primary)[(node * 2) + 1], segment.pending.intValue());
        segment.pending = null;
    }

    @Override
    public void onCellReleased(CellHolder cell, float x, float y) {}

    @Override
    public boolean onOverscroll(float offset) {
        return false;
    }

    @Override
    public void onUserPressed(CellHolder cell, TLRPC.User user, float x, float y) {}

    @Override
    public void onReactionPressed(CellHolder cell, TLRPC.ReactionCount reaction, boolean longPress, float x, float y) {}

    @Override
    public void onAttached() {}

    /**
     * Same as minValueInRange but for the maximum; an empty range after clamping returns
     * Long.MIN_VALUE.
     */
    public final long maxValueInRange(int from, int to) {
        if (((long[]) this.secondary).length < 30) {
            if (from < 0) {
                from = 0;
            }
            if (to > ((long[]) this.secondary).length - 1) {
                to = ((long[]) this.secondary).length - 1;
            }
            long max = Long.MIN_VALUE;
            for (int index = from; index <= to; index++) {
                if (((long[]) this.secondary)[index] > max) {
                    max = ((long[]) this.secondary)[index];
                }
            }
            return max;
        }
        return maxInRange(1, from, to);
    }

    @Override
    public void onDetached() {}

    @Override
    public void onCellTapped(CellHolder cell, float x, float y, boolean longPress) {}

    @Override
    public void onCellClosed(CellHolder cell) {}

    /**
     * Mirror of minInRange that compares with Math.max; a node that doesn't overlap the query
     * contributes 0.
     */
    public final long maxInRange(int node, int from, int to) {
        SegmentNode segment = ((SegmentNode[]) this.primary)[node];
        Integer pending = segment.pending;
        if (pending != null) {
            int start = segment.start;
            int end = segment.end;
            if (from >= start && to <= end) {
                return pending.intValue();
            }
        }
        if (segment.start >= from && segment.end <= to) {
            return ((SegmentNode[]) this.primary)[node].max;
        }
        int start = segment.start;
        int end = segment.end;
        if ((from <= start && to >= start) || (from >= start && from <= end)) {
            pushDownLazyValue(node);
            return Math.max(maxInRange(node * 2, from, to), maxInRange((node * 2) + 1, from, to));
        }
        return 0L;
    }

    @Override
    public boolean isSearchMode() {
        return false;
    }

    /**
     * The boolean only picks this overload; both slots stay null.
     */
    public MultiRoleHandler(int kind, boolean ignored) {
        this.kind = kind;
    }

    public MultiRoleHandler(Object primary, int kind) {
        this.kind = kind;
        this.primary = primary;
    }

    public MultiRoleHandler(Object secondary, Object primary, boolean ignored, int kind) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Used with appendQueryParam and toString: the target's class names the output and primary
     * collects the "name=value" entries.
     */
    public MultiRoleHandler(Object target) {
        this.kind = 26;
        this.secondary = target;
        this.primary = new ArrayList<>();
    }

    /**
     * Sets up the availability cache, which starts empty, and the checker, which must not be null.
     */
    public MultiRoleHandler(AvailabilityChecker checker) {
        this.kind = 27;
        this.primary = new SparseIntArray();
        Guard.notNull(checker);
        this.secondary = checker;
    }

    public MultiRoleHandler(long[] values) {
        this.kind = 14;
        this.secondary = values;
        if (values.length >= 30) {
            // The node array is twice the next power of two above the length; 30 values give
            // floor(log2 30) + 1 = 5, 2^5 = 32 and 64 slots, enough for nodes 1 and up with
            // children at 2i and 2i + 1. Shorter arrays get no tree and use the direct scans.
            this.primary = new SegmentNode[(int) (Math.pow(2.0, Math.floor(Math.log(values.length) / Math.log(2.0) + 1.0)) * 2.0)];
            buildSegmentTree(1, 0, values.length);
        }
    }

    public MultiRoleHandler(Context context) {
        this.kind = 9;
        this.secondary = null;
        this.primary = context;
    }

    /**
     * Keeps the event record of every flag set in the FlagSet, in flag order; getClass throws
     * NullPointerException when a flag has no record.
     */
    public MultiRoleHandler(FlagSet flags, SparseArray records) {
        this.kind = 2;
        this.primary = flags;
        SparseBooleanArray set;
        SparseArray selected = new SparseArray<>((set = flags.flags).size());
        for (int i = 0; i < set.size(); i++) {
            int flag = flags.flagAt(i);
            EventRecord record = (EventRecord) records.get(flag);
            record.getClass();
            selected.append(flag, record);
        }
        this.secondary = selected;
    }

    /**
     * A fresh Paint in primary is reused for each flat-color fill in drawRegion.
     */
    public MultiRoleHandler(PremiumPreviewFragment fragment) {
        this.kind = 22;
        this.secondary = fragment;
        this.primary = new Paint();
    }

    public MultiRoleHandler(TsExtractor extractor) {
        this.kind = 3;
        this.secondary = extractor;
        // A 4-byte buffer, matching one association table entry, is reused by consume for every
        // entry.
        this.primary = new BitReader(4, new byte[4]);
    }

    public MultiRoleHandler(int kind) {
        this.kind = kind;
        // Kind 1 sets up the reusable WebVTT and CSS buffers for parse, kind 12 the adapter and id
        // table for getEntry, and any other kind the registration map and empty OptionSet used by
        // updateOptions.
        switch (kind) {
            case 1:
                this.primary = new ParsableByteArray();
                this.secondary = new CssParser();
                return;
            case 12:
                this.primary = new DispatchAdapter(15);
                this.secondary = new SparseIntArray();
                return;
            default:
                this.primary = new HashMap<>();
                this.secondary = OptionSet.EMPTY;
                return;
        }
    }
}

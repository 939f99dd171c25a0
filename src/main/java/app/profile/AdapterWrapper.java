/*
 * Adapts one stored target object to many unrelated callback and helper interfaces, and each
 * method casts that target to the one type it needs, so only the methods that match what the
 * instance was built with can be used. One group reads big-endian and 7-bit-per-byte integers from
 * a ByteReader and parses "Name: value" header lines into a TreeMap of lists. A second group keeps
 * RecyclerView holder positions in step with adds, moves and changes and sends adapter updates on
 * to a listener. The rest forward brush-size, gift, profile-installer, view-model and session
 * events to the target they were given.
 */
package app.profile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.z_2;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.m0;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.clearcut.y0_2;

import java.util.Collections;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

import fragments.ProfileFragment;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ContextUtils;
import org.telegram.messenger.LocationListenerAdapter;
import org.telegram.ui.Components.Invalidator;
import org.telegram.ui.Components.LegacyOutlineProvider;
import org.telegram.ui.Components.Overlay;
import org.telegram.ui.Components.ScrollHost;
import org.telegram.utils.twidget.TwidgetConfig;

import paint.Brush;
import paint.FormatTask;
import paint.SizeCache;
import paint.TextFormatter2;
import paint.WidgetView;

import editor.EngineSession;
import editor.LineBuilder;

import outline.Holder;
import outline.ModernOutlineProvider;

import tasks.GuardHolder;
import tasks.ResultClient;

import androidx.recyclerview.widget.RecyclerView.Recycler;

import recycler.ItemUpdate;
import androidx.recyclerview.widget.RecyclerView.LayoutParams;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import recycler.RoomSummary;

import ui.pip.PipController;

import animation.AnimatedFloat;
import units.UnitConverter;
import gifts.CallbackTask;
import app.gifts.sheets.ChatGiftHelper;
import cells.RenderState;
import cells.ViewState;
import stream.ByteReader;
import websocket.HandshakeException;
import websocket.Channel;
import viewmodel.CreationExtras;
import viewmodel.ViewModelInitializer;
import callbacks.Completion;
import scaling.Scalable;

public class AdapterWrapper implements LineBuilder, ScrollHost, Scalable, com.google.android.gms.common.api.internal.n_2, RoomSummary, ViewModelProvider.Factory, Overlay, Invalidator {

    /**
     * Runtime type decides which methods work; a method that casts it to another type throws
     * ClassCastException. It is null after the no-argument constructor.
     */
    public Object target;

    public AdapterWrapper(Object target) {
        this.target = target;
    }

    /**
     * Splits at the first colon only, so "Host: a:b" stores "a:b" under "Host". Name and value are
     * trimmed. A line with no colon is ignored, "X:" stores an empty value, and repeated names add
     * to one list in call order.
     */
    public static void addHeaderValue(String str, TreeMap treeMap) {
        String[] split = str.split(":", 2);
        if (split.length < 2) {
            return;
        }
        String trim = split[0].trim();
        String trim2 = split[1].trim();
        List list = (List) treeMap.get(trim);
        if (list == null) {
            list = new ArrayList();
            treeMap.put(trim, list);
        }
        list.add(trim2);
    }

    public byte readByte() throws IOException {
        int read = ((ByteReader) target).read();
        // read() gives a negative value at end of stream. Any other value is 0..255 and is
        // narrowed to a signed byte, so 200 comes back as -56.
        if (read >= 0) {
            return (byte) read;
        }
        throw new EOFException();
    }

    public int readInt() throws IOException {
        // Operands run left to right, so the first byte read is the most significant, and & 255
        // undoes the sign extension of readByte. Bytes 00 00 01 02 give 258.
        return (readByte() & 255) << 24 | (readByte() & 255) << 16 | (readByte() & 255) << 8 | (readByte() & 255);
    }

    // Four bytes carrying 7 bits each.
    public int readSyncSafeInt() throws IOException {
        // Masking with 127 drops each byte's top bit, so the result has at most 28 bits. Bytes 00
        // 00 02 01 give 2<<7 | 1 = 257.
        return (readByte() & Byte.MAX_VALUE) << 21 | (readByte() & Byte.MAX_VALUE) << 14 | (readByte() & Byte.MAX_VALUE) << 7 | (readByte() & Byte.MAX_VALUE);
    }

    public void skipFully(long j) throws IOException {
        long j2 = 0;
        // skip may move less than asked, so the loop keeps asking for the rest. A return of zero
        // or less ends it with EOFException, and a count of zero or less returns at once.
        while (j2 < j) {
            long skip = ((ByteReader) target).skip(j - j2);
            if (skip <= 0) {
                throw new EOFException();
            }
            j2 += skip;
        }
    }

    // Any non-empty requested subprotocol fails the handshake.
    public void checkProtocol(y0_2 sandboxHost, TreeMap treeMap) throws HandshakeException {
        String str;
        List list = (List) treeMap.get("Sec-WebSocket-Protocol");
        // Only the first listed value is checked. A missing header, a null value or an empty value
        // lets the handshake go on.
        if (list == null || (str = (String) list.get(0)) == null || str.length() == 0) {
            return;
        }
        Channel channel = (Channel) target;
        synchronized (channel.lock) {
        }
        // The rejected value is added to the message, and sandboxHost goes with the exception.
        throw new HandshakeException(19, "The protocol contained in the Sec-WebSocket-Protocol header is not supported: ".concat(str), sandboxHost);
    }

    @Override
    public float getScaledSize() {
        return ContextUtils.widthMinusDp(9.66f, UnitConverter.convert(ChatGiftHelper.getGiftState((ChatGiftHelper) target).value), 0);
    }

    @Override
    public int getCount() {
        return ChatGiftHelper.getGiftCount((ChatGiftHelper) target).count;
    }

    @Override
    public ViewModel create(Class cls, CreationExtras extras) {
        ViewModel viewModels = null;
        ViewModelInitializer[] initializers = (ViewModelInitializer[]) target;
        // Classes must be equal, so a subclass of a listed class does not match. The loop does not
        // stop at a match, and every match yields a fresh m0. An empty array, or one with no
        // match, reaches the throw.
        for (ViewModelInitializer initializer : initializers) {
            if (initializer.clazz.equals(cls)) {
                viewModels = new m0();
            }
        }
        if (viewModels != null) {
            return viewModels;
        }
        throw new IllegalArgumentException("No initializer set for given class ".concat(cls.getName()));
    }

    @Override
    public void setBrushSize(float f) {
        EngineSession engineSession = (EngineSession) target;
        // The size is stored under key "-1" in the session's SizeCache before the view is updated,
        // and get() reads that same key back.
        SizeCache.get(engineSession.sessionId).put("-1", f);
        engineSession.view.setBrushSize(f);
    }

    public void rescheduleTask() {
        TextFormatter2 formatter = ((WidgetView) target).formatter;
        // Cancels any queued FormatTask and posts a new one with a 1 ms delay, so calls made
        // within that delay lead to one run. pendingTask always holds the latest task. A null
        // formatter makes the call do nothing.
        if (formatter != null) {
            FormatTask pending = formatter.pendingTask;
            if (pending != null) {
                formatter.cancelRunnable(pending);
                formatter.pendingTask = null;
            }
            FormatTask task = new FormatTask(formatter, 1);
            formatter.pendingTask = task;
            formatter.postRunnable(task, 1L);
        }
    }

    public Holder createHolder(int i) {
        return null;
    }

    @Override
    public ViewModel create(Class cls) {
        // Always throws; callers must use the overload that takes CreationExtras.
        throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.");
    }

    @Override
    public int getChildStart(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        // Subtracts the top margin from the decorated top, so a decorated top of 100 with an 8
        // margin gives 92. getChildEnd adds the bottom margin in the same way, so together they
        // span the child's margins too.
        return LayoutManager.getDecoratedTop(view) - layoutParams.topMargin;
    }

    @Override
    public void onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void f(Object obj) {
        LocationListenerAdapter locationListenerAdapter = (LocationListenerAdapter) obj;
        androidx.activity.n_2 guard = ((GuardHolder) target).guard;
        com.google.android.gms.common.api.internal.m_2 result;
        // The flag is cleared and the result read under the guard's lock, and the report is made
        // after the lock is released. A null result sends no report.
        synchronized (guard) {
            guard.b = false;
            result = ((com.google.android.gms.common.api.internal.o_2) guard.c).b;
        }
        if (result != null) {
            ((ResultClient) guard.d).report(result, 2441);
        }
    }

    @Override
    public int getItemCount() {
        return ((LayoutManager) target).getItemCount();
    }

    @Override
    public float get() {
        EngineSession engineSession = (EngineSession) target;
        int sessionId = engineSession.sessionId;
        Brush currentBrush = engineSession.view.getCurrentBrush();
        // With no current brush the cache's default is returned. Otherwise the "-1" entry written
        // by setBrushSize is looked up, with the brush's own size also passed in.
        return currentBrush == null ? SizeCache.get(sessionId).defaultValue : SizeCache.get(sessionId).lookup("-1", currentBrush.getSize());
    }

    @Override
    public void onItemShown(View view, ViewState viewState, boolean z, boolean z2) {
        RenderState state = (RenderState) target;
        // Binds the stored item at its stored position with zero offsets, then posts a
        // CallbackTask for this wrapper to the UI thread.
        state.renderer.bindItem(null, state.position, state.item, view, 0.0F, 0.0F, viewState, false, z, z2, false);
        AndroidUtilities.runOnUIThread(new CallbackTask(this, 8));
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void invalidate() {
        ((PipController) target).hintContainer.invalidate();
    }

    public void dispatchUpdate(ItemUpdate update) {
        RecyclerView recyclerView = (RecyclerView) target;
        int i = update.cmd;
        // Commands are single-bit values: 1 add, 2 remove, 4 update, 8 move. Only an update
        // carries the payload, and any other value is ignored.
        if (i != 1) {
            if (i != 2) {
                if (i != 4) {
                    if (i != 8) {
                        return;
                    }
                    recyclerView.y.onItemsMoved(recyclerView, update.positionStart, update.itemCount);
                    return;
                }
                recyclerView.y.onItemsUpdated(recyclerView, update.positionStart, update.itemCount, update.payload);
                return;
            }
            recyclerView.y.onItemsRemoved(recyclerView, update.positionStart, update.itemCount);
            return;
        }
        recyclerView.y.onItemsAdded(recyclerView, update.positionStart, update.itemCount);
    }

    @Override
    public int getRemainingSpace() {
        LayoutManager resultCallback = (LayoutManager) target;
        return resultCallback.n - resultCallback.C();
    }

    @Override
    public View getChildAt(int i) {
        return ((LayoutManager) target).getChildAt(i);
    }

    @Override
    public void onInstallResult(int i, Object o) {
        String msg;
        // Code 9 and any unlisted code get an empty message.
        switch (i) {
            case 1:
                msg = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                msg = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                msg = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                msg = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                msg = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                msg = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                msg = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                msg = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                msg = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                msg = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                msg = "";
                break;
        }
        // Only codes 6, 7 and 8 log as errors, and for them o is cast to Throwable, so it must be
        // a Throwable or null. Every code, unlisted ones too, is passed on to the receiver.
        if (i == 6
                || i == 7
                || i == 8) {
            Log.e("ProfileInstaller", msg, (Throwable) o);
        } else {
            Log.d("ProfileInstaller", msg);
        }
        ((ProfileInstallReceiver) target).setResultCode(i);
    }

    @Override
    public boolean shouldSkip() {
        return false;
    }

    @Override
    public void drawOverlay(Canvas canvas, RectF rectF, float f, float f2, float f3, int i, boolean z) {

    }

    @Override
    public void setScrolling(boolean scrolling) {
        AnimatedFloat animatedFloat = ((ChatGiftHelper) target).fadeAnimator;
        // With no fade animator, a change in scrolling has no effect.
        if (animatedFloat != null) {
            animatedFloat.set(scrolling, true);
        }
    }

    @Override
    public void clearState() {

    }

    @Override
    public boolean hasPendingUpdates() {
        return false;
    }

    @Override
    public int getChildEnd(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        return LayoutManager.getDecoratedBottom(view) + layoutParams.bottomMargin;
    }

    public Holder createHolderFor(int i) {
        return null;
    }

    public void markItemsChanged(int positionStart, int itemCount, Object payload) {
        int position;
        RecyclerView recyclerView = (RecyclerView) target;
        int childCount = recyclerView.e.getChildCount();
        // The range is half-open, so start 5 and count 3 touch positions 5, 6 and 7.
        int positionEnd = positionStart + itemCount;
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.e.getChildAt(i);
            ViewHolder childViewHolderInt = RecyclerView.U(childAt);
            // Attached holders already marked removed are skipped.
            if (childViewHolderInt != null && !childViewHolderInt.isRemoved() && (position = childViewHolderInt.position) >= positionStart && position < positionEnd) {
                childViewHolderInt.addFlags(2);
                if (payload == null) {
                    // A null payload adds flag 1024. Once a holder has 1024, the check below stops
                    // any later payloads being queued on it.
                    childViewHolderInt.addFlags(1024);
                } else {
                    if ((childViewHolderInt.flags & 1024) == 0) {
                        if (childViewHolderInt.payloads == null) {
                            // The list is created on first use, and the unmodifiable view wraps
                            // that same list, so it shows every payload added later.
                            ArrayList<Object> arrayList = new ArrayList<>();
                            childViewHolderInt.payloads = arrayList;
                            childViewHolderInt.unmodifiablePayloads = Collections.unmodifiableList(arrayList);
                        }
                        childViewHolderInt.payloads.add(payload);
                    }
                }
                LayoutParams layoutParams = (LayoutParams) childAt.getLayoutParams();
                layoutParams.invalidated = true;
            }
        }
        Recycler recycler = recyclerView.b;
        ArrayList cachedViews = (ArrayList) recycler.cachedViews;
        // Runs backwards so that removing a cached view does not shift entries not yet visited.
        // Cached holders in range are flagged and taken out of the cache, and not flagged with a
        // payload.
        for (int i = cachedViews.size() - 1; i >= 0; i--) {
            ViewHolder holder = (ViewHolder) cachedViews.get(i);
            if (holder != null) {
                int cachedPosition = holder.position;
                if (cachedPosition >= positionStart && cachedPosition < positionEnd) {
                    holder.addFlags(2);
                    recycler.removeCachedViewAt(i);
                }
            }
        }
        recyclerView.J0 = true;
    }

    public void offsetPositionsForAdd(int positionStart, int itemCount) {
        RecyclerView recyclerView = (RecyclerView) target;
        int childCount = recyclerView.e.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ViewHolder childViewHolderInt = RecyclerView.U(recyclerView.e.getChildAt(i));
            // Every live holder at or after the insert point moves down by the count. Inserting 2
            // at position 3 moves a holder at 3 to 5 and leaves one at 2 where it is.
            if (childViewHolderInt != null && !childViewHolderInt.isRemoved() && childViewHolderInt.position >= positionStart) {
                childViewHolderInt.offsetPosition(itemCount, false);
                recyclerView.F0.changed = true;
            }
        }
        ArrayList cachedViews = (ArrayList) recyclerView.b.cachedViews;
        int size = cachedViews.size();
        for (int i = 0; i < size; i++) {
            ViewHolder holder = (ViewHolder) cachedViews.get(i);
            if (holder != null && holder.position >= positionStart) {
                // Cached holders get the same shift but pass true where attached holders pass
                // false.
                holder.offsetPosition(itemCount, true);
            }
        }
        recyclerView.requestLayout();
        recyclerView.I0 = true;
    }

    public void offsetPositionsForMove(int from, int to) {
        RecyclerView recyclerView = (RecyclerView) target;
        int childCount = recyclerView.e.getChildCount();
        int cachedOffset = -1;
        int start;
        int end;
        int inBetweenOffset;
        // The moved item jumps by to - from, and items between the two ends shift one step toward
        // the gap. For a move from 2 to 5, the holder at 2 goes to 5 and those at 3..5 become
        // 2..4. For a move from 5 to 2, the holder at 5 goes to 2 and those at 2..4 become 3..5.
        if (from < to) {
            start = from;
            end = to;
            inBetweenOffset = -1;
        } else {
            end = from;
            start = to;
            inBetweenOffset = 1;
        }
        for (int i = 0; i < childCount; i++) {
            ViewHolder childViewHolderInt = RecyclerView.U(recyclerView.e.getChildAt(i));
            if (childViewHolderInt != null) {
                int position = childViewHolderInt.position;
                if (position >= start && position <= end) {
                    if (position == from) {
                        childViewHolderInt.offsetPosition(to - from, false);
                    } else {
                        childViewHolderInt.offsetPosition(inBetweenOffset, false);
                    }
                    recyclerView.F0.changed = true;
                }
            }
        }
        ArrayList cachedViews = (ArrayList) recyclerView.b.cachedViews;
        int cachedStart;
        int cachedEnd;
        // Works out the same range and step for the cache, with cachedOffset left at -1 for a
        // forward move.
        if (from < to) {
            cachedStart = from;
            cachedEnd = to;
        } else {
            cachedEnd = from;
            cachedStart = to;
            cachedOffset = 1;
        }
        int size = cachedViews.size();
        for (int i = 0; i < size; i++) {
            ViewHolder holder = (ViewHolder) cachedViews.get(i);
            if (holder != null) {
                int position = holder.position;
                if (position >= cachedStart && position <= cachedEnd) {
                    if (position == from) {
                        holder.offsetPosition(to - from, false);
                    } else {
                        holder.offsetPosition(cachedOffset, false);
                    }
                }
            }
        }
        recyclerView.requestLayout();
        recyclerView.I0 = true;
    }

    public void setSessionToken(z_2 sessionToken) {
        ProfileFragment fragment = (ProfileFragment) target;
        // The token is stored before the callbacks run, so each can read it. Queued callbacks run
        // in the order they were added, once each, and the queue is then emptied.
        fragment.session = sessionToken;
        Iterator it = ((LinkedList) fragment.callbacks).iterator();
        while (it.hasNext()) {
            ((Completion) it.next()).run();
        }
        ((LinkedList) fragment.callbacks).clear();
    }

    public boolean onCommand(int i, int i2, Bundle bundle) {
        return false;
    }

    public AdapterWrapper(int i) {
        Object provider;
        switch (i) {
            // Code 9 chooses the outline provider by API level 26 and hands it this wrapper before
            // construction ends. Every other code stores a TwidgetConfig with fixed arguments.
            case 9:
                if (Build.VERSION.SDK_INT >= 26) {
                    provider = new ModernOutlineProvider(this);
                } else {
                    provider = new LegacyOutlineProvider(this);
                }
                target = provider;
                break;
            default:
                this.target = new TwidgetConfig(1.0f, 5, 1, false);
                break;
        }

    }

    public AdapterWrapper(Context context, GestureDetector.OnGestureListener onGestureListener) {
        // With a null Handler, GestureDetector uses the calling thread's Looper, so this must run
        // on a thread that has one.
        this.target = new GestureDetector(context, onGestureListener, (Handler) null);
    }

    /**
     * Leaves target null, so only the static header helper and the methods that never touch target
     * can be used until it is set.
     */
    public AdapterWrapper() {
    }
}

/*
 * One class implements many callback, provider and listener interfaces at once, and most of its
 * methods do nothing or return a fixed default such as false, 0, null or -1. An int kind chosen by
 * the constructor selects what the two factory methods build: create makes a reference-cleaning
 * registry for kind 21 and a context holder otherwise, while getValue makes a single-thread
 * executor for kind 13 and a scheduler configuration otherwise. The few working methods delegate
 * to theme, clipboard and animator helpers, mix 16-bit audio samples, validate key strings and
 * two-value arrays, log install results, and turn a finished Task into a Bundle or an IOException.
 * A shared instance is created lazily by getCalendar.
 */
package app.stub;

import app.dispatch.FormScreen;

import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.style.CharacterStyle;
import android.util.Log;

import apiclient.ApiClient;

import callbacks.CallbackSource;

import cleanup.ReferenceCleaner;

import com.google.android.gms.common.api.r_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import components.ServiceLocator;

import datasource.SandboxBackendApi;
import datasource.AttachmentCodec;
import datasource.FlagDataSource;

import executors.ExecutorWrapper;

import handlers.EventHandler;

import java.util.Collections;

import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.math.BigInteger;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MediaEvent;
import org.telegram.messenger.ReplyInfo;
import org.telegram.messenger.ThemeInfo;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.tgnet.tl.TL_keyboard;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.CellAnimator;
import org.telegram.ui.Cells.CellState;
import org.telegram.ui.Cells.CellView;
import org.telegram.ui.Cells.CellHolder;
import org.telegram.ui.Components.ComponentListener;
import org.telegram.ui.Components.ComponentItem;
import org.telegram.ui.Components.RunnableTask;
import org.telegram.ui.Components.ComponentHost;
import org.telegram.ui.DrawerState;
import org.telegram.ui.ViewLifecycle;

import reactions.ReactionHelper;

import results.ResultHandler;

import app.ui2.SessionListener;

import scheduling.DeviceConstraint;
import scheduling.JobConfig;
import scheduling.SchedulerConfig;

import snap.SnapRunnable;

import strings.InterpolatorUtils;

import support.CleanerRegistry;
import app.context.ContextHolder;
import support.TrackedReference;

import tasks.TaskListener;

import utils.ClipboardHelper;

import scheduling.ClockAdapter;

import tokens.TokenException;

import transport.Priority;

import viewhelper.ViewHelper;

public class StubCallbacks implements CallbackSource, ComponentHost, SandboxBackendApi, SessionListener, Continuation, TaskListener, ComponentListener, EventHandler, CellView, SnapRunnable, ViewHelper, ApiClient, ResultHandler, ViewLifecycle {

    public static StubCallbacks shared;
    /**
     * Kind 12 matches no case in create or getValue, so this instance always gets their default
     * branches.
     */
    public static final StubCallbacks noOp = new StubCallbacks(12);

    /**
     * Set once by each constructor: the int constructor takes it as given, the BigInteger
     * constructor uses 22 and the Context constructor uses 9. Only create, on 21, and getValue, on
     * 13, branch on it; every other value takes their default branch.
     */
    public final int kind;


    @Override
    public boolean canAcceptChat(MessageObject chatRef) {
        return true;
    }

    @Override
    public void onMediaStateChanged(int idx, boolean notify, boolean animated, int from, int to, long ms, boolean silent, boolean scheduled, long ms1) {}

    @Override
    public boolean isEnabledFor(int state) {
        return false;
    }

    @Override
    public void onCellBound(CellHolder cell) {}

    @Override
    public void onCellUnbound(CellHolder cell) {}

    @Override
    public boolean canSelectCell(CellHolder cell, int position) {
        return false;
    }

    @Override
    public void onLayoutComplete() {}

    @Override
    public void onCellSelectionChanged(CellHolder cell, boolean selected, boolean animate) {}

    @Override
    public void onScrollIdle() {}

    @Override
    public void onCellMessageChanged(CellHolder cell, ReplyInfo message) {}

    @Override
    public float getCornerRadius() {
        return -1f;
    }

    @Override
    public void onCellRecycled(CellHolder cell) {}

    @Override
    public void onCellSizeChanged(CellHolder cell, int width, int height) {}

    @Override
    public void onCellClicked(CellHolder cell) {}

    @Override
    public void onCellObjectChanged(CellHolder cell, TLObject obj, boolean animate) {}

    @Override
    public CellState getCellState() {
        return null;
    }

    @Override
    public void onEventFired(MediaEvent event) {}

    @Override
    public void onCellTranslated(CellHolder cell, float x, float y) {}

    @Override
    public void onCellFocusChanged(CellHolder cell, boolean focused) {}

    @Override
    public boolean offerRunnable(CellHolder cell, Runnable runnable) {
        return false;
    }

    /**
     * Builds a new object on every call; the locator is read only in the default branch, so kind
     * 21 never touches it.
     */
    @Override
    public Object create(ServiceLocator locator) {
        switch (kind) {
            case 21: {
                // The registry owns the queue and the reference set, and both are handed to the
                // tracked reference and to the cleaner, so all three work on the same objects.
                CleanerRegistry registry = new CleanerRegistry();
                // Nothing outside this block keeps a variable pointing at this screen; it is held
                // only through the tracked reference.
                FormScreen screen = new FormScreen(9);
                ReferenceQueue queue = registry.queue;
                Set references = registry.references;
                // The reference goes into the same set that the cleaner receives below, so the set
                // already holds it when the cleaner starts.
                references.add(new TrackedReference(registry, queue, references, screen));
                // daemon thread that drains the reference queue
                ReferenceCleaner cleaner = new ReferenceCleaner(29, queue, references);
                Thread thread = new Thread(cleaner, "MlKitCleaner");
                // setDaemon has to come before start, or Thread throws
                // IllegalThreadStateException; as a daemon the thread does not keep the JVM alive
                // on its own.
                thread.setDaemon(true);
                thread.start();
                // The registry is returned while the cleaner keeps running, and each kind-21 call
                // starts one more such thread.
                return registry;
            }
            default: {
                // Any kind other than 21 lands here; the object found for Context.class is cast,
                // so a non-Context entry throws ClassCastException.
                return new ContextHolder((Context) locator.get(Context.class));
            }
        }
    }

    @Override
    public void onDocumentRect(CellHolder cell, TLRPC.Document doc, RectF rect) {}

    @Override
    public void onCellHidden(CellHolder cell) {}

    @Override
    public boolean canOpenChat(CellHolder cell, TLRPC.Chat chat) {
        return false;
    }

    @Override
    public void onKeyboardButtonPressed(CellHolder cell, TL_keyboard.KeyboardButtonProto button) {}

    @Override
    public void onCellLongPressed(CellHolder cell) {}

    @Override
    public boolean isBusy() {
        return false;
    }

    @Override
    public void onListReady(List items) {}

    @Override
    public void onCellStateChanged(CellHolder cell, boolean collapsed, boolean animated) {}

    @Override
    public void onCellIndexChanged(CellHolder cell, int newIndex) {}

    @Override
    public void onCellFocusLost(CellHolder cell) {}

    @Override
    public void onCellFocusGained(CellHolder cell) {}

    @Override
    public void onChatMuted(MessageObject chatRef) {}

    @Override
    public boolean onTodoToggled(CellHolder cell, TLRPC.TodoItem todo, boolean checked) {
        return false;
    }

    @Override
    public void onIdle() {}

    @Override
    public void onChatSelected(MessageObject chatRef) {}

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public boolean canHandleId(long uid) {
        return false;
    }

    @Override
    public boolean canCellSwipe(CellHolder cell) {
        return false;
    }

    @Override
    public void onCellSwiped(CellHolder cell) {}

    @Override
    public void onLinkCopied(CellHolder cell, TLRPC.WebPage page, String url, boolean isAuto) {
        // Copies only the url string, using the context of the cell that reported it.
        ClipboardHelper.copyText(cell.getContext(), url);
    }

    @Override
    public boolean isRecording() {
        return false;
    }

    @Override
    public void onInlineButtonPressed(CellHolder cell, TL_keyboard.KeyboardInlineButton btn) {}

    @Override
    public void onChatClicked(CellHolder cell, TLRPC.Chat chat, int type, float x, float y, boolean isDm) {}

    @Override
    public void mixBuffers(ShortBuffer ref, int off1, ShortBuffer out, int off2) {
        // Each output sample consumes two input samples, so the count is half of ref's remaining
        // shorts, capped by the room left in out. With 10 shorts left in ref and 3 in out, e =
        // min(5, 3) = 3: six shorts are read and three written; an odd leftover short in ref is
        // never read.
        int e = ref.remaining() / 2;
        e = Math.min(e, out.remaining());
        for(int i = 0; i < e; i++) {
            // Java evaluates arguments left to right, so the first get supplies hi and the second
            // lo; both buffers' positions advance, leaving them moved past the data consumed and
            // written.
            out.put(mixSamples(ref.get(), ref.get()));
        }
    }

    @Override
    public CharacterStyle getCellStyle(CellHolder cell) {
        return null;
    }

    @Override
    public void onCellDetached(CellHolder cell) {}

    @Override
    public void onChatDetailsChanged(MessageObject chatRef, String phone, String about, String name, String wallpaper, int muted, int flags) {}

    @Override
    public boolean canPreviewChat(CellHolder cell, MessageObject chatRef) {
        return false;
    }

    @Override
    public void onPayload(Object payload) {}

    @Override
    public int getStatusCode() {
        return 0;
    }

    @Override
    public void onCellStyleApplied(CellHolder cell, CharacterStyle style, boolean applied) {}

    @Override
    public void onStart() {}

    @Override
    public boolean onCellExpandRequested(CellHolder cell, boolean expand) {
        return false;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public ReactionHelper getReactionHelper() {
        return null;
    }

    @Override
    public void onCellMeasured(CellHolder cell) {}

    @Override
    public void onMediaAttached(CellHolder cell, TLRPC.MessageExtendedMedia media) {}

    @Override
    public Object resolveResult(r_2 result) {
        return null;
    }

    @Override
    public int getLayoutMode() {
        return 0;
    }

    @Override
    public void onCellShown(CellHolder cell) {}

    @Override
    public void onUserDocumentSent(CellHolder cell, TLRPC.User user, TLRPC.Document doc, String caption) {}

    @Override
    public boolean isThemeCustomized() {
        return Theme.getInstance().customTheme != null;
    }

    @Override
    public float getProgress() {
        return 0f;
    }

    @Override
    public boolean onPollAnswerTapped(CellHolder cell, TLRPC.PollAnswer answer) {
        return false;
    }

    @Override
    public void onReset() {}

    @Override
    public void onCellInfoChanged(CellHolder cell, ThemeInfo info) {}

    @Override
    public FlagDataSource createDataSource() {
        return new AttachmentCodec(false);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean canCellDrag(CellHolder cell) {
        return false;
    }

    @Override
    public int getMaxItems() {
        return 0;
    }

    @Override
    public void onMessageBatch(ArrayList input, CharSequence filter, boolean flag1, int fromId, int startTime, long endTime, boolean flag2, long messageId) {}

    @Override
    public void onDiagnosticCompressed() {
        // Logs at debug level under the same tag that onInstallResult uses.
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public DrawerState getDrawerState() {
        return null;
    }

    @Override
    public void applyColors(boolean animate, float[] colors) {
        // Passes both arguments straight to the Theme singleton without copying the array here.
        Theme.getInstance().applyColors(animate, colors);
    }

    @Override
    public boolean onUserTapped(CellHolder cell, TLRPC.User user) {
        return false;
    }

    @Override
    public boolean isAllowed() {
        return true;
    }

    @Override
    public int getSpanCount() {
        return 0;
    }

    @Override
    public boolean isAnimatable(MessageObject chatRef) {
        return CellAnimator.isAnimatable(chatRef);
    }

    public boolean matchesSequence(CharSequence input) {
        return false;
    }

    @Override
    public void onStringPair(String StringPair1, String StringPair2) {

    }

    @Override
    public void onUserPositioned(CellHolder cell, TLRPC.User user, float fromX, float fromY) {}

    @Override
    public void onReactionPositioned(CellHolder cell, TLRPC.ReactionCount reaction, boolean groupAll, float fromX, float fromY) {}

    @Override
    public boolean onPageBlockTapped(CellHolder cell, TL_iv.PageBlock block) {
        return false;
    }

    @Override
    public void onCellSelected(CellHolder cell) {}

    @Override
    public void onCellDismissed(CellHolder cell) {}

    @Override
    public void onCellHovered(CellHolder cell) {}

    @Override
    public void onCellDragged(CellHolder cell, float x, float y) {}

    //region {@code StubCallbacks(int)}

    public StubCallbacks(int n) {
        // Stores n as kind unchanged; any int is accepted, and values other than 13 and 21 pick
        // the default branches.
        this.kind = n;
    }

    //endregion

    //region {@code StubCallbacks(BigInteger[], BigInteger[], BigInteger, BigInteger, int)}

    public StubCallbacks(
            BigInteger[] v1,
            BigInteger[] v2,
            BigInteger modulus,
            BigInteger prime,
            int securityParameter
    ) {
        // Kind is fixed at 22, a default-branch value. Each array must hold exactly two non-null
        // values, v1 checked before v2; a null array fails at v.length with NullPointerException,
        // and a wrong length or a null element throws IllegalArgumentException naming that array.
        this.kind = 22;
        requireTwoValues(v1, "v1");
        requireTwoValues(v2, "v2");
        BigInteger v1First = v1[0];
        BigInteger v1Second = v1[1];
        BigInteger v2First = v2[0];
        BigInteger v2Second = v2[1];
    }

    /**
     * Length is tested first, so the element reads only run on a two-element array: new
     * BigInteger[3] fails on length alone, while an array holding one value and a null fails on
     * the v[1] test. The message is built by InterpolatorUtils.format from a quote, the name and
     * the fixed text.
     */
    public static void requireTwoValues(BigInteger[] v, String name) {
        if (v.length != 2 || v[0] == null || v[1] == null) {
            throw new IllegalArgumentException(
                    InterpolatorUtils.format(
                            "'",
                            name,
                            "' must consist of exactly 2 (non-null) values"
                    )
            );
        }
    }

    //endregion

    //region {@code StubCallbacks(Context)}

    public StubCallbacks(Context context) {
        // Only sets kind to 9, a value that create and getValue treat as default.
        this.kind = 9;
    }

    //endregion

    public static Calendar getCalendar() {
        // The shared instance is created on first use only; the returned Calendar is a fresh
        // Calendar.getInstance for the default time zone and locale, not taken from shared.
        if (shared == null) {
            shared = new StubCallbacks(5);
        }
        shared.getClass();
        return Calendar.getInstance();
    }

    /**
     * Signed samples are moved to 0..65535 first. When either is below the midpoint the result is
     * their scaled product; otherwise the upper formula applies. With hi = -16384 and lo = 0, m =
     * 16384 and n = 32768, s = 16384 and the result is -16384. With hi = lo = 0, s = 131072 -
     * 32768 - 65536 = 32768 and the result is 0.
     */
    public static short mixSamples(short hi, short lo) {
        // Adding 32768 maps -32768..32767 onto 0..65535, so 32768 is silence and is the midpoint
        // the branch below tests.
        int m = hi + 32768;
        int n = lo + 32768;

        // The long cast matters in the upper branch, where both values are at least 32768 and m *
        // n can reach 65535 * 65535, beyond the int range; in the lower branch one factor is at
        // most 32767, so the product stays under 32767 * 65535 and fits in an int.
        int s = (m < 32768 || n < 32768) ?
                (m * n / 32768) :
                (2 * (m + n) - (int) (((long) m * n) / 32768) - 65536);
        // limit mixed sample value
        if (s == 65536) {
            // Only the upper branch can reach 65536: with hi = lo = 32767, m = n = 65535 and s =
            // 262140 - 131068 - 65536 = 65536. Clamping gives 32767 after the shift; without it
            // the cast would wrap 32768 to -32768.
            s = 65535;
        }
        // Shifts back to the signed range; s is now within -32768..32767, so the cast cannot wrap.
        s -= 32768;
        return (short) s;
    }

    @Override
    public int getCellPosition(CellHolder cell) {
        return 0;
    }

    @Override
    public void onKeyboardButtonLongPressed(CellHolder cell, TL_keyboard.KeyboardButtonProto button) {
        
    }

    @Override
    public void onCellReleased(CellHolder cell) {

    }

    @Override
    public void onPollMediaChanged(CellHolder cell, TLRPC.PollAnswer answer, TLRPC.MessageMedia media, int type) {

    }

    @Override
    public void onCellCollapsed(CellHolder cell) {

    }

    @Override
    public void onCellExpanded(CellHolder cell) {

    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void onCellTimeChanged(CellHolder cell, long duration) {

    }

    /**
     * Checks a value meant to be a Stripe publishable key:
     * <ul>
     * <li>The value is not `null`</li>
     *
     * <li>The value is not the empty string</li>
     *
     * <li>The value does not start with `sk_`, as this is indicative of a secret key</li>
     * </ul>
     *
     * @param key a possible Stripe key
     */
    public static void checkPublishableKey(String key) throws TokenException {
        // Null and empty share one message, and because they are tested first, startsWith never
        // sees null. The prefix test is case-sensitive: "sk_abc" throws, while "SK_abc" or any
        // other non-empty value returns normally.
        if (key == null || key.length() == 0) {
            throw new TokenException(
                    "Invalid Publishable Key: You must use a valid publishable key to create a token.  For more info, see https://stripe.com/docs/stripe.js.",
                    null);
        } else if (key.startsWith("sk_")) {
            throw new TokenException(
                    "Invalid Publishable Key: You are using a secret key to create a token, instead of the publishable one. For more info, see https://stripe.com/docs/stripe.js",
                    null);
        }
    }

    @Override
    public void onScrollLimit(int position, int offset, int limit, boolean reached) {

    }

    @Override
    public void onScrollProgress(int first, int visible, int total, int offset) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onCellPressed(CellHolder cell) {

    }

    @Override
    public void onTitleChanged(String title) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public boolean canHandleItem(ComponentItem item) {
        return false;
    }

    @Override
    public void onCellProgress(CellHolder cell, int progress) {

    }

    @Override
    public float getScale() {
        return -1f;
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public int computeHalfSize(int span, int count, int index) {
        // Integer division truncates toward zero: span 7 gives 3 and span -7 gives -3.
        return span / 2;
    }

    @Override
    public Object getValue() {
        // Each kind-13 call creates a new single-thread executor inside a new wrapper; nothing
        // here keeps or shuts down that executor.
        int kind = this.kind;
        switch (kind) {
            case 13: {
                return new ExecutorWrapper(
                        Executors.newSingleThreadExecutor()
                );
            }
            default: {
                ClockAdapter clock = new ClockAdapter(26);
                // Every Priority constant needs a JobConfig in this map, as the size check after
                // the three puts enforces.
                HashMap<Priority, JobConfig> jobs = new HashMap<>();
                // One immutable empty constraint set is shared by the DEFAULT and HIGHEST entries.
                Set<DeviceConstraint> flags = Collections.emptySet();
                if (flags == null) {
                    throw new NullPointerException("Null flags");
                }
                jobs.put(
                        Priority.DEFAULT,
                        new JobConfig(30000L, 86400000L, flags)
                );
                if (flags == null) {
                    throw new NullPointerException("Null flags");
                }
                jobs.put(
                        Priority.HIGHEST,
                        new JobConfig(1000L, 86400000L, flags)
                );
                if (flags == null) {
                    throw new NullPointerException("Null flags");
                }
                DeviceConstraint[] constraints = {DeviceConstraint.DEVICE_IDLE};
                // VERY_LOW gets its own unmodifiable one-element set holding DEVICE_IDLE; copying
                // into a HashSet first keeps the set independent of the constraints array.
                Set<DeviceConstraint> importantJobConstraintFlags = Collections.unmodifiableSet(
                        new HashSet<>(Arrays.asList(constraints))
                );
                if (importantJobConstraintFlags == null) {
                    throw new NullPointerException("Null flags");
                }
                jobs.put(
                        Priority.VERY_LOW,
                        new JobConfig(86400000L, 86400000L, importantJobConstraintFlags)
                );
                // Counts distinct keys, so a Priority constant added without its own put here
                // makes every default-branch call throw IllegalStateException; a repeated put for
                // one key would not raise the count.
                if (jobs.keySet().size() < Priority.values().length) {
                    throw new IllegalStateException("Not all priorities have been configured");
                }
                new HashMap<>();
                // The clock built with 26 and the three-entry map go into the returned
                // configuration.
                return new SchedulerConfig(clock, jobs);
            }
        }
    }

    @Override
    public int getRequestCount() {
        return 0;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public String getLabelForId(long uid) {
        return null;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getStatusWidth() {
        return 0;
    }

    @Override
    public void runTask(RunnableTask task) {
        // Runs the task on the calling thread before returning; nothing is queued or caught, so an
        // exception from run reaches the caller.
        task.run();
    }

    @Override
    public boolean isSilent(long id) {
        return false;
    }

    @Override
    public String getCellLabel(CellHolder cell) {
        return null;
    }

    @Override
    public void onModeChanged(int mode) {

    }

    @Override
    public void onUserSelected(TLRPC.User user) {

    }

    @Override
    public void onCellTapped(CellHolder cell, int type, float x, float y, boolean longPress) {

    }

    @Override
    public void onCellItemsChanged(CellHolder cell, ArrayList items, int index, int start, int count) {

    }

    @Override
    public void onCellFling(CellHolder cell, float velocityX, float velocityY) {

    }

    @Override
    public void onClear() {

    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public boolean canToggleTodo(CellHolder cell, TLRPC.TodoItem todo) {
        return false;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onSessionEnded(UUID sessionId) {

    }

    @Override
    public void onCellScrolled(CellHolder cell, float dx, float dy) {

    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public void onCellZoom(CellHolder cell, float scale, float focusX, boolean animated) {

    }

    @Override
    public void onInstallResult(int result, Object object) {
        String string = "";

        // Maps result codes to names; 9 and any unlisted code keep the empty string and are logged
        // with an empty message.
        switch (result) {

            case 1:
                string = "RESULT_INSTALL_SUCCESS";
                break;

            case 2:
                string = "RESULT_ALREADY_INSTALLED";
                break;

            case 3:
                string = "RESULT_UNSUPPORTED_ART_VERSION";
                break;

            case 4:
                string = "RESULT_NOT_WRITABLE";
                break;

            case 5:
                string = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;

            case 6:
                string = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;

            case 7:
                string = "RESULT_IO_EXCEPTION";
                break;

            case 8:
                string = "RESULT_PARSE_EXCEPTION";
                break;

            case 10:
                string = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;

            case 11:
                string = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        final String TAG = "ProfileInstaller";
        final int RESULT_IO_EXCEPTION = 7;
        final int RESULT_PARSE_EXCEPTION = 8;
        final int RESULT_BASELINE_PROFILE_NOT_FOUND = 6;
        // Only codes 6, 7 and 8 log at error level with object passed as the throwable, so object
        // must then be a Throwable or null, as any other type makes the cast throw
        // ClassCastException. Other codes ignore object and log at debug level.
        if (result == RESULT_IO_EXCEPTION
                || result == RESULT_PARSE_EXCEPTION
                || result == RESULT_BASELINE_PROFILE_NOT_FOUND) {
            Log.e(TAG, string, (Throwable) object);
        } else {
            Log.d(TAG, string);
        }
    }

    @Override
    public void onCellDrawn(CellHolder cell) {

    }

    @Override
    public Object then(Task task) throws IOException {
        // A successful task's result is cast to Bundle, so a non-Bundle result throws
        // ClassCastException instead of being returned.
        if (task.isSuccessful()) {
            return (Bundle) task.getResult();
        }
        // Level 3 is Log.DEBUG; testing it first skips building the message when debug logging for
        // the tag is off.
        if (Log.isLoggable("Rpc", 3)) {
            Log.d("Rpc", "Error making request: ".concat(String.valueOf(task.getException())));
        }
        // Every unsuccessful task ends here, with the task's exception kept as the cause; a
        // cancelled task has no exception, so the cause is then null.
        throw new IOException("SERVICE_NOT_AVAILABLE", task.getException());
    }
}

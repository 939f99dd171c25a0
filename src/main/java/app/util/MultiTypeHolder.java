/*
 * Bundles many unrelated callbacks and helpers into one class whose behaviour is picked by the
 * constructor used, which fills `first` and `second` with the objects one role needs. Each method
 * casts those two fields to the types of its own role, so a method called on a holder built for
 * another role fails with a ClassCastException. Only accept, dismiss, get and toString branch on
 * `kind`. Roles that keep state across calls do so in these fields: the DRM provisioning queue in
 * enqueueRequest and failPendingRequests, the reusable bounds check in isViewInBounds and
 * findViewInRange, and the reusable byte buffer in serializeMessage.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.animation.AnimationListener;
import app.animation.FloatAnimator;
import audio.recorder.AudioRecordingSession;
import audio.recorder.OutputGeneration;
import app.audioevents.AudioEventListener;
import app.audioevents.CounterReport;
import app.bytes.BigEndian;
import app.callbacks.StatusCallback;
import app.clock.ClockSource;
import app.cloudmsg.MessagingClient;
import app.cloudmsg.MessagingServiceClient;
import app.cloudmsg.MessagingServiceProxy;
import app.collect.FrozenList;
import app.collect.FrozenListIterator;
import app.components.RegistrarEntry;
import app.concurrent.ConnectionListener;
import app.context.ContextHolder;
import app.counters.CodecCounters;
import app.dispatch2.TaggedDispatcher;
import app.drm.DrmSessionHandle;
import app.drm.ProvisionRequest;
import app.drm.RequestTask;
import app.emoji.EmojiEditableFactory;
import app.emoji.EmojiTextWatcher;
import app.events.BitmapSource;
import app.format.TimeFormat;
import app.inject.InstanceProvider;
import app.insets.EdgeValues;
import app.loading.RequestIds;
import app.media.PlaybackCallbacks;
import app.messages.EventEntry;
import app.metadata.MediaDetails;
import app.parcel.ParcelHelper;
import app.photos.PhotoTarget;
import app.pkg.PackageInfoLookup;
import app.ui3.PlayerFragment;
import app.progress.ProgressListener;
import app.recorder.RecorderState;
import app.remote.RemoteApi;
import app.remote.RemoteApiClient;
import app.remote.RemoteApiRequest;
import app.remote.RemoteApiService;
import app.remote.RemoteResultCallback;
import app.events.store.EventStore;
import app.scheduler.Scheduler;
import app.scheduler.SchedulerConfig;
import app.services.Checks;
import app.services.ServiceClient;
import app.sheet.PanelState;
import app.stats.StatsData;
import app.stats.StatsDialogController;
import app.store.ScopedStore;
import app.telemetry.BinderProxy;
import app.telemetry.FutureChains;
import app.ui2.DispatchAdapter;
import app.ui2.EngineConnection;
import analytics.EventTime;
import app.viewbounds.CryptoHelper;
import app.viewbounds.RoomSummary;

import com.google.android.gms.common.api.internal.q_2;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.telegram.messenger.AccountManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ChatMenuDelegate;
import org.telegram.messenger.CssStyle;
import org.telegram.messenger.DialogKeys;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.MessageInfo;
import org.telegram.messenger.MessageSender;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.RecordingSession;
import org.telegram.messenger.StyleAttributes;
import org.telegram.messenger.VoiceMessageFactory;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Cells.ItemCell;
import org.telegram.ui.Cells.ValueCell;
import org.telegram.ui.Components.AlertHelper;
import org.telegram.ui.Components.AttachAlert;
import org.telegram.ui.Components.BottomSheetBuilder;
import org.telegram.ui.Components.MuteMenuDelegate;
import org.telegram.ui.Components.PendingAction;
import org.telegram.ui.Components.PlayerControls;
import org.telegram.ui.Components.VideoPlayerDelegate;
import org.telegram.ui.Components.RangePicker;
import org.telegram.ui.Components.SeekBarDelegate;
import org.telegram.ui.Components.SeekRunnable;
import org.telegram.ui.Components.SendDelegate;
import org.telegram.ui.Components.ServiceRef;
import org.telegram.ui.Components.StatsDelegate;
import org.telegram.ui.Components.StatsOption;
import org.telegram.ui.Components.VideoPlayer;
import org.telegram.ui.AlphaTuningFragment;
import org.telegram.ui.AspectRatioLayout;
import org.telegram.ui.ChatFragment;
import org.telegram.ui.EditableListFragment;
import org.telegram.ui.NotificationSettingsFragment;
import org.telegram.ui.Particle;
import org.telegram.ui.ProgressRunnable;
import org.telegram.ui.RemoveItemListener;
import org.telegram.ui.RetryRunnable;
import org.telegram.ui.ScheduleListener;
import org.telegram.ui.SecretMediaViewer;
import org.telegram.ui.StatsRequest;
import org.telegram.ui.StatsSheet;
import org.telegram.ui.StickerAnimator;
import org.telegram.ui.WalletScene;
import org.xml.sax.Attributes;

import ru.koddela.telegram.demo.R;

/**
 * Most interface methods are empty or return constants; the ones with bodies read `first` and
 * `second` and hand work to the objects stored there.
 */
public final class MultiTypeHolder implements q_2, BitmapSource, ProgressListener, AnimationListener, MuteMenuDelegate,
		ChatMenuDelegate, SendDelegate, PlaybackCallbacks, ScheduleListener, VideoPlayerDelegate, SeekBarDelegate,
		StatsDelegate, InstanceProvider {
	/**
	 * Primary payload whose type depends on the role, for example a Resources for kind 19, a
	 * HashSet of sessions for the DRM queue, or a Rect for list clicks.
	 */
	public Object first;
	/**
	 * Secondary payload; in the DRM queue it marks the session whose provisioning request is in
	 * flight and is null when none is.
	 */
	public Object second;
	/**
	 * Read only by the switches in accept, dismiss, get and toString; every other method trusts
	 * the field types instead.
	 */
	public final int kind;

	public MultiTypeHolder(int kind, Object first, Object second) {
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	/**
	 * Styles are searched in list order and the first non-null property wins, so with class="a b"
	 * a colour defined by both comes from a. A null or empty list (neither style nor class
	 * attribute) goes straight to the raw XML attribute.
	 */
	public String findAttribute(String name) {
		ArrayList styles = (ArrayList) first;
		String value = null;
		if (styles != null && !styles.isEmpty()) {
			int size = styles.size();
			for (int i = 0; i < size; i++) {
				value = (String) ((CssStyle) styles.get(i)).properties.get(name);
				if (value != null) {
					break;
				}
			}
		}
		if (value == null) {
			return StyleAttributes.getAttribute(name, (Attributes) second);
		}
		return value;
	}

	/**
	 * Only one selected photo is applied, the first that the HashMap's value iterator yields, so
	 * with several selections the choice follows map order. The send parameters are ignored.
	 */
	@Override
	public void onSendPressed(int button, boolean arg, boolean notify, int date, int period, long effect,
			boolean invert, boolean asDocument, long price) {
		AttachAlert alert = (AttachAlert) first;
		try {
			HashMap<Object, Object> selectedPhotos = alert.photoLayout.getSelectedPhotos();
			if (!selectedPhotos.isEmpty()) {
				MessageInfo entry = (MessageInfo) selectedPhotos.values().iterator().next();
				String path = entry.path;
				// The entry's path is preferred, and fallbackPath is used only when path is null.
				String source = path == null ? entry.fallbackPath : path;
				PhotoTarget target = (PhotoTarget) second;
				target.applyImage(target.decodeFile(source, true));
				alert.dismiss();
			}
		} catch (Throwable e) {
			FileLog.error(e);
		}
	}

	@Override
	public void onMuteFor(int seconds) {
		// The sheet is dismissed before the mute state changes, on both branches.
		ChatFragment chat = (ChatFragment) second;
		((BottomSheetBuilder) first).dismiss();
		// Zero seconds takes the unmute branch: the mute state is updated only when the dialog
		// currently reads as muted, and the bulletin uses type 4. Any other value mutes for that
		// many seconds and uses type 5.
		if (seconds == 0) {
			if (chat.getMessagesController().isDialogMuted(chat.dialogId, chat.getTopicId(), null)) {
				chat.updateMuteState(true);
			}
			if (AlertHelper.canShow(chat)) {
				AlertHelper.createMuteForBulletin(chat, 4, seconds, chat.getResourceProvider()).show();
			}
		} else {
			chat.getNotificationsController().muteFor(chat.dialogId, seconds, chat.getTopicId());
			if (AlertHelper.canShow(chat)) {
				AlertHelper.createMuteForBulletin(chat, 5, seconds, chat.getResourceProvider()).show();
			}
		}
	}

	/**
	 * Returns null when the attribute is missing or the text is neither '#' hex nor a known name.
	 * Hex results carry only the digits given, so "#ff0000" yields 16711680 while "red" yields
	 * -65536.
	 */
	public Integer parseColor(String name) {
		String value = findAttribute(name);
		if (value == null) {
			return null;
		}
		try {
			// A leading '#' is dropped, so "#1a2b3c" gives 0x1A2B3C. Values without it go to the
			// name lookup. Eight hex digits above 7fffffff throw and fall through to the name
			// lookup, which usually yields null.
			if (!value.startsWith("#")) {
				throw new NumberFormatException(value);
			}
			return Integer.parseInt(value.substring(1), 16);
		} catch (NumberFormatException e) {
			// Lower-casing first makes "Red" and "RED" match as well.
			switch (value.toLowerCase()) {
				case "yellow":
					return -256;
				case "red":
					return -65536;
				case "blue":
					return -16776961;
				case "cyan":
					return -16711681;
				case "gray":
					return -7829368;
				case "black":
					return -16777216;
				case "green":
					return -16711936;
				case "white":
					return -1;
				case "magenta":
					return -65281;
				default:
					return null;
			}
		}
	}

	/**
	 * getIdentifier returns 0 when no string with that name exists in the package, which is mapped
	 * to null rather than letting getString throw.
	 */
	public String lookupStringResource(String name) {
		String packageName = (String) second;
		Resources resources = (Resources) first;
		int identifier = resources.getIdentifier(name, "string", packageName);
		if (identifier == 0) {
			return null;
		}
		return resources.getString(identifier);
	}

	/**
	 * Copies the parent and child edges into the one check object this holder reuses, sets the
	 * fixed flag set, and lets the check decide. findViewInRange overwrites the same fields, so
	 * the two must not run at the same time.
	 */
	public boolean isViewInBounds(View view) {
		CryptoHelper check = (CryptoHelper) second;
		RoomSummary bounds = (RoomSummary) first;
		int parentStart = bounds.getParentStart();
		int parentEnd = bounds.getParentEnd();
		int childStart = bounds.getChildStart(view);
		int childEnd = bounds.getChildEnd(view);
		check.parentStart = parentStart;
		check.parentEnd = parentEnd;
		check.childStart = childStart;
		check.childEnd = childEnd;
		check.flags = 24579;
		return check.matches();
	}

	// Multiplies the block in GF(2^128) using the precomputed per-byte table.
	public void transformBlock(byte[] block) {
		// The table holds 256 entries of two longs (high word, low word), indexed by a byte value.
		// The accumulator starts from the entry for the last byte, and the bytes run backwards
		// from 14 down to 0.
		long[] entry = ((long[][]) second)[block[15] & 0xff];
		long high = entry[0];
		long low = entry[1];
		for (int i = 14; i >= 0; i--) {
			long[] next = ((long[][]) second)[block[i] & 0xff];
			// carry keeps the 8 bits that the right shift pushes out of the low word, moved to the
			// top of a long.
			long carry = low << 56;
			low = (low >>> 8 | high << 56) ^ next[1];
			// The high word shifts right by 8 and takes the next entry, and the lost carry bits
			// are folded back in with shifts of 0, 1, 2 and 7.
			high = high >>> 8 ^ next[0] ^ carry ^ carry >>> 1 ^ carry >>> 2 ^ carry >>> 7;
		}
		// The 128-bit result overwrites the input block in place, high word first, in big-endian
		// order.
		BigEndian.putLong(0, high, block);
		BigEndian.putLong(8, low, block);
	}

	/**
	 * A pending discard wins over everything else: the flag is cleared, the recorder released, and
	 * nothing is sent. The next call then finishes normally.
	 */
	public void finishRecording(long duration, byte[] waveform) {
		RecorderState state = (RecorderState) second;
		if (state.pendingDiscard) {
			state.pendingDiscard = false;
			((AudioRecordingSession) state.recorder).release();
			return;
		}
		AudioRecordingSession recorder = (AudioRecordingSession) state.recorder;
		AudioRecordingSession.checkMainThread();
		OutputGeneration output = recorder.output;
		File file;
		// A file exists only when the recorder is in state 5 and has an output; in any other case
		// the error branch below runs.
		if (recorder.state == 5 && output != null) {
			file = output.file;
		} else {
			file = null;
		}
		if (file == null) {
			// Failure posts recordFailed for the recording guid and cancels the recording, so
			// listeners see a failure rather than silence.
			RecordingSession session = (RecordingSession) first;
			IllegalStateException error = new IllegalStateException("Preview file is unavailable");
			MediaController controller = session.controller;
			FileLog.error("AudioRecorderV2 failed", error);
			NotificationCenter.getInstance(controller.account).postNotificationName(NotificationCenter.recordFailed, controller.recordGuid);
			controller.cancelRecording(false);
			return;
		}
		// The success path stores file and duration on the controller before processing, sends the
		// voice message, posts recordSaved and then recordPreviewReady, and only then completes
		// and unlocks recording.
		MediaController controller = ((RecordingSession) first).controller;
		controller.recordedFile = file;
		controller.recordedDuration = duration;
		controller.processRecording(file, duration, waveform);
		MessageSender.getInstance(controller.account).sendVoice(controller.sendDialogId, controller.sendThread,
				VoiceMessageFactory.create(controller, file.getAbsolutePath(), controller.sendOptions));
		NotificationCenter.getInstance(controller.account).postNotificationName(NotificationCenter.recordSaved);
		NotificationCenter.getInstance(controller.account).postNotificationName(NotificationCenter.recordPreviewReady,
				controller.recordGuid, controller.recordTarget, file.getAbsolutePath());
		controller.completeRecording(false);
		MediaController.setRecordingLocked(false);
	}

	/**
	 * Clears the in-flight marker, then snapshots and empties the set before notifying. A session
	 * that re-enqueues from its onError lands in an empty queue with no request in flight and
	 * starts a fresh one. Sessions get error code 1 for a provisioning failure and 3 otherwise.
	 */
	public void failPendingRequests(Exception error, boolean provisionFailure) {
		second = null;
		HashSet sessions = (HashSet) first;
		FrozenList pending = FrozenList.copyOf(sessions);
		sessions.clear();
		FrozenListIterator iterator = pending.listIterator(0);
		while (iterator.hasNext()) {
			DrmSessionHandle session = (DrmSessionHandle) iterator.next();
			session.onError(provisionFailure ? 1 : 3, error);
		}
	}

	@Override
	public void onSeekTo(long position) {}

	/**
	 * Because && binds tighter than ||, stage 3 resets to 1 at any offset, while stage 2 resets
	 * only at offset 0.
	 */
	@Override
	public void onAnimationEnd(float value, int type) {
		PanelState panel = (PanelState) second;
		boolean changed = true;
		if (panel.getOffset() == 0.0F && panel.stage == 2 || panel.stage == 3) {
			panel.stage = 1;
		} else {
			changed = false;
		}
		// At the end value 1.0 the shown size takes the target size; the redraw runnable runs only
		// if the stage or the size changed, while update runs every time.
		if (value == 1.0F && panel.shownSize != panel.targetSize) {
			panel.shownSize = panel.targetSize;
			changed = true;
		}
		if (changed) {
			((Runnable) first).run();
		}
		panel.update();
	}

	@Override
	public void onToggle(boolean enabled) {}

	@Override
	public ConnectionListener decode(byte[] data) {
		// The decoded result is mapped through a dispatcher tagged 15 that refers back to this
		// holder.
		return FutureChains.map(((BitmapSource) first).decode(data), new TaggedDispatcher(this, 15));
	}

	@Override
	public ConnectionListener loadFromDetails(MediaDetails details) {
		ConnectionListener result = ((BitmapSource) first).loadFromDetails(details);
		// A null load result is passed through as null instead of being mapped.
		if (result == null) {
			return null;
		}
		return FutureChains.map(result, new TaggedDispatcher(this, 15));
	}

	/**
	 * Every session joins the set, and duplicates collapse there. A provisioning request starts
	 * only when none is in flight; later sessions wait until failPendingRequests, or whatever
	 * clears `second`, runs.
	 */
	public void enqueueRequest(DrmSessionHandle session) {
		((HashSet) first).add(session);
		if (second != null) {
			return;
		}
		second = session;
		ProvisionRequest request = session.drm.getProvisionRequest();
		session.provisionRequest = request;
		Handler handler = session.handler;
		// The request goes to the session's handler as message 1, with a fresh id from the shared
		// counter and the current elapsed-realtime timestamp.
		handler.obtainMessage(1, new RequestTask(RequestIds.nextId.getAndIncrement(), true,
				SystemClock.elapsedRealtime(), request)).sendToTarget();
	}

	@Override
	public void onDragStart(float value, int type) {}

	@Override
	public void onOpen() {}

	@Override
	public void onDrag(float value) {}

	@Override
	public void onRelease(float value) {}

	@Override
	public int getMode() {
		return 0;
	}

	@Override
	public void onItemChanged(Object item) {}

	@Override
	public boolean canProceed() {
		// Always returns true; the clock reading is discarded.
		System.currentTimeMillis();
		return true;
	}

	@Override
	public void onDragEnd(float value, int type) {}

	@Override
	public void onStateUpdate(int state) {}

	@Override
	public void accept(Object client, Object completionSource) throws RemoteException {
		// Kind 3 talks to the cloud messaging service through a raw transact; every other kind
		// sends a request to the remote API one-way.
		switch (kind) {
			case 3: {
				MessagingClient messaging = (MessagingClient) first;
				TaskCompletionSource source = (TaskCompletionSource) completionSource;
				ServiceClient serviceClient = (MessagingServiceClient) client;
				StatusCallback callback = new StatusCallback(messaging, source);
				Context context = messaging.context;
				// If the package lookup fails, the message is stamped with version code 0.
				int versionCode = 0;
				try {
					versionCode = PackageInfoLookup.of(context).getInfo(0, context.getPackageName()).versionCode;
				} catch (PackageManager.NameNotFoundException e) {
				}
				MessageParcel message = (MessageParcel) second;
				message.versionCode = versionCode;
				MessagingServiceProxy service = (MessagingServiceProxy) serviceClient.getService();
				com.google.android.gms.common.api.h options = new com.google.android.gms.common.api.h(-1, -1, 0, true);
				com.google.android.gms.common.api.g_2 settings = new com.google.android.gms.common.api.g_2(options, true);
				settings.c = false;
				// Parcel layout: interface token, callback binder, then a 1 before each of the two
				// parcelables to mark it as present, the message first and the settings second.
				Parcel data = Parcel.obtain();
				data.writeInterfaceToken("com.google.android.gms.cloudmessaging.internal.ICloudMessagingService");
				data.writeStrongBinder(callback);
				data.writeInt(1);
				message.writeToParcel(data, 0);
				data.writeInt(1);
				settings.writeToParcel(data, 0);
				Parcel reply = Parcel.obtain();
				try {
					// Transaction code 1 waits for the reply, and readException rethrows any
					// exception the service reported. The finally block recycles both parcels on
					// success and on failure.
					service.remote.transact(1, data, reply, 0);
					reply.readException();
				} finally {
					data.recycle();
					reply.recycle();
				}
				return;
			}
			default: {
				RemoteApi api = (RemoteApi) first;
				TaskCompletionSource source = (TaskCompletionSource) completionSource;
				ServiceClient serviceClient = (RemoteApiClient) client;
				// The default branch sends with no reply parcel, so a remote failure comes back
				// only through the callback completing the task.
				RemoteResultCallback callback = new RemoteResultCallback(api, source, 0);
				BinderProxy service = (RemoteApiService) serviceClient.getService();
				RemoteApiRequest request = (RemoteApiRequest) second;
				Parcel data = service.obtainData();
				ParcelHelper.writeBinder(data, callback);
				ParcelHelper.writeParcelable(data, request);
				service.sendOneWay(data, 1);
				return;
			}
		}
	}

	/**
	 * Only ItemCell views with a live activity are handled. A tap inside the cell's image hit rect
	 * returns false so default handling proceeds, and a tap elsewhere opens a one-item dialog and
	 * consumes the event.
	 */
	@Override
	public boolean onItemClick(float x, float y, int position, View view) {
		Rect hitRect = (Rect) first;
		BaseFragment fragment = (EditableListFragment) second;
		if (fragment.getParentActivity() != null && view instanceof ItemCell) {
			((ImageView) view.getTag(R.id.object_tag)).getHitRect(hitRect);
			if (!hitRect.contains((int) x, (int) y)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getParentActivity());
				builder.setItems(new CharSequence[]{LocaleController.getString(2131751598, null)},
						new RemoveItemListener(this, position, 0));
				fragment.showDialog(builder.dialog);
				return true;
			}
		}
		return false;
	}

	@Override
	public void onAnimationUpdate(int id, float value, float velocity, FloatAnimator animator) {
		// The same value drives all three animators, and the redraw runnable runs on every frame.
		PanelState panel = (PanelState) second;
		panel.topAnimator.setValue(value);
		panel.bottomAnimator.setValue(value);
		panel.fadeAnimator.setValue(value);
		((Runnable) first).run();
	}

	@Override
	public void onStatsLoaded(StatsRequest request, StatsData data, boolean cached) {
		StatsSheet sheet = (StatsSheet) second;
		RangePicker picker = sheet.rangePicker;
		// Null data leaves the sheet untouched, including the picker's applied state.
		if (data != null) {
			((StatsDialogController) first).apply(data);
			sheet.chartView.refresh();
			StatsDialogController stats = sheet.stats;
			StatsOption[] options = sheet.options;
			ValueCell[] cells = sheet.cells;
			ValueCell cell0 = cells[0];
			// Each option's value is written only when its cell exists, so an option without a
			// cell keeps its old value.
			if (cell0 != null) {
				cell0.setValue(options[0].value = stats.firstValue, true);
			}
			ValueCell cell1 = cells[1];
			if (cell1 != null) {
				cell1.setValue(options[1].value = stats.secondValue, true);
			}
			ValueCell cell2 = cells[2];
			if (cell2 != null) {
				cell2.setValue(options[2].value = stats.thirdValue, true);
			}
			ValueCell cell3 = cells[3];
			if (cell3 != null) {
				cell3.setValue(options[3].value = stats.fourthValue, true);
			}
			ValueCell cell4 = cells[4];
			if (cell4 != null) {
				cell4.setValue(options[4].value = stats.fifthValue, true);
			}
			// After the values, the timeline jumps to the picker's current selection and the
			// picker is marked applied.
			long selected = picker.getSelected();
			sheet.timeline.setValue(selected, true);
			picker.setApplied(true);
		}
	}

	@Override
	public void clear() {}

	@Override
	public void onReset() {}

	@Override
	public void onScale(float value) {}

	@Override
	public void onMediaSelected(ArrayList list, CharSequence caption, boolean notify, int date, int period,
			long effect, boolean invert, long price) {}

	@Override
	public void dismiss() {
		// Kind 11 dismisses the bottom sheet held in `first`; every other kind dismisses the stats
		// sheet in `second`.
		switch (kind) {
			case 11:
				((BottomSheetBuilder) first).dismiss();
				return;
			default:
				((StatsSheet) second).dismiss();
				return;
		}
	}

	public void reportCounters(CodecCounters counters) {
		// Publishes the counters' latest values before they are read on the handler's thread.
		synchronized (counters) {
		}
		// The handler is null when the holder was built without a listener, and then nothing is
		// reported.
		Handler handler = (Handler) first;
		if (handler != null) {
			handler.post(new CounterReport(this, counters, 0));
		}
	}

	@Override
	public void onPause() {}

	@Override
	public void onVolumeChanged(float volume) {}

	@Override
	public void onSpeedChanged(float speed) {}

	/**
	 * Reads the meta-data declared on the service named by the ServiceRef and turns each registrar
	 * entry into a RegistrarEntry of kind 1. A missing PackageManager, missing service info or
	 * unknown component all lead to an empty list.
	 */
	public ArrayList discoverRegistrars() {
		ArrayList list = new ArrayList<>();
		ServiceRef ref = (ServiceRef) second;
		Context context = (Context) first;
		Class serviceClass = (Class) ref.serviceClass;
		BaseBundle metadata = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			if (packageManager == null) {
				Log.w("ComponentDiscovery", "Context has no PackageManager.");
			} else {
				ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, serviceClass), 128);
				if (serviceInfo == null) {
					Log.w("ComponentDiscovery", serviceClass + " has no service info.");
				} else {
					metadata = serviceInfo.metaData;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.w("ComponentDiscovery", "Application info not found.");
		}
		List names;
		if (metadata == null) {
			Log.w("ComponentDiscovery", "Could not retrieve metadata, returning empty list of registrars.");
			names = Collections.EMPTY_LIST;
		} else {
			ArrayList found = new ArrayList<>();
			names = found;
			for (String key : metadata.keySet()) {
				// A key counts only when its value equals the registrar marker and the key carries
				// the 31-character components prefix. substring(31) strips that prefix, so
				// "com.google.firebase.components:x.Y" yields "x.Y".
				if ("com.google.firebase.components.ComponentRegistrar".equals(metadata.get(key))
						&& key.startsWith("com.google.firebase.components:")) {
					found.add(key.substring(31));
				}
			}
		}
		// Entries follow the meta-data key iteration order.
		for (String name : (List<String>) names) {
			list.add(new RegistrarEntry(name, 1));
		}
		return list;
	}

	@Override
	public void onFrameDropped(int count, long elapsed) {}

	@Override
	public Object get() {
		// Every call builds a new object: kind 5 a ScopedStore over the held context and engine
		// connection, any other kind a Scheduler with a new time format and clock and the event
		// store fetched from `first` at that moment.
		switch (kind) {
			case 5: {
				Context context = (Context) ((ContextHolder) first).value;
				EngineConnection holder = (EngineConnection) ((DispatchAdapter) second).get();
				return new ScopedStore(context, holder);
			}
			default: {
				TimeFormat format = new TimeFormat(26);
				ClockSource clock = new ClockSource(26);
				Object store = ((InstanceProvider) first).get();
				InstanceProvider provider = (InstanceProvider) second;
				EventStore eventStore = (EventStore) store;
				SchedulerConfig config = SchedulerConfig.DEFAULT;
				return new Scheduler(format, clock, config, eventStore, provider);
			}
		}
	}

	@Override
	public CharSequence getContentDescription() {
		return null;
	}

	@Override
	public void onResume() {}

	@Override
	public void runAction(PendingAction action) {
		// Runs the action at once, on the caller's thread.
		action.run();
	}

	@Override
	public void onScheduleConfirmed(boolean notify) {
		// The scene fragment is finished before scheduling, and its target and date are read from
		// it afterwards.
		Particle delegate = ((StickerAnimator) second).owner;
		delegate.fragment.finishFragment();
		ChatFragment chat = (ChatFragment) first;
		WalletScene scene = delegate.fragment;
		// Schedules for one day after the chosen date.
		chat.scheduleAt(scene.scheduleTarget, scene.scheduleDate + 86400, notify);
	}

	@Override
	public void onUserSelected(TLRPC.User user) {}

	@Override
	public void onZoom(float value) {}

	@Override
	public void onTimeUpdate(long time) {}

	@Override
	public void onSeekRequested(long position, boolean fromUser) {}

	@Override
	public boolean isLocked() {
		return false;
	}

	@Override
	public void onAlphaChanged(boolean done, float alpha) {
		// The alpha lives in a static field, so it is shared by every instance. The label and the
		// preview refresh on each change, whether or not `done` is set.
		AlphaTuningFragment.alpha = alpha;
		((TextView) first).setText("Alpha " + AlphaTuningFragment.alpha);
		((AlphaTuningFragment) second).previewView.redraw();
	}

	@Override
	public void onOffsetChanged(float offset) {}

	@Override
	public void onStart() {}

	@Override
	public void onSeekProgress(boolean tracking, float progress) {
		SeekRunnable hideRunnable = (SeekRunnable) first;
		PlayerControls controls = (PlayerControls) second;
		VideoPlayer player = controls.player;
		if (player != null) {
			long duration = player.getDuration();
			// The margin scales progress up slightly, and durations below 60 count as 60. With a
			// 60000 duration, progress 0.5 gives a margin of about 0.0000467 and a position of
			// about 30001. With a 30 duration, progress 1.0 gives 1.049 times 30, which is 31,
			// past the end.
			float margin = 2.8F / Math.max(60L, duration);
			long position = controls.seekPosition = (long) ((progress / (1.0F - margin) * margin + progress) * duration);
			controls.player.seekTo(position, !tracking);
			// On release the hide runnable is cancelled and re-posted 120 ms later, so only one is
			// pending.
			if (!tracking) {
				AndroidUtilities.cancelRunOnUIThread(hideRunnable);
				AndroidUtilities.runOnUIThread(hideRunnable, 120L);
			}
		}
	}

	@Override
	public void onError(VideoPlayer player, Exception e) {
		SecretMediaViewer viewer = (SecretMediaViewer) second;
		int retries = viewer.retryCount;
		// While retries remain, each error uses one and re-posts a RetryRunnable for the same file
		// after 100 ms; once they run out, the error is only logged.
		if (retries > 0) {
			retries--;
			viewer.retryCount = retries;
			File file = (File) first;
			AndroidUtilities.runOnUIThread(new RetryRunnable(2, this, file), 100L);
			return;
		}
		FileLog.error(e);
	}

	@Override
	public void onRenderedFirstFrame(EventTime event) {}

	@Override
	public void onSeekFinished(EventTime event) {}

	@Override
	public void onSeekStarted(EventTime event) {}

	@Override
	public void onStateChanged(boolean playWhenReady, int state) {
		SecretMediaViewer viewer = (SecretMediaViewer) second;
		ProgressRunnable progress = viewer.progressRunnable;
		if (viewer.player != null && viewer.textureView != null) {
			// Cancelling before posting restarts the progress runnable without queuing a second
			// copy.
			AndroidUtilities.cancelRunOnUIThread(progress);
			AndroidUtilities.runOnUIThread(progress);
			// Keeps the screen on unless playback is idle or ended.
			if (state != 4 && state != 1) {
				try {
					viewer.activity.getWindow().addFlags(128);
				} catch (Exception e) {
					FileLog.error(e);
				}
			} else {
				try {
					viewer.activity.getWindow().clearFlags(128);
				} catch (Exception e) {
					FileLog.error(e);
				}
			}
			// Reaching state 3 makes the aspect layout visible if it is hidden.
			if (state == 3 && viewer.aspectLayout.getVisibility() != 0) {
				viewer.aspectLayout.setVisibility(0);
			}
			// `playing` tracks the player. When it drops while in state 4, playback is marked
			// ended, then either the viewer closes (animated unless animations are off) or
			// playback loops from position 0.
			if (viewer.player.isPlaying() && state != 4) {
				if (!viewer.playing) {
					viewer.playing = true;
				}
			} else if (viewer.playing) {
				viewer.playing = false;
				if (state == 4) {
					viewer.playbackEnded = true;
					if (viewer.closeOnEnd) {
						viewer.closeViewer(true, !viewer.animationsOff);
					} else {
						viewer.player.seekTo(0L, false);
						viewer.player.play();
					}
				}
			}
		}
	}

	@Override
	public boolean onSurfaceDestroyed(SurfaceTexture texture) {
		return false;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture texture) {}

	@Override
	public void onVideoSizeChanged(int width, int height, int rotation, float pixelRatio) {
		AspectRatioLayout layout = ((SecretMediaViewer) second).aspectLayout;
		if (layout != null) {
			// A zero height falls back to ratio 1.0 and avoids dividing by zero. Otherwise, 1920
			// by 1080 with pixel ratio 1 gives about 1.778.
			layout.setAspectRatio(height == 0 ? 1.0F : width * pixelRatio / height, 0);
		}
	}

	@Override
	public void onStop() {}

	/**
	 * The buffer is shared by every call and reset first, so each result holds one entry, and
	 * calls must not overlap. Layout: scheme bytes, a 0 byte, value bytes, a 0 byte, duration and
	 * id as big-endian longs, then the raw data.
	 */
	public byte[] serializeMessage(EventEntry entry) {
		DataOutputStream output = (DataOutputStream) second;
		ByteArrayOutputStream buffer = (ByteArrayOutputStream) first;
		buffer.reset();
		try {
			// writeBytes keeps only the low byte of each char.
			output.writeBytes(entry.scheme);
			output.writeByte(0);
			output.writeBytes(entry.value);
			output.writeByte(0);
			output.writeLong(entry.duration);
			output.writeLong(entry.id);
			output.write(entry.data);
			output.flush();
			return buffer.toByteArray();
		} catch (IOException e) {
			// An IOException from the in-memory stream is rethrown unchecked.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onMuteToggle() {
		((BottomSheetBuilder) first).dismiss();
		// The bulletin shows the mute state as read after updateMuteState has run.
		ChatFragment chat = (ChatFragment) second;
		chat.updateMuteState(true);
		AlertHelper.createMuteBulletin(chat,
				chat.getMessagesController().isDialogMuted(chat.dialogId, chat.getTopicId(), null),
				chat.themeDelegate).show();
	}

	@Override
	public void onOpenSettings() {
		((BottomSheetBuilder) first).dismiss();
		ChatFragment chat = (ChatFragment) second;
		// Settings open only for a non-zero dialog outside chat mode 3; the topic id is added only
		// when it is non-zero.
		if (chat.dialogId != 0L && chat.chatMode != 3) {
			Bundle bundle = new Bundle();
			bundle.putLong("dialog_id", chat.dialogId);
			if (chat.getTopicId() != 0L) {
				bundle.putLong("topic_id", chat.getTopicId());
			}
			chat.presentFragment(new NotificationSettingsFragment(bundle, chat.themeDelegate));
		}
	}

	@Override
	public void onTranslate(float value) {}

	@Override
	public String toString() {
		switch (kind) {
			case 23:
				// Kind 23 prints the two edge value sets; every other kind uses the default Object
				// form.
				return "Bounds{lower=" + (EdgeValues) first + " upper=" + (EdgeValues) second + "}";
			default:
				return super.toString();
		}
	}

	@Override
	public void onVisibilityChanged(boolean visible) {}

	/**
	 * Walks indices from start toward end, stopping before end; start == end returns null. Start 5
	 * and end 0 visit 5, 4, 3, 2, 1. A preferred match returns at once, while an acceptable match
	 * keeps the last one seen in walk order. Flags of 0 switch a test off.
	 */
	public View findViewInRange(int start, int end, int preferredFlags, int acceptableFlags) {
		CryptoHelper check = (CryptoHelper) second;
		RoomSummary bounds = (RoomSummary) first;
		int parentStart = bounds.getParentStart();
		int parentEnd = bounds.getParentEnd();
		int step = end > start ? 1 : -1;
		View acceptable = null;
		for (; start != end; start += step) {
			View child = bounds.getChildAt(start);
			int childStart = bounds.getChildStart(child);
			int childEnd = bounds.getChildEnd(child);
			check.parentStart = parentStart;
			check.parentEnd = parentEnd;
			check.childStart = childStart;
			check.childEnd = childEnd;
			if (preferredFlags != 0) {
				check.flags = preferredFlags;
				if (check.matches()) {
					return child;
				}
			}
			if (acceptableFlags != 0) {
				check.flags = acceptableFlags;
				if (check.matches()) {
					acceptable = child;
				}
			}
		}
		return acceptable;
	}

	@Override
	public void onSoundToggle() {
		((BottomSheetBuilder) first).dismiss();
		ChatFragment chat = (ChatFragment) second;
		SharedPreferences prefs = AccountManager.getInstance(ChatFragment.accountOf(chat)).notificationPrefs;
		// The current setting defaults to on when no value is stored; the inverse is written back
		// under the same dialog and topic key.
		int enabled = prefs.getBoolean("sound_enabled_" + DialogKeys.keyFor(chat.dialogId, chat.getTopicId(), false), true) ? 1 : 0;
		prefs.edit().putBoolean("sound_enabled_" + DialogKeys.keyFor(chat.dialogId, chat.getTopicId(), false), (enabled ^ 1) != 0).apply();
		if (AlertHelper.canShow(chat)) {
			// The bulletin receives the value from before the toggle.
			AlertHelper.createSoundBulletin(enabled, chat, chat.getResourceProvider()).show();
		}
		chat.updateTitleIcons(false);
	}

	@Override
	public void onCancel() {}

	@Override
	public void onClose() {}

	@Override
	public void onProgress(float value, int type) {}

	@Override
	public void onRotate(float angle) {}

	/**
	 * Both payload fields stay null, and the flag is not stored.
	 */
	public MultiTypeHolder(int kind, boolean flag) {
		this.kind = kind;
	}

	@Override
	public void onRenderedFirstFrame() {
		SecretMediaViewer viewer = (SecretMediaViewer) second;
		// The container is invalidated only for the first rendered frame.
		if (!viewer.firstFrameShown) {
			viewer.firstFrameShown = true;
			viewer.containerView.invalidate();
		}
	}

	/**
	 * Arguments arrive as second, then first, the reverse of the fields' order in the
	 * three-argument constructor.
	 */
	public MultiTypeHolder(Object second, Object first, boolean flag, int kind) {
		this.kind = kind;
		this.second = second;
		this.first = first;
	}

	public MultiTypeHolder(Context context) {
		kind = 19;
		Checks.notNull(context);
		Resources resources = context.getResources();
		first = resources;
		// The package name comes from one of the app's own string resources, so
		// lookupStringResource searches the package that owns them.
		second = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
	}

	/**
	 * Exactly one field is set: `first` holds a platform Messenger, or `second` holds the compat
	 * wrapper. Any other descriptor is logged and fails with RemoteException.
	 */
	public MultiTypeHolder(IBinder binder) throws RemoteException {
		kind = 0;
		String descriptor = binder.getInterfaceDescriptor();
		if (Objects.equals(descriptor, "android.os.IMessenger")) {
			first = new Messenger(binder);
			second = null;
		} else {
			if (!Objects.equals(descriptor, "com.google.android.gms.iid.IMessengerCompat")) {
				Log.w("MessengerIpcClient", "Invalid interface descriptor: ".concat(String.valueOf(descriptor)));
				throw new RemoteException();
			}
			second = new CompatMessenger(binder);
			first = null;
		}
	}

	public MultiTypeHolder(PlayerFragment fragment) {
		kind = 21;
		first = fragment;
	}

	public MultiTypeHolder(PlayerControls controls) {
		kind = 12;
		second = controls;
		// The SeekRunnable wraps this holder and serves as the hide runnable that onSeekProgress
		// schedules.
		first = new SeekRunnable(this, 6);
	}

	public MultiTypeHolder(String userId, String value) {
		kind = 29;
		first = userId;
		second = value;
		// An empty userId throws, after both fields have been set.
		if (userId.length() <= 0) {
			throw new IllegalArgumentException("userId should not be empty");
		}
	}

	public MultiTypeHolder(RoomSummary bounds) {
		kind = 26;
		first = bounds;
		// A single check object is created here with no flags, and isViewInBounds and
		// findViewInRange reuse it.
		CryptoHelper check = new CryptoHelper();
		check.flags = 0;
		second = check;
	}

	public MultiTypeHolder(Handler handler, AudioEventListener listener) {
		kind = 2;
		// With no listener the handler is dropped, so reportCounters posts nothing.
		if (listener == null) {
			handler = null;
		}
		first = handler;
		second = listener;
	}

	public MultiTypeHolder(EditText editText) {
		kind = 24;
		first = editText;
		EmojiTextWatcher watcher = new EmojiTextWatcher(editText);
		second = watcher;
		// The watcher is attached before the editable factory is installed.
		editText.addTextChangedListener(watcher);
		// The shared factory is created once, under its lock.
		if (EmojiEditableFactory.instance == null) {
			synchronized (EmojiEditableFactory.lock) {
				if (EmojiEditableFactory.instance == null) {
					EmojiEditableFactory factory = new EmojiEditableFactory();
					// A failed class lookup is swallowed, and the factory is still published.
					try {
						EmojiEditableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false,
								EmojiEditableFactory.class.getClassLoader());
					} catch (Throwable e) {
					}
					EmojiEditableFactory.instance = factory;
				}
			}
		}
		editText.setEditableFactory(EmojiEditableFactory.instance);
	}

	public MultiTypeHolder(int kind) {
		this.kind = kind;
		// Kind 18 gets the buffer and data stream pair for serializeMessage. Every other kind gets
		// an empty set for the DRM queue, with `second` null so the first enqueueRequest starts a
		// request.
		switch (kind) {
			case 18: {
				ByteArrayOutputStream stream = new ByteArrayOutputStream(512);
				first = stream;
				second = new DataOutputStream(stream);
				return;
			}
			default:
				first = new HashSet<>();
				return;
		}
	}

	public MultiTypeHolder(EditableListFragment fragment) {
		kind = 14;
		second = fragment;
		// The Rect is allocated once, for onItemClick to reuse.
		first = new Rect();
	}

	public MultiTypeHolder(Attributes attributes, HashMap styles) {
		kind = 8;
		second = attributes;
		String style = StyleAttributes.getAttribute("style", attributes);
		// An inline style attribute takes precedence and becomes the only entry; class styles are
		// used only when it is absent. If neither attribute exists, `first` stays null.
		if (style != null) {
			ArrayList list = new ArrayList<>();
			first = list;
			list.add(new CssStyle(style));
		} else {
			String classes = StyleAttributes.getAttribute("class", attributes);
			if (classes != null) {
				first = new ArrayList<>();
				// Names are split on single spaces and trimmed, and names with no style in the map
				// are skipped, so class="a  b" tries "a", "" and "b".
				String[] names = classes.split(" ");
				for (int i = 0; i < names.length; i++) {
					CssStyle cssStyle = (CssStyle) styles.get(names[i].trim());
					if (cssStyle != null) {
						((ArrayList) first).add(cssStyle);
					}
				}
			}
		}
	}
}

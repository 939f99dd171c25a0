/*
 * Runs one of many posted actions, chosen by an integer kind. The constructor stores the kind,
 * target and payload, and run() later casts target and payload to the types that kind expects.
 * Each branch then calls into a screen, a session manager, a player state, a metrics reporter, a
 * token task or a pending-request cache. Several branches first check a finished or closed flag so
 * that a callback arriving late does not touch a closed screen. A kind paired with the wrong
 * target or payload types throws ClassCastException when run() casts them.
 */
package app.ui2;

import app.dispatch.ConfirmCallback;
import dispatch.TransportCallback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.text.SpannableString;
import android.widget.Toast;

import analytics.AnalyticsDispatcher;
import analytics.AnalyticsEvent;
import analytics.EventTimeInfo;
import analytics.MetricsReporter;

import audio.AudioEvents;

import app.spans.CacheSizeInfo;
import app.spans.CallbackHolder;
import billing.PendingRequestCache;
import app.spans.ResultCallback;
import app.spans.StyleKey;

import app.community.ChatActionCallback;

import app.util.MultiTypeHolder;

import media.ContentTimeline;
import media.PeriodInfo;

import messaging.IntentDispatcher;
import messaging.TokenTask;

import player.DecoderStats;
import player.HolderSnapshot;
import app.core.MultiRoleHandler;
import player.PlaybackSnapshot;
import player.PlaybackUpdate;
import player.PlaylistSnapshot;
import app.core.ServiceHolder;
import app.core.ServiceState;

import app.data.ChatLinkRegistry;

import app.telemetry.Preconditions;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ChatTarget;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.Utilities;
import org.telegram.ui.Components.VideoTextureView;
import org.telegram.ui.koddela.KodDelaOfficeActivity;

/**
 * Runs one of several posted actions, chosen by {@code kind}, on {@code target} with {@code payload}.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Values 0 to 28 each have their own branch; any other value, including a negative one, falls
     * through to the default branch that reports decoder stats.
     */
    public final int kind;
    /**
     * Neither target nor payload is checked for null here; each branch casts them and most
     * dereference them straight away.
     */
    public final Object target;
    public final Object payload;

    public DispatchRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Always sets kind 13 and keeps the audio buffer as payload; the variant argument is not
     * stored.
     */
    public DispatchRunnable(PageEditorFragment recognizer, int variant, byte[] audio) {
        this.kind = 13;
        this.target = recognizer;
        this.payload = audio;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0 -> {
                VoiceTranscriber v = (VoiceTranscriber) target;
                String err = (String) payload;
                // A null error is replaced by "DECODE_FAILED", so fail always receives a non-null
                // reason; its first argument is always null.
                v.fail(null, err == null ? "DECODE_FAILED" : err);
            }
            case 1 -> {
                KodDelaSettingsFragment self0 = (KodDelaSettingsFragment) target;
                Boolean active = (Boolean) payload;
                // Objects.equals copes with a null remoteState or payload, so a repeated value,
                // including two nulls, skips the rebuild; items are repopulated only once
                // contentLayout exists.
                if (!self0.isFinished && !Objects.equals(self0.remoteState, active)) {
                    self0.remoteState = active;
                    if (self0.contentLayout != null) self0.populateItems();
                }
            }
            case 2 -> {
                ContactsSyncFragment controller = (ContactsSyncFragment) target;
                KodDelaSettingsFragment self3 = (KodDelaSettingsFragment) payload;
                // The profile editor is built from the settings fragment's account and the sync
                // controller's client, then pushed from the settings fragment.
                self3.presentFragment(new ProfileEditFragment(self3.getCurrentAccount(), controller.client));
            }
            case 3 -> {
                ContactsSyncFragment self2 = (ContactsSyncFragment) target;
                Runnable onError = (Runnable) payload;
                // The error callback runs only while both this fragment and its host are still
                // open; otherwise it is silently dropped.
                if (!self2.closed && !self2.host.isFinished) onError.run();
            }
            case 4 -> {
                ContactsSyncFragment self4 = (ContactsSyncFragment) target;
                UUID recipient = (UUID) payload;
                ChatLinkRegistry registry = self4.host.chatLinkRegistry;
                // Short-circuit evaluation means a null recipient or registry counts as failure
                // without calling openChat, and all three cases show the same error.
                boolean opened = recipient != null && registry != null && registry.openChat(recipient);
                if (!opened) self4.showError("Не удалось открыть чат поддержки.");
            }
            case 5 -> {
                ContactsSyncFragment self8 = (ContactsSyncFragment) target;
                Exception err2 = (Exception) payload;
                self8.showError(ContactsSyncFragment.describeError(err2));
            }
            case 6 -> {
                ContactsSyncFragment self7 = (ContactsSyncFragment) target;
                Outcome o4 = (Outcome) payload;
                // A null outcome throws NullPointerException at this switch; any outcome other
                // than the three named ones shows the generic sign-in message.
                switch (o4) {
                    case OK -> self7.openSetup();
                    case AUTHENTICATOR_REQUIRED ->
                            self7.showError("Введите код из аутентификатора или резервный код.");
                    case AUTHENTICATOR_INVALID ->
                            self7.showError("Код неверный, истёк или уже использован. Введите следующий код.");
                    default -> self7.showError(
                            "Не удалось войти. Проверьте подключение и данные аккаунта. "
                                    + "Для входа нужен ключ с устройства регистрации.");
                }
            }
            case 7 -> {
                // The target is an adapter, and the fragment is read from its own target field.
                ContactsSyncFragment self6 = (ContactsSyncFragment) ((DispatchAdapter) target).target;
                List items = (List) payload;
                self6.items = items;
                // The list is replaced as a whole rather than merged, and the screen is refreshed
                // through scheduleRefresh instead of directly here.
                self6.scheduleRefresh();
            }
            case 8 -> {
                ContactsSyncFragment self5 = (ContactsSyncFragment) ((DispatchAdapter) target).target;
                UUID recipient = (UUID) payload;
                ContactSessionManager manager = self5.client;
                // The same consumer is handed to both callbacks given to runAsync, so whichever of
                // them fires reports to this fragment and recipient.
                SessionResultConsumer consumer = new SessionResultConsumer(self5, recipient, 1);
                manager.runAsync(new TransportCallback(26, manager, recipient, consumer),
                        new ConfirmCallback(consumer, 28));
            }
            case 9 -> {
                KodDelaOfficeActivity self11 = (KodDelaOfficeActivity) target;
                Exception err4 = (Exception) payload;
                if (!self11.finished) {
                    // String.valueOf turns a null message into "null", so the switch never throws,
                    // and such an error gets the default text.
                    String code = String.valueOf(err4.getMessage());
                    String message = switch (code) {
                        case "login_required" -> "Войдите в Код дела, чтобы открыть редактор.";
                        case "office_busy" -> "Предыдущая сессия ещё открыта. Закройте её или дождитесь окончания.";
                        case "office_expired" -> "Сессия истекла. Откройте документ заново.";
                        case "office_document_unavailable" -> "Не удалось прочитать документ. Поддерживаются DOCX, XLSX и PPTX до 32 МБ.";
                        default -> "Редактор сейчас недоступен. Проверьте подключение и попробуйте снова.";
                    };
                    self11.showError(message);
                }
            }
            case 10 -> {
                KodDelaOfficeActivity self10 = (KodDelaOfficeActivity) target;
                ChatTarget ready = (ChatTarget) payload;
                // The upload runs only while the activity is open, the file bytes are loaded and
                // remainingMillis is non-zero; otherwise pollTask is posted to the main handler
                // again.
                if (!self10.finished && self10.fileBytes != null && self10.downloader.remainingMillis() != 0) {
                    // The upload gets a copy that the finally block zero-fills, so fileBytes keeps
                    // its content for a retry while the copy does not outlive this call.
                    byte[] pass = self10.fileBytes.clone();
                    // pendingSession points at the relay only for the duration of the upload and
                    // is cleared in finally, whether or not the upload throws.
                    DocumentRelay relay = self10.pendingSession = new DocumentRelay(self10.slot);
                    try {
                        // A fresh nonce is drawn whenever the target chat changes.
                        if (self10.sendNonce == 0
                                || self10.targetDialogId != ready.dialogId
                                || self10.targetTopicId != ready.topicId) {
                            // A nonce of zero is treated as unset. For example, a first send to
                            // dialog 5, topic 0 draws a nonce, a retry to the same pair reuses it,
                            // and switching to topic 7 draws a new one.
                            self10.sendNonce = Utilities.random.nextLong();
                            self10.targetDialogId = ready.dialogId;
                            self10.targetTopicId = ready.topicId;
                        }
                        relay.uploadDocument(self10.slot, ready.dialogId, ready.topicId, self10.sendNonce, pass,
                                self10.fileName, self10.mimeTypeForFile(), new GateCondition(self10, 2),
                                new OfficeDocumentSource(self10, 1));
                        // The UI follow-up is reached only if uploadDocument returns normally; an
                        // exception skips it and goes to the catch block.
                        self10.runOnUiThread(new OfficeRunnable(self10, 6));
                    } catch (Exception e) {
                        // Clearing sending lets the user try again after the failure message.
                        self10.sending = false;
                        self10.showStatus("Не удалось подтвердить отправку в Telegram. Проверьте чат или повторите попытку.");
                    } finally {
                        self10.pendingSession = null;
                        Arrays.fill(pass, (byte) 0);
                    }
                } else {
                    self10.mainHandler.post(self10.pollTask);
                }
            }
            case 11 -> {
                ProfileEditFragment self12 = (ProfileEditFragment) target;
                String base64 = (String) payload;
                if (!self12.isFinished) {
                    // The busy state is cleared before the result is checked, so the buttons come
                    // back on both the failure and the success path.
                    self12.uploading = false;
                    self12.setButtonsEnabled(true);
                    if (base64 == null) {
                        self12.showAlert("Не удалось открыть фото.");
                    } else {
                        self12.avatarBase64 = base64;
                        self12.updateAvatarPreview();
                        // The avatar counts as a change only if the profile had already been
                        // loaded; before that, changed is set to false.
                        self12.changed = self12.loaded;
                    }
                }
            }
            case 12 -> {
                ProfileEditFragment self15 = (ProfileEditFragment) target;
                Boolean saved = (Boolean) payload;
                if (!self15.isFinished) {
                    self15.uploading = false;
                    self15.setButtonsEnabled(true);
                    // The Boolean is unboxed here, so a null payload would throw
                    // NullPointerException.
                    if (saved) {
                        AndroidUtilities.hideKeyboard(self15.nameField);
                        self15.finishFragment();
                    } else {
                        self15.showAlert("Не удалось сохранить профиль.");
                    }
                }
            }
            case 13 -> {
                PageEditorFragment r = (PageEditorFragment) target;
                byte[] pcm = (byte[]) payload;
                if (!r.finished.get()) {
                    // The listener does nothing with raw audio buffers; only their size is read.
                    app.ui2.ResultCallback listener = r.listener;
                    int length = pcm.length;
                }
            }
            case 14 -> {
                ContactSessionManager s = (ContactSessionManager) target;
                BooleanSupplier onUi = (BooleanSupplier) payload;
                // The supplier is evaluated when the action runs, not when it is posted, and the
                // inbox sync happens only if it returns true.
                if (onUi.getAsBoolean()) s.syncInbox();
            }
            case 15 -> {
                UpdateChecker c = (UpdateChecker) target;
                Activity act = (Activity) payload;
                // downloading is cleared even when checks are disabled; only the toast is
                // suppressed in that case.
                c.downloading = false;
                if (!c.disabled) {
                    Toast.makeText(act, "Обновление не прошло проверку.", Toast.LENGTH_SHORT).show();
                }
            }
            case 16 -> {
                ServiceState player = (ServiceState) target;
                PlaybackUpdate update = (PlaybackUpdate) payload;
                // Acknowledgements are subtracted cumulatively. For example, with pendingAcks 3,
                // an update carrying 2 leaves 1 and changes nothing further, and a later update
                // carrying 1 reaches 0 and applies its playback info.
                int remaining = player.pendingAcks -= update.operationAcks;
                // The discontinuity flag builds up across updates that do not yet reach zero, and
                // the reason kept is the one from the latest update that reported a discontinuity.
                if (update.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason;
                    player.pendingDiscontinuity = true;
                }
                if (remaining == 0) {
                    PlaybackSnapshot info = (PlaybackSnapshot) update.playbackInfo;
                    ContentTimeline timeline = info.timeline;
                    // Going from a non-empty timeline to an empty one resets the masking index to
                    // -1 and the masking position to 0.
                    if (!player.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        player.maskingIndex = -1;
                        player.maskingPositionMs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        // One incoming timeline per holder, in holder order.
                        List incomingSources = Arrays.asList(((PlaylistSnapshot) timeline).timelines);
                        // A holder count that differs from the number of incoming timelines throws
                        // before any holder is changed.
                        Preconditions.checkArgument(incomingSources.size() == player.holders.size());
                        for (int i = 0; i < incomingSources.size(); i++) {
                            ((HolderSnapshot) player.holders.get(i)).timeline =
                                    (ContentTimeline) incomingSources.get(i);
                        }
                    }
                    boolean positionChanged = true;
                    int previousIndex = -1;
                    // This equals Long.MIN_VALUE + 1 and is passed unchanged when no position
                    // change is reported.
                    long positionUs = -9223372036854775807L;
                    if (player.pendingDiscontinuity) {
                        boolean bothEmpty = info.timeline.isEmpty() && player.playbackInfo.timeline.isEmpty();
                        boolean samePeriod = info.periodId.equals(player.playbackInfo.periodId);
                        boolean samePosition = info.requestedPositionUs == player.playbackInfo.discontinuityStartUs;
                        // && binds tighter than ||, so the position is unchanged when both
                        // timelines are empty, or when the period is the same and the requested
                        // position equals the old discontinuity start.
                        if (bothEmpty || samePeriod && samePosition) {
                            positionChanged = false;
                        }
                        if (positionChanged) {
                            previousIndex = player.currentIndex();
                            // For a content period in a non-empty timeline, the period's offset in
                            // its window is added. For example, a requested 2,000,000 us in a
                            // period at 500,000 us gives 2,500,000 us; ads and empty timelines use
                            // the requested value as is.
                            if (!timeline.isEmpty() && !info.periodId.isAd()) {
                                PeriodInfo period = player.period;
                                timeline.getPeriodByUid(info.periodId.uid, period);
                                positionUs = info.requestedPositionUs + period.positionInWindowUs;
                            } else {
                                positionUs = info.requestedPositionUs;
                            }
                        }
                    } else {
                        positionChanged = false;
                    }
                    // The flag is cleared before the update so the next batch starts fresh;
                    // pendingDiscontinuityReason is not reset and is passed on as it stands.
                    player.pendingDiscontinuity = false;
                    player.updatePlaybackInfo(info, 1, positionChanged, player.pendingDiscontinuityReason,
                            positionUs, previousIndex, false);
                }
            }
            case 17 -> {
                ServiceHolder p = (ServiceHolder) target;
                SurfaceTexture st = (SurfaceTexture) payload;
                ArrayList listeners = p.player.surfaceListeners;
                // The size is read once before the loop, so a listener added during the loop is
                // not notified, and each entry must be a VideoTextureView.
                for (int i = 0, sz = listeners.size(); i < sz; i++) {
                    ((VideoTextureView) listeners.get(i)).textureListener.onSurfaceTextureUpdated(st);
                }
            }
            // Cases 18 to 22 each forward one event type to the matching static method of the
            // reporter given as target.
            case 18 -> MetricsReporter.reportTrackChange((MetricsReporter) target, (TrackChangeEvent) payload);
            case 19 -> MetricsReporter.reportNetwork((MetricsReporter) target, (NetworkEvent) payload);
            case 20 -> MetricsReporter.reportError((MetricsReporter) target, (PlaybackErrorEvent) payload);
            case 21 -> MetricsReporter.reportMetrics((MetricsReporter) target, (PlaybackMetrics) payload);
            case 22 -> MetricsReporter.reportState((MetricsReporter) target, (PlaybackStateEvent) payload);
            case 23 -> ((IntentDispatcher) target).handle((Intent) payload);
            case 24 -> {
                FirebaseMessaging messaging = (FirebaseMessaging) target;
                TaskCompletionSource tcs = (TaskCompletionSource) payload;
                try {
                    // Either branch completes the task, so its waiters are released; only
                    // Exception is caught, and an Error escapes run() with the task still pending.
                    tcs.setResult(messaging.a());
                } catch (Exception e) {
                    tcs.setException(e);
                }
            }
            case 25 -> {
                TokenTask task = (TokenTask) target;
                TaskCompletionSource t2 = (TaskCompletionSource) payload;
                try {
                    t2.setResult(task.call());
                } catch (Exception x) {
                    t2.setException(x);
                }
            }
            case 26 -> ((ChatActionCallback) target).onResult((SpannableString) payload);
            case 27 -> {
                PendingRequestCache job = (PendingRequestCache) target;
                StyleKey skey = (StyleKey) payload;
                CacheSizeInfo cached0;
                // The first locked section checks for shutdown, drops keys that nobody is waiting
                // for and reads the cache; the query itself runs outside the lock.
                synchronized (job.lock) {
                    if (job.shutDown) return;
                    boolean wanted = false;
                    ArrayList cbs = (ArrayList) job.pending.get(skey);
                    if (cbs != null) {
                        for (int i = 0, sz = cbs.size(); i < sz; i++) {
                            // A holder whose callback is already null is not counted, so a key
                            // that only has such holders is removed without a query.
                            if (((CallbackHolder) cbs.get(i)).callback != null) {
                                wanted = true;
                                break;
                            }
                        }
                    }
                    // Nobody is waiting for this key any more.
                    if (!wanted) {
                        job.pending.remove(skey);
                        return;
                    }
                    cached0 = (CacheSizeInfo) job.cache.get(skey);
                }
                MultiRoleHandler result;
                // The result comes from the cache first, then from the stored unavailable error,
                // and only otherwise from a live query.
                if (cached0 != null) {
                    result = cached0.entry;
                } else if (!job.isAvailable()) {
                    result = new MultiRoleHandler(5, null, job.unavailableError);
                } else {
                    try {
                        com.google.android.gms.internal.play_billing.v response =
                                job.connection.service.query(skey.tag, skey.text);
                        response.b();
                        result = new MultiRoleHandler(5, response, null);
                    } catch (RuntimeException | LinkageError | OutOfMemoryError t) {
                        // Logging happens only when an error reporter is set, and a failure while
                        // logging is swallowed.
                        if (job.errorReporter != null) {
                            try {
                                FileLog.error(t);
                            } catch (RuntimeException | LinkageError ignored) {
                            }
                        }
                        result = new MultiRoleHandler(5, null, t);
                    }
                }
                ArrayList cbsFin;
                synchronized (job.lock) {
                    // Shutdown is checked again because the lock was released during the query;
                    // after shutdown the result is neither cached nor delivered.
                    if (job.shutDown) return;
                    // Only fresh, successful results are cached.
                    if (cached0 == null && result.secondary == null) {
                        job.store(skey, result);
                    }
                    // The pending list is removed under the lock, so this run delivers to the
                    // holders it takes out and nothing else.
                    cbsFin = (ArrayList) job.pending.remove(skey);
                }
                if (cbsFin != null) {
                    for (int i = 0, sz = cbsFin.size(); i < sz; i++) {
                        CallbackHolder holder = (CallbackHolder) cbsFin.get(i);
                        try {
                            ResultCallback cb = holder.callback;
                            // The callback is cleared before it is invoked, so each holder
                            // receives at most one result, and an exception from one callback is
                            // logged while the loop goes on to the rest.
                            holder.callback = null;
                            if (cb != null) cb.onResult(result);
                        } catch (RuntimeException | LinkageError t) {
                            if (job.errorReporter != null) {
                                try {
                                    FileLog.error(t);
                                } catch (RuntimeException | LinkageError ignored2) {
                                }
                            }
                        }
                    }
                }
            }
            case 28 -> {
                MultiTypeHolder svc = (MultiTypeHolder) target;
                String decoderName = (String) payload;
                // The audio listener kept in the holder's second slot is cast to ServiceHolder to
                // reach the player's analytics.
                AudioEvents callback = (AudioEvents) svc.second;
                AnalyticsDispatcher analytics = ((ServiceHolder) callback).player.analytics;
                // The event time is read once and used both for the dispatch and inside the event
                // object, so the two agree.
                EventTimeInfo eventTime = analytics.readingEventTime();
                analytics.sendEvent(eventTime, 1012, new AnalyticsEvent(eventTime, decoderName, 3));
            }
            // This branch handles every kind without its own case and adds the decoder stats to
            // the player's audio statistics.
            default -> {
                MultiTypeHolder svc = (MultiTypeHolder) target;
                DecoderStats stats = (DecoderStats) payload;
                AudioEvents callback = (AudioEvents) svc.second;
                MultiRoleHandler.reportDecoderStats(((ServiceHolder) callback).player.audioStats, stats);
            }
        }
    }
}

/*
 * Packs one deferred action as a kind code, a long argument and a target whose type depends on the
 * kind, so one Runnable class can be posted for several unrelated jobs. Kind 0 tears down a remote
 * widget session, 1 removes an id from a selection and refreshes it, 2 marks an audio recording as
 * started, and 3 or any other value shows a bulletin about stars from a converted gift. The cast
 * in each branch must match what the poster passed, or run throws ClassCastException.
 */
package org.telegram.utils.twidget;

import android.os.RemoteException;
import android.os.SystemClock;
import android.os.Trace;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.ChannelGiftScreen;
import org.telegram.ui.Components.AlertHelper;

import ru.koddela.telegram.demo.R;

import gifts.GiftScreen;

import app.ui3.SelectionScreen;
import app.ui3.SelectionScreenTask;
import audio.recorder.AudioRecordingSession;
import holder.SegmentHandle;

public final class WidgetActionTask implements Runnable {
    public final int kind;
    public final long id;
    public final Object target;

    public WidgetActionTask(Object target, long id, int kind) {
        this.kind = kind;
        this.target = target;
        this.id = id;
    }

        @Override
        public void run() {
            switch (kind) {
                case 0: { // destroy the remote session and release its connection
                    var s = (WidgetSession) target;
                    var handle = id;
                    Trace.beginSection("WidgetSandbox:Destroy");
                    try {
                        var manager = s.sandboxManager;
                        // Removing the entry first means a repeated destroy for the same handle
                        // finds nothing and does nothing, and frame requests for this handle stop
                        // finding a service.
                        var widgetSession = manager.sessions.remove(handle);
                        if (widgetSession != null) {
                            var run = widgetSession.getService();
                            if (run != null) try {
                                // A failed remote call is ignored, so the connection is still
                                // released below under the manager's lock.
                                run.destroySession(widgetSession.id);
                            } catch (RemoteException ignored) {
                            }
                            synchronized (manager.lock) {
                                manager.releaseConnection(widgetSession.connection);
                            }
                        }
                    } finally {
                        Trace.endSection();
                    }
                    break;
                }
                case 1: // drop the id and refresh
                    var app = (SelectionScreen) target;
                    var token = id;
                    app.selectedIds.remove(token);
                    // The remaining ids are written back to the store before the list is
                    // refreshed.
                    app.selectionStore.update(true, app.selectedIds, new SelectionScreenTask(app, 5), null);
                    app.refreshList(true, false);
                    break;
                case 2: { // recording started
                    var voice = (SegmentHandle) target;
                    var generation = id;
                    var recording = (AudioRecordingSession) voice.owner;
                    // A callback from an earlier segment, whose counter no longer matches, is
                    // ignored.
                    if (generation == recording.segmentCounter) {
                        int state = recording.state;
                        if (state != 9 && state != 10 && state != 8) {
                            SystemClock.elapsedRealtime();
                            recording.paused = false;
                            recording.setState(3);
                            recording.handler.removeCallbacks(recording.startTimeout);
                            recording.logger.logDebug("recording started: retainedDurationMs=" + AudioRecordingSession.samplesToMs(recording.completedMs));
                        }
                    }
                    break;
                }
                case 3: {
                    var topBar = (GiftScreen) target;
                    // The long argument is narrowed to int for the plural count, keeping only its
                    // low 32 bits.
                    var stars = (int) id;
                    AlertHelper.of(topBar)
                        .createSimpleBulletin(R.raw.stars_topup, LocaleController.getString(R.string.TelegramStarsSent, null),
                            LocaleController.formatPlural(',', "Gift2Converted", stars))
                        .show(true);
                    break;
                }
                // Any kind other than 0 to 3 lands here and expects a ChannelGiftScreen target.
                default: {
                    var topBar = (ChannelGiftScreen) target;
                    var stars = (int) id;
                    AlertHelper.of(topBar)
                        .createSimpleBulletin(R.raw.stars_topup, LocaleController.getString(R.string.TelegramStarsSent, null),
                            LocaleController.formatPlural(',', "Gift2ConvertedChannel", stars))
                        .show(true);
                    break;
                }
            }
        }
}

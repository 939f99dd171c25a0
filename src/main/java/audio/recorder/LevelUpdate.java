/*
 * Carries one level reading from the capture thread to the main thread, where it updates the
 * session's running length and posts the level for the controller's account.
 */
package audio.recorder;

import holder.SegmentHandle;

import org.telegram.messenger.MediaController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.VoiceRecordingDelegate;

public final class LevelUpdate implements Runnable {

    public final SegmentHandle generation;
    public final double level;
    public final long id;
    public final long positionMs;


    public LevelUpdate(SegmentHandle generation, long uid, long position, double amp) {
        this.generation = generation;
        this.id = uid;
        this.positionMs = position;
        this.level = amp;
    }

    /**
     * Applied only if it comes from the current segment while the state is 3, so readings queued
     * before a pause or a new segment are dropped. positionMs carries a captured-sample count,
     * which goes into currentMs. A negative level skips the notification, and the posted level is
     * halved.
     */
    public final void run() {
        final AudioRecordingSession session = ((AudioRecordingSession) this.generation.owner);
        final long segmentCounter = session.segmentCounter;
        long id = this.id;
        if (id == segmentCounter) {
            if (session.state == 3) {
                session.currentMs = this.positionMs;
                final long duration = session.getDurationMs();
                final double level = this.level;
                if (level >= 0.0) {
                    final MediaController controller = ((VoiceRecordingDelegate) session.telemetry.first).mediaController;
                    controller.recordDurationMs = duration;
                    NotificationCenter.getInstance(controller.recordingAccount).postNotificationName(NotificationCenter.recordLevelChanged, new Object[] { controller.recordingId, level / 2.0 });
                }
            }
        }
    }
}

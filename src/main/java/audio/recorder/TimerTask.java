/*
 * Main-thread timers for one session. Kind 0 is the one-shot maximum-duration check, and any other
 * kind is the 32 ms playback progress loop that keeps the player inside the trim range.
 */
package audio.recorder;

public final class TimerTask implements Runnable {

    public final int kind;
    public final AudioRecordingSession session;

    public TimerTask(AudioRecordingSession session,int kind) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                // Acts only while the state is 3 and only once, so a late or repeated run cannot
                // pause twice.
                if (this.session.state != 3 || this.session.maxDurationReached) {
                    return;
                }
                this.session.maxDurationReached = true;
                this.session.logger.logDebug("maximum duration reached: durationMs=" + this.session.getDurationMs());
                this.session.pause();
                break;
            default:
                final AudioRecordingSession session = this.session;
                // Loops only while the state is 5 and monitoring is on; stopMonitoring ends it. A
                // position outside trimStart (inclusive) to trimEnd (exclusive) seeks back to
                // trimStart: with a range of 500..2000, position 2000 jumps to 500.
                if (session.state == 5 && session.player != null && session.progressActive) {
                    final long position = session.player.getPosition();
                    final AudioRecordingSession session2 = this.session;
                    final long trimStart = session2.trimStart;
                    if (position < trimStart || position >= session2.trimEnd) {
                        this.session.player.seekTo(5, trimStart);
                    }
                    this.session.getDurationMs();
                    this.session.handler.postDelayed(this.session.levelTask, 32L);
                    break;
                }
                break;
        }
    }

}

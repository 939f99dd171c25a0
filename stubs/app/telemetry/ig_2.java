// Stand-in for ML Kit's failure listener of a load report (kind 11): a failed report is not counted, so the next detection tries again.
package app.telemetry;

import com.google.android.gms.tasks.OnFailureListener;

public final class ig_2 implements OnFailureListener {
    public final jg_2 reporter;
    public final long time;
    public final int kind;

    public ig_2(jg_2 reporter, long time, int kind) {
        this.reporter = reporter;
        this.time = time;
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        reporter.b.set(-1);
    }
}

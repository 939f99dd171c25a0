package app.ui2;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Kind 25 downloads a notification image on the executor and completes the task with the bitmap
 * or the failure.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final la.p_2 download;
    public final TaskCompletionSource source;

    public DispatchTask(int kind, la.p_2 download, TaskCompletionSource source) {
        this.kind = kind;
        this.download = download;
        this.source = source;
    }

    @Override
    public final void run() {
        try {
            source.setResult(download.blockingDownload());
        } catch (Exception e) {
            source.setException(e);
        }
    }
}

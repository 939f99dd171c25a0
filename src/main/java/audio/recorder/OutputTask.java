/*
 * Work items run on the session's single-thread outputExecutor, in queue order. Kinds 0 and 2
 * store the generation's file in the file store under its id, and kinds 1 and 3 do nothing in run.
 * Any other kind removes the generation's file from the controller's outputFiles map under that
 * controller's lock and, if a file was there, posts an OutputFileTask for it to the controller's
 * handler.
 */
package audio.recorder;

import android.os.Handler;

import controller.RecordingController;

import java.io.File;
import java.util.HashMap;

import app.core.MultiRoleHandler;

import org.telegram.messenger.OutputFileTask;
import org.telegram.messenger.VoiceRecordingDelegate;

public final class OutputTask implements Runnable {

    public final AudioRecordingSession session;
    public final int kind;
    public final OutputGeneration generation;

    /**
     * The reason argument is not kept: every task built here has kind 4 and takes the removal
     * branch.
     */
    public OutputTask(final AudioRecordingSession session, final OutputGeneration generation, final int reason) {
        this.kind = 4;
        this.session = session;
        this.generation = generation;
    }

    /**
     * Only kind is kept; the positions are not stored.
     */
    public OutputTask(final AudioRecordingSession session, final OutputGeneration generation, final long previousPosition, final long delta, final int kind) {
        this.kind = kind;
        this.session = session;
        this.generation = generation;
    }

    public void run() {
        switch (kind) {
            case 0:
                this.session.fileStore.putCachedFile( this.generation.id, this.generation.file);
                break;
            case 1:
                break;
            case 2:
                this.session.fileStore.putCachedFile( this.generation.id, this.generation.file);
                break;
            case 3:
                break;
            default:
                final AudioRecordingSession session = this.session;
                final OutputGeneration generation = this.generation;
                final MultiRoleHandler multi_role_handler = session.fileStore;
                final long id = generation.id;
                final File removed;
                // The lock is held only for the removal, and posting to the handler happens after
                // it is released.
                synchronized (((RecordingController) multi_role_handler.secondary).lock) {
                    removed = (File) ((HashMap) ((RecordingController) multi_role_handler.secondary).outputFiles).remove(Long.valueOf(id));
                }
                if (removed != null) {
                    final Handler handler = (Handler) ((RecordingController) multi_role_handler.secondary).handler;
                    final VoiceRecordingDelegate owner = (VoiceRecordingDelegate) multi_role_handler.primary;
                    handler.post(new OutputFileTask(multi_role_handler, id, owner, removed, 0));
                }
                break;
        }
    }

    /**
     * Used by fail: it gets kind 3, and the exception is not kept.
     */
    public OutputTask(final AudioRecordingSession session, final OutputGeneration generation, final Exception ex) {
        this.kind = 3;
        this.session = session;
        this.generation = generation;
    }


}

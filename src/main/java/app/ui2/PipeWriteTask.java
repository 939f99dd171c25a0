package app.ui2;

import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Steps of an on-device recognition. Kind 1 starts it, kind 3 ends it on timeout, kind 4 releases
 * it, kind 5 is the writer thread that feeds the PCM into the recognizer's pipe.
 */
public final class PipeWriteTask implements Runnable {
    public final int kind;
    public final PageEditorFragment owner;

    public PipeWriteTask(PageEditorFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        PageEditorFragment owner = this.owner;
        switch (kind) {
            case 1:
                PageEditorFragment.start(owner);
                break;
            case 3:
                owner.fail("TIMEOUT");
                break;
            case 4:
                owner.release();
                break;
            default: {
                byte[] pcm = owner.pcmData;
                // Closing the write end tells the recognizer the recording is over.
                try (OutputStream output = new ParcelFileDescriptor.AutoCloseOutputStream(owner.writePipe)) {
                    if (pcm == null) throw new IOException("No audio");
                    for (int offset = 0; offset < pcm.length && !owner.finished.get(); offset += 8192) {
                        output.write(pcm, offset, Math.min(8192, pcm.length - offset));
                    }
                    owner.inputConsumed = !owner.finished.get();
                } catch (IOException | RuntimeException e) {
                    if (!owner.finished.get()) {
                        SpeechRecognitionUtils.mainHandler.post(new FailTask(owner));
                    }
                }
                break;
            }
        }
    }

    /**
     * Reports on the main thread that the audio could not be handed to the recognizer.
     */
    public static final class FailTask implements Runnable {
        public final PageEditorFragment owner;

        public FailTask(PageEditorFragment owner) {
            this.owner = owner;
        }

        @Override
        public final void run() {
            owner.fail("INPUT_WRITE_FAILED");
        }
    }
}

/*
 * Runs one of five handlers, chosen by kind, passing along the two stored boolean flags. Kinds 0
 * to 3 cast the target to the type their branch expects and call a static handler. Any other kind
 * treats the target as PlayerControls. If the kind and the target's type don't match, the cast
 * fails with ClassCastException when run() executes, not at construction.
 */
package app.events;

import org.telegram.messenger.ResponseCallback;
import org.telegram.messenger.video.VideoPlayerHolderBase;
import org.telegram.messenger.voip.NativeInstance;
import org.telegram.messenger.voip.VoipAudioManager;
import org.telegram.ui.Components.PlayerControls;

public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final boolean flagOne;
    public final boolean flagTwo;

    public DispatchRunnable(Object target, boolean flagOne, boolean flagTwo, int kind) {
        this.kind = kind;
        this.target = target;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
    }

    @Override
    public final void run() {
        // The dispatch uses only kind; flagOne and flagTwo are passed through unchanged in every
        // branch.
        switch (kind) {
            case 0:
                // The target here is not the object handed on: its bundle field is read and cast,
                // and that is what receives the flags.
                keys.ContactKeyBundle.apply((keys.ContactKeyBundle) ((imagelabel.ModuleLabelDetector) target).bundle, flagOne, flagTwo);
                break;
            case 1:
                VideoPlayerHolderBase.handleStateFlags(((VideoPlayerHolderBase) target), flagOne, flagTwo);
                break;
            case 2:
                NativeInstance.handleStateFlags(((NativeInstance) target), flagOne, flagTwo);
                break;
            case 3:
                VoipAudioManager.handleStateFlags(((ResponseCallback) target), flagOne, flagTwo);
                break;
            // Every kind outside 0 to 3, including negative values, ends up here, and the first
            // argument is always false.
            default:
                ((PlayerControls) target).updateState(false, flagOne, flagTwo);
        }
    }
}

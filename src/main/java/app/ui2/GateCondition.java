/*
 * Answers a yes/no check chosen by mode against a target that each case casts to its own type, so
 * the target must match the mode or a ClassCastException follows.
 */
package app.ui2;

import java.util.function.BooleanSupplier;

import org.telegram.ui.koddela.KodDelaGateActivity;
import org.telegram.ui.koddela.KodDelaOfficeActivity;

public final class GateCondition implements BooleanSupplier {
    public final int mode;
    public final Object target;

    public GateCondition(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public boolean getAsBoolean() {
        switch (mode) {
            case 0: {
                KodDelaGateActivity activity = (KodDelaGateActivity) target;
                int expected = KodDelaGateActivity.handoffId;
                // Mode 0 is true while the gate activity is not finishing.
                return !activity.isFinishing();
            }
            case 1: {
                VoiceTranscriber upload = (VoiceTranscriber) target;
                // Mode 1 reports whether the transcriber was cancelled.
                return upload.isCancelled();
            }
            default: {
                KodDelaOfficeActivity activity = (KodDelaOfficeActivity) target;
                // Other modes are true only while the office activity is not finished, the
                // downloader still has time left, and isEditBlocked() returns true.
                return !(activity.finished || activity.downloader.remainingMillis() <= 0 || !activity.isEditBlocked());
            }
        }
    }
}

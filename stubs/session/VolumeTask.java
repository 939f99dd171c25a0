// Stands in for media3-session's volume-provider callbacks run on the session thread (kind 0 set, kind 1 adjust).
package session;

import androidx.emoji2.text.VolumeControl;

import org.telegram.ui.VolumeSessionHost;

public final class VolumeTask implements Runnable {
    public final VolumeControl control;
    public final int value;
    public final int kind;

    public VolumeTask(VolumeControl control, int value, int kind) {
        this.control = control;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        PlayerSession session = ((VolumeSessionHost) control.owner).session;
        if (kind == 0) {
            session.setDeviceVolume(value);
        } else {
            session.adjustDeviceVolume(value);
        }
    }
}

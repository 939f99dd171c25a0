package org.telegram.messenger.voip;

/** The running call. */
public class VoIPService {
    public boolean micMute;

    /** Mutes or unmutes the microphone. */
    public static void u0(VoIPService service, boolean mute) {
        service.micMute = mute;
    }
}

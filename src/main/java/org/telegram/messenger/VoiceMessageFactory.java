package org.telegram.messenger;

/** The send parameters of a recorded voice note. */
public class VoiceMessageFactory {
    public static SendMessageParams create(MediaController controller, String path, Object options) {
        SendMessageParams p = new SendMessageParams();
        p.path = path;
        p.voice = true;
        p.duration = controller.recordedDuration;
        p.peer = controller.sendDialogId;
        return p;
    }
}

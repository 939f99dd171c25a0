package app.dispatch;

import android.content.Context;

import java.io.File;

/**
 * Settings of a voice recording session: where it runs and writes, and the helpers it reports to.
 */
public final class ChatInputState {
    public final Context context;
    public File outputDirectory;
    public Object noiseSuppression;
    public Object telemetry;
    public Object fileStore;
    public Object logTarget;
    public boolean debugEnabled;

    public ChatInputState(Context context) {
        this.context = context;
    }
}

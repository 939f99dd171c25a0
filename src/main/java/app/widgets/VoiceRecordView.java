package app.widgets;

import android.content.Context;
import android.view.View;

/** Voice recording indicator: start and pause times and the recording flag. */
public class VoiceRecordView extends View {
    public final Object owner;
    public long startTime;
    public long pausedAt;
    public boolean recording;

    public VoiceRecordView(Context context, Object owner) {
        super(context);
        this.owner = owner;
    }
}

package controller;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.HashMap;

/**
 * Shared state of voice recording: the last state the session reported, whether a finish waits
 * for the recorder to settle, the session itself, and the finished output files by generation id
 * (guarded by lock, handed out on handler's thread).
 */
public final class RecordingController {
    public final Object lock = new Object();
    public final HashMap<Long, File> outputFiles = new HashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int lastState;
    public boolean finishPending;
    public Object session;
}

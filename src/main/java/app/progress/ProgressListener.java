package app.progress;

public interface ProgressListener {
    void onProgress(float value, int type);
}

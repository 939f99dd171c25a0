package app.progress;

public interface ProgressListener {
}

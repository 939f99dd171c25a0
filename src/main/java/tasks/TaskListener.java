package tasks;

/** Something that runs over time: whether it runs now and how far it got (0..1). */
public interface TaskListener {
    boolean isRunning();

    float getProgress();

    boolean isActive();

    boolean isBusy();

    boolean isRecording();

    boolean isEnabled();

    boolean isAllowed();

    boolean isHidden();

    boolean isEmpty();

    int getCount();
}

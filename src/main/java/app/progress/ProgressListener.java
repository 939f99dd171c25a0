package app.progress;

/** Follows a value the user sets by dragging (a slider or a dial): its progress, the drag and its end. */
public interface ProgressListener {
    void onProgress(float value, int type);

    void onDragStart(float value, int type);

    void onDrag(float value);

    void onRelease(float value);

    void onDragEnd(float value, int type);

    void onToggle(boolean enabled);

    void onStateUpdate(int state);

    void onAlphaChanged(boolean done, float alpha);
}

package app.misc;

/** State changes of a sheet with a keyboard: true while it is open. */
public interface SheetCallback {
    void onStateChanged(boolean open);
}

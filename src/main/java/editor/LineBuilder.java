package editor;

import android.view.View;

import cells.ViewState;

/** Binds list items as they come into view; hasPendingUpdates tells whether a rebind is due. */
public interface LineBuilder {
    void onItemShown(View view, ViewState state, boolean animated, boolean selected);

    boolean hasPendingUpdates();

    void clearState();

    boolean isReady();

    boolean shouldSkip();

    /** Diagnostics of the start-up profile install: the profile is compressed; the install's result code. */
    void onProfileCompressed();

    void onInstallResult(int code, Object data);
}

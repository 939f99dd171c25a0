package app.misc;

import java.io.File;

/** A finished download shown in a bulletin; the bulletin reports when it was shown. */
public final class DownloadState {
    public File file;
    public boolean shown;

    public final void onShown() {
        shown = true;
    }
}

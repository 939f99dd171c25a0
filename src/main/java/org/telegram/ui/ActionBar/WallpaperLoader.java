package org.telegram.ui.ActionBar;

import java.io.File;

/** State of one wallpaper download: the file being loaded and whether the result failed its check. */
public class WallpaperLoader {
    public final int currentAccount;
    public final String key;
    public String loadingFileName;
    public boolean failed;

    public WallpaperLoader(int currentAccount, String key) {
        this.currentAccount = currentAccount;
        this.key = key;
    }

    /** A loaded file is usable when it is not empty and carries the expected name. */
    public boolean check(File file, String key) {
        return file != null && file.length() > 0 && (key == null || file.getName().startsWith(key));
    }

    public void reset() {
        loadingFileName = null;
        failed = false;
    }
}

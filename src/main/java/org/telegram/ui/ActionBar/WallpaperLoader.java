package org.telegram.ui.ActionBar;

import java.io.File;

import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationDelegate;

/** State of one wallpaper download: the file being loaded and whether the result failed its check. */
public class WallpaperLoader implements NotificationDelegate {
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

    /** 142: a file loaded, 143: it failed; only the file this loader waits for counts. */
    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (loadingFileName == null || args.length == 0 || !loadingFileName.equals(args[0])) {
            return;
        }
        if (id == 143) {
            failed = true;
        } else if (id == 142 && args.length > 1 && args[1] instanceof File) {
            failed = !check((File) args[1], key);
        }
        NotificationCenter.getInstance(currentAccount).removeObserver(this, 142);
        NotificationCenter.getInstance(currentAccount).removeObserver(this, 143);
        loadingFileName = null;
    }

    public void reset() {
        loadingFileName = null;
        failed = false;
    }
}

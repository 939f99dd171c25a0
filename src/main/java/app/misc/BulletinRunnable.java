/*
 * Runs one of two bulletin actions for a BulletinHost, chosen by mode. Mode 0 shows the host's
 * bulletin for 2750 ms and then notifies its download state. Any other mode hides the bulletin and
 * opens the downloaded file if it is still on disk. Both branches read the host's bulletin and
 * downloadState when the runnable executes, and skip each step whose object is null.
 */
package app.misc;

import java.io.File;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.Bulletin;
import org.telegram.ui.LaunchActivity;

public final class BulletinRunnable implements Runnable {
    public final BulletinHost host;
    public final int mode;

    public BulletinRunnable(BulletinHost host, int i) {
        this.mode = i;
        this.host = host;
    }

    @Override
    public final void run() {
        int i = this.mode;
        BulletinHost host = this.host;
        switch (i) {
            case 0:
                Bulletin bulletin = host.getBulletin();
                if (bulletin != null) {
                    // The duration is set before show() so that the shown bulletin uses it.
                    bulletin.duration = 2750;
                    bulletin.show(true);
                }
                DownloadState downloadState = host.downloadState;
                if (downloadState != null) {
                    downloadState.onShown();
                }
                break;
            default:
                Bulletin bulletin2 = host.getBulletin();
                if (bulletin2 != null) {
                    bulletin2.hide();
                }
                DownloadState downloadState2 = host.downloadState;
                if (downloadState2 != null) {
                    File file = downloadState2.file;
                    // The file is opened only when the download state has a file and that file
                    // exists now; otherwise only the hide happens.
                    if (file != null && file.exists()) {
                        File downloadedFile = downloadState2.file;
                        AndroidUtilities.openDocument(downloadedFile, downloadedFile.getName(), null, LaunchActivity.instance, null, true);
                    }
                }
                break;
        }
    }
}

package app.misc;

import org.telegram.ui.Components.Bulletin;

/** Holds the bulletin of a download and what was downloaded. */
public final class BulletinHost {
    public Bulletin bulletin;
    public DownloadState downloadState;

    public BulletinHost(Bulletin bulletin, DownloadState downloadState) {
        this.bulletin = bulletin;
        this.downloadState = downloadState;
    }

    public final Bulletin getBulletin() {
        return bulletin;
    }
}

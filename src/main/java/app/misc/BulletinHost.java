package app.misc;

import org.telegram.ui.Components.Bulletin;

/** Holds the bulletin of a download and what was downloaded. */
public final class BulletinHost {
    public Bulletin bulletin;
    public DownloadState downloadState;

    public final Bulletin getBulletin() {
        return bulletin;
    }
}

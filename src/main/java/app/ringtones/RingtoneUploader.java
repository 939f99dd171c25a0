package app.ringtones;

import app.ui3.TaskRunnable;

/**
 * Uploads a sound file for the account's saved notification sounds. A refused upload (too long,
 * too big, wrong format) is explained to the user by TaskRunnable 19.
 */
public final class RingtoneUploader {
    public final int account;
    public final String path;

    public RingtoneUploader(int account, String path) {
        this.account = account;
        this.path = path;
    }
}

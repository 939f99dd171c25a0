/*
 * Posts the fileLoaded notification on the global NotificationCenter when run, with the key and
 * the file as its arguments; run passes on only those two of the values the constructor stores.
 */
package org.telegram.messenger;

import java.io.File;

/** Kind 5: the image loaded for the key is told to the loader's observers. */
public class FileLoadedNotifier implements Runnable {
    public final ImageQueueLoader loader;
    public final String key;
    public final int guid;
    public final File file;
    public final int kind;

    public FileLoadedNotifier(ImageQueueLoader loader, String key, int guid, File file, int kind) {
        this.loader = loader;
        this.key = key;
        this.guid = guid;
        this.file = file;
        this.kind = kind;
    }

    @Override
    public void run() {
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.fileLoaded, key, file);
    }
}

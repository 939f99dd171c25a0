/*
 * Maps a folder kind to a directory in the app's files folder, or its cache folder, creating it if
 * absent.
 */
package org.telegram.messenger;

import java.io.File;

/** The app's folders: 0 images, 1 audio, 2 video, 3 documents, 4 cache. */
public class DirectoryProvider {
    public static File getDirectory(int type) {
        String[] names = {"images", "audio", "video", "documents"};
        File base = ApplicationLoader.applicationContext.getFilesDir();
        // Any type outside 0 to 3, including 4 and negatives, gives the cache folder.
        File dir = type >= 0 && type < names.length ? new File(base, names[type]) : ApplicationLoader.applicationContext.getCacheDir();
        dir.mkdirs();
        return dir;
    }
}

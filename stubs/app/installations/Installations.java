// Stand-in for Firebase Installations: the installation id kept in a file.
package app.installations;

import android.content.Context;

import java.io.File;

public final class Installations {
    /** Where the installation id is kept; deleting the file makes a new id next time. */
    public static final class Store {
        public final File file;

        public Store(File file) {
            this.file = file;
        }

        public File getFile() {
            return file;
        }
    }

    public final Store store;

    public Installations(Context context) {
        this.store = new Store(new File(context.getFilesDir(), "PersistedInstallation.json"));
    }
}

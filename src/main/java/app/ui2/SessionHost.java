/*
 * Deletes two files, the primary first and then the backup; every mode value does the same.
 * Results of File.delete are not checked, so a missing or undeletable first file does not stop the
 * second delete.
 */
package app.ui2;

import java.io.File;

public final class SessionHost implements Runnable {
    public final int mode;
    public final File primaryFile;
    public final File backupFile;

    public SessionHost(File file, File file2, int mode) {
        this.mode = mode;
        this.primaryFile = file;
        this.backupFile = file2;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.primaryFile.delete();
                this.backupFile.delete();
                break;
            case 1:
                this.primaryFile.delete();
                this.backupFile.delete();
                break;
            default:
                this.primaryFile.delete();
                this.backupFile.delete();
                break;
        }
    }
}

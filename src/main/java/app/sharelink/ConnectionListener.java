/*
 * Callbacks for a scan's outcome: the decoded text, or the scanner closing.
 */
package app.sharelink;

public interface ConnectionListener {
    void onResult(String text);

    void onClose();
}

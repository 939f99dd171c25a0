/*
 * Writes a byte array to a content URI, then posts a FlagDispatcher of kind 8 to the UI thread
 * with the fragment and whether the write went through. The byte array is zeroed whatever the
 * outcome, so the caller's buffer holds only zeros once run returns.
 */
package app.dispatch;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.OutputStream;
import java.util.Arrays;

import app.handlers.FlagDispatcher;
import app.ui2.SecretChatFragment;

import org.telegram.messenger.AndroidUtilities;

/**
 * Kind 15: writes a decrypted attachment to the file the user picked, wipes the bytes, and tells
 * the chat whether it was saved.
 */
public final class AttachmentSaveTask implements Runnable {
    public final SecretChatFragment fragment;
    public final ContentResolver resolver;
    public final Uri uri;
    public final byte[] bytes;
    public final int kind;

    public AttachmentSaveTask(SecretChatFragment fragment, ContentResolver resolver, Uri uri, byte[] bytes, int kind) {
        this.fragment = fragment;
        this.resolver = resolver;
        this.uri = uri;
        this.bytes = bytes;
        this.kind = kind;
    }

    @Override
    public void run() {
        boolean saved = false;
        // Mode "wt" opens the target for writing and truncates it, so a shorter attachment leaves
        // no tail of an older file; try-with-resources closes the stream.
        try (OutputStream out = resolver.openOutputStream(uri, "wt")) {
            // openOutputStream may return null, and then saved stays false and nothing is written.
            if (out != null) {
                out.write(bytes);
                saved = true;
            }
        } catch (Exception ignored) {
        } finally {
            // Clearing in finally covers success, a null stream and a thrown exception alike.
            Arrays.fill(bytes, (byte) 0);
        }
        // Runs after the try, so a swallowed exception reaches the chat as saved == false.
        AndroidUtilities.runOnUIThread(new FlagDispatcher(8, fragment, saved));
    }
}

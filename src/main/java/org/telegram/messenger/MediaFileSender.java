/*
 * Turns picked or edited media into SendMessageParams and hands them to the account's
 * MessageSender, which uploads the file and then sends it. The uri variant first copies the
 * content into the app cache on the global queue, then sends on the UI thread. The two edited
 * variants fill the params and send at once on the calling thread. They differ in mime type, the
 * photo flag, and a video attribute that carries size and duration.
 */
package org.telegram.messenger;

import android.net.Uri;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stories;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/** Sends media files: a picked document, an edited photo or an edited video. */
public class MediaFileSender {

    /** Sends the content behind the uri as a document, copied to a cache file first (off the UI thread). */
    public static void Y(AccountInstance instance, Uri uri, long dialogId, MessageObject replyTo, MessageObject replyToTop,
                         Object story, Object quote, boolean notify, int scheduleDate, String quickReplyShortcut) {
        // Copying runs on the global queue so that reading a large file does not block the UI
        // thread.
        Utilities.globalQueue.postRunnable(() -> {
            android.content.ContentResolver resolver = ApplicationLoader.applicationContext.getContentResolver();
            String name = uri.getLastPathSegment();
            // The cache name is a random number, an underscore and the last path segment cut to
            // its final component, so two picks of the same file get separate cache files; e.g. a
            // segment "docs/a.pdf" gives something like 42_a.pdf, and no segment gives 42_file.
            File file = new File(ApplicationLoader.applicationContext.getCacheDir(),
                    Utilities.random.nextLong() + "_" + (name == null ? "file" : new File(name).getName()));
            try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                FileLog.error(e);
                // Any failure while opening or copying is logged, and nothing is sent.
                return;
            }
            SendMessageParams params = SendMessageParams.of(null, dialogId, replyTo, replyToTop, null, false, null, null, null,
                    notify, scheduleDate, 0, null, false);
            params.path = file.getAbsolutePath();
            // The content resolver may give no mime type; MessageSender then uses
            // application/octet-stream.
            params.mime = resolver.getType(uri);
            AndroidUtilities.runOnUIThread(() -> MessageSender.getInstance(instance.currentAccount).sendMedia(params));
        });
    }

    /** Sends an edited photo with its caption. */
    public static void b0(CharSequence caption, int scheduleDate, int scheduleRepeatPeriod, long dialogId, long replyToMsgId,
                          long effectId, long monoForumPeerId, int slot, String path, Object thumb,
                          ArrayList<TLRPC.MessageEntity> entities, int account, Object replyTo, Object replyToTop, Object webPage,
                          Object params, Object quote, EditedMediaOutput edited, Object sendAnimation, TL_stories.StoryItem story, Object mode,
                          boolean noForwards, boolean forceDocument, Object cover) {
        SendMessageParams p = SendMessageParams.of(caption == null ? null : caption.toString(), dialogId, null, null, null, false,
                entities, null, null, true, scheduleDate, 0, null, false);
        p.path = path;
        // Without forceDocument the file is uploaded as a photo; with it, it goes as an image/jpeg
        // document with a file name attribute.
        p.photo = !forceDocument;
        p.mime = "image/jpeg";
        p.noforwards = noForwards;
        p.effect = effectId;
        MessageSender.getInstance(account).sendMedia(p);
    }

    /** Sends an edited video (its width, height and duration from edited) with its caption. */
    public static void Z(int account, String path, String thumb, Object a3, long dialogId, Object replyTo, Object replyToTop,
                         Object story, ArrayList<TLRPC.MessageEntity> entities, int ttl, Object a10, CharSequence caption, Object a12,
                         EditedMediaOutput edited, boolean noForwards, int scheduleDate, boolean forceDocument, int slot, Object a18,
                         long monoForumPeerId, long effectId, long payStars, Object a22) {
        SendMessageParams p = SendMessageParams.of(caption == null ? null : caption.toString(), dialogId, null, null, null, false,
                entities, null, null, true, scheduleDate, 0, null, false);
        p.path = path;
        p.mime = "video/mp4";
        p.noforwards = noForwards;
        p.effect = effectId;
        // With forceDocument no video attribute is added, so the file goes as a plain video/mp4
        // document.
        if (!forceDocument) {
            TLRPC.TL_documentAttributeVideo video = new TLRPC.TL_documentAttributeVideo();
            video.supports_streaming = true;
            if (edited != null) {
                video.w = edited.k;
                video.h = edited.l;
                // Dividing by 1000.0 keeps the fraction, e.g. 2500 becomes 2.5.
                video.duration = edited.r / 1000.0;
            }
            p.attributes.add(video);
        }
        MessageSender.getInstance(account).sendMedia(p);
    }
}

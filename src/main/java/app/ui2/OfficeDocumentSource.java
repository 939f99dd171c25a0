/*
 * Serves an office document to a viewer: it reports progress to the UI, accepts messages posted
 * from a web view, and reads the document bytes. Mode 2 returns bytes the activity already holds.
 * Other modes download the document in 128 KiB chunks through the activity's media relay into one
 * array, posting progress after each chunk. On any failure the partial buffer is zeroed before the
 * error propagates, and one file-reference refresh is allowed per read.
 */
package app.ui2;

import android.net.Uri;
import android.webkit.WebView;

import app.telemetry.kg_2;

import java.io.IOException;
import java.util.Arrays;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.koddela.KodDelaOfficeActivity;

public final class OfficeDocumentSource implements ByteReader, c5.a_2 {
    public final int mode;
    public final KodDelaOfficeActivity activity;

    public OfficeDocumentSource(KodDelaOfficeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Mode 0 labels progress as passing the encrypted document and other modes as sending to chat;
     * both post to the UI thread.
     */
    public void postProgress(int percent) {
        switch (mode) {
            case 0: {
                KodDelaOfficeActivity activity = this.activity;
                activity.runOnUiThread(new app.dispatch.DispatchRunnable(activity,
                        "Передаём зашифрованный документ", percent, 16));
                return;
            }
            default: {
                KodDelaOfficeActivity activity = this.activity;
                activity.runOnUiThread(new app.dispatch.DispatchRunnable(activity,
                        "Отправляем в Telegram", percent, 16));
                return;
            }
        }
    }

    @Override
    public void c(WebView view, kg_2 message,
                  Uri sourceOrigin, boolean isMainFrame, d5.g_2 reply) {
        KodDelaOfficeActivity activity = this.activity;
        message.f(0);
        // message.c is cast to String, so a payload of another type fails here with a
        // ClassCastException.
        String data = (String) message.c;
        // Сообщения принимаем только из главного фрейма разрешённого источника.
        if (isMainFrame && KodDelaOfficeActivity.isOfficeUri(sourceOrigin) && data != null
                && data.length() <= 262150 && !activity.finished && !activity.readOnly) {
            // Accepted messages are handled off the UI thread on the activity's worker.
            activity.worker.execute(new OfficeMessageRunnable(activity, data, 0));
        }
    }

    @Override
    public byte[] read() throws IOException {
        switch (mode) {
            case 2: return activity.fileBytes;
            default: {
        KodDelaOfficeActivity activity = this.activity;
        DocumentRelay relay = activity.mediaSession;

        TLRPC.Document doc = relay.owner.getDocument();
        // Documents with no id, an empty size or more than 33554432 bytes (32 MiB) are refused,
        // which also keeps the size safe to cast to int below.
        if (doc == null || doc.id == 0 || doc.size < 1
                || doc.size > 33554432L) {
            throw new IOException("office_document_unavailable");
        }
        int total = (int) doc.size;
        byte[] data = new byte[total];
        try {
            int offset = 0;
            boolean refreshed = false;
            while (offset < total) {
                TLRPC.TL_upload_getFile request =
                        new TLRPC.TL_upload_getFile();
                TLRPC.TL_inputDocumentFileLocation loc =
                        new TLRPC.TL_inputDocumentFileLocation();
                loc.id = doc.id;
                loc.access_hash = doc.access_hash;
                // A null file reference is sent as an empty array.
                loc.file_reference =
                        doc.file_reference != null ? doc.file_reference : new byte[0];
                loc.thumb_size = "";
                request.location = loc;
                request.offset = offset;
                request.limit = 128 * 1024;
                request.cdn_supported = false;
                int chunk;
                try {
                    // ChunkCallback gets the target array and the current offset, and the returned
                    // Integer is added to offset as the chunk length.
                    chunk = (Integer) relay.sendRequestAndWait(request, doc.dc_id, 2,
                            new ChunkCallback(data, offset, 0));
                } catch (Exception thrown) { if (!(thrown instanceof IOException ex)) throw thrown;
                    // Устаревшую file_reference обновляем один раз и повторяем тот же чанк.
                    String err = String.valueOf(ex.getMessage());
                    if (!refreshed && err.startsWith("FILE_REFERENCE")) {
                        doc = relay.fetchDocument(doc);
                        refreshed = true;
                        // refreshed stays true for the rest of this read, so any later stale
                        // reference is rethrown.
                        continue;
                    }
                    throw ex;
                }
                offset += chunk;
                final int loaded = offset;
                // Long arithmetic keeps loaded * 100 from overflowing: 262144 of 1048576 bytes
                // gives 25.
                final int pct = (int) ((long) loaded * 100L / (long) total);
                activity.runOnUiThread(new app.dispatch.DispatchRunnable(activity,
                        "Получаем документ в память", pct, 16));
            }
            // Cancellation is checked once after the loop; a cancelled relay turns the result into
            // an error.
            if (relay.cancelled) {
                throw new IOException("office_canceled");
            }
            return data;
        } catch (Throwable e) {
            // Zeroing wipes any partly loaded document bytes before the exception propagates.
            Arrays.fill(data, (byte) 0);
            throw e;
            }
        }
    }
}
}

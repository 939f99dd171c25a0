/*
 * Handles a message for the office activity. Mode 0 assembles an exported document, and any other
 * mode tells the web page that a save completed. Export messages collect bytes in a bridge buffer.
 * On end, the document is uploaded and stored as the current file, and the next UI step is posted.
 * Any failure wipes the partial buffer and maps the exception message to a status text.
 */
package app.ui2;

import android.util.Base64;
import android.webkit.WebView;

import java.io.IOException;
import java.util.Arrays;

import org.json.JSONObject;
import org.telegram.ui.koddela.KodDelaOfficeActivity;

public final class OfficeMessageRunnable implements Runnable {
    public final int mode;
    public final KodDelaOfficeActivity activity;
    public final String text;

    public OfficeMessageRunnable(KodDelaOfficeActivity activity, String text, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                KodDelaOfficeActivity office = activity;
                String message = text;
                // Messages are ignored once the activity has finished or a send is under way, so a
                // late export cannot replace the file being sent.
                if (office.finished || office.sending) {
                    break;
                }
                // The export arrives as "begin", a series of base64 "chunk:" parts and "end".
                try {
                    // A new begin wipes and discards any buffer left by an unfinished export
                    // before starting an empty one.
                    if (message.equals("begin")) {
                        if (office.bridge != null) {
                            office.bridge.wipe();
                            office.bridge = null;
                        }
                        office.bridge = new components.OfficeBridge();
                    } else if (message.startsWith("chunk:")
                            && office.bridge != null) {
                        byte[] part = Base64.decode(
                                message.substring(6), Base64.DEFAULT);
                        try {
                            // 33554432 bytes is 32 MiB, the limit named in the status text. For
                            // example, 33554000 buffered plus a 1000-byte part gives 33555000 and
                            // aborts the whole export.
                            if (office.bridge.size()
                                    + part.length
                                    > 33554432) {
                                throw new IOException(
                                        "office_document_unavailable");
                            }
                            office.bridge.write(part, 0, part.length);
                        } finally {
                            // The decoded part is zeroed after copying, even when the size check
                            // throws.
                            Arrays.fill(part, (byte) 0);
                        }
                    } else if (message.equals("end")
                            && office.bridge != null
                            && office.bridge.size() > 0) {
                        // The upload reads the bridge's buffer only up to size(), so only bytes
                        // actually written are sent.
                        office.downloader.upload(new java.io.ByteArrayInputStream(office.bridge.buffer(), 0, office.bridge.size()),
                                office.bridge.size(), null);
                        byte[] before = office.fileBytes;
                        byte[] exported = office.bridge.toByteArray();
                        // lastSavedAt is reset only when the content changed; Arrays.equals also
                        // counts a null previous array as different.
                        if (!Arrays.equals(before, exported)) {
                            office.lastSavedAt = 0L;
                        }
                        office.fileBytes = exported;
                        // The old array is zeroed after the reference swap; a copy taken by the
                        // send in MenuClickListener is unaffected.
                        if (before != null) {
                            Arrays.fill(before, (byte) 0);
                        }
                        if (office.bridge != null) {
                            office.bridge.wipe();
                            office.bridge = null;
                        }
                        // Setting sending before posting the follow-up makes any later export
                        // message return at the top.
                        office.sending = true;
                        office.runOnUiThread(
                                new OfficeRunnable(office, 3)
                        );
                    } else {
                        // Reached for unknown messages, for chunk or end with no open bridge, and
                        // for end with an empty bridge; all of these show the default status text.
                        throw new IOException("office_invalid_export");
                    }
                } catch (Exception ex) {
                    if (office.bridge != null) {
                        office.bridge.wipe();
                        office.bridge = null;
                    }
                    // String.valueOf turns a null message into "null", which matches no case and
                    // gets the default text.
                    String errorCode = String.valueOf(ex.getMessage());
                    String result;
                    switch (errorCode) {
                        case "office_expired":
                            result = "Сессия истекла. Откройте документ заново.";
                            break;
                        case "login_required":
                            result = "Войдите в Пример, чтобы открыть редактор.";
                            break;
                        case "office_busy":
                            result = "Предыдущая сессия ещё открыта."
                                    + " Закройте её или дождитесь окончания.";
                            break;
                        case "office_document_unavailable":
                            result = "Не удалось прочитать документ."
                                    + " Поддерживаются DOCX, XLSX и PPTX"
                                    + " до 32 МБ.";
                            break;
                        default:
                            result = "Редактор сейчас недоступен."
                                    + " Проверьте подключение и попробуйте снова.";
                            break;
                    }
                    office.showStatus(result);
                }
                break;
            }
            default: {
                KodDelaOfficeActivity office = activity;
                String savedAt = text;
                // JSONObject.quote makes the save time an escaped JavaScript string literal;
                // nothing is sent after the activity finishes or when it has no WebView.
                if (!office.finished) {
                    WebView view = office.webView;
                    if (view != null) {
                        view.evaluateJavascript("window.kodDelaSaved("
                                + JSONObject.quote(savedAt) + ")", null);
                    }
                }
                break;
            }
        }
    }
}

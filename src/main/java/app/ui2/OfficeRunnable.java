/*
 * Runs one of several office-screen actions on the activity, chosen by mode: closing after expiry,
 * polling, setting up the web view, choosing where to send a copy, releasing resources, cancelling
 * a send, and closing after a send. Several cases check finished and isFinishing first, so that
 * toasts and dialogs never target an activity that is going away.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Arrays;

import org.telegram.ui.koddela.KodDelaOfficeActivity;

public final class OfficeRunnable implements Runnable {
    public final int mode;
    public final KodDelaOfficeActivity activity;

    public OfficeRunnable(KodDelaOfficeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                Activity activity = this.activity;
                Toast.makeText(activity,
                        "Срок редактирования истёк. Черновик удалён.",
                                Toast.LENGTH_LONG)
                        .show();
                // Mode 0 shows the toast and then finishes without checking the finished state.
                activity.finish();
                return;
            }
            case 1: {
                KodDelaOfficeActivity activity = this.activity;
                activity.schedulePoll();
                return;
            }
            case 2: {
                KodDelaOfficeActivity activity = this.activity;
                // The web view is set up only while the activity has not finished.
                if (!activity.finished) {
                    activity.setUpWebView();
                }
                return;
            }
            case 3: {
                KodDelaOfficeActivity activity = this.activity;
                if (activity.finished || activity.isFinishing()) {
                    return;
                }
                // When editing is not blocked, forwarding the source is refused: sending is
                // cleared and a status line appears in place of the dialog.
                if (!activity.isEditBlocked()) {
                    activity.sending = false;
                    activity.showStatus("Для исходного документа запрещена пересылка.");
                    return;
                }
                // The two items go by index to OfficeClickListener kind 0, the cancel button to
                // kind 1, and dismissing the dialog to the cancel listener, so every way out of
                // the dialog is handled.
                new AlertDialog.Builder(activity)
                        .setTitle("Куда отправить копию")
                        .setItems(new String[]{"В закрытый чат Кода дела", "В чат Telegram"},
                                new OfficeClickListener(activity, 0))
                        .setNegativeButton(android.R.string.cancel,
                                new OfficeClickListener(activity, 1))
                        .setOnCancelListener(new OfficeCancelListener(activity, 0))
                        .show();
                return;
            }
            case 4: {
                KodDelaOfficeActivity activity = this.activity;
                // Cleanup order is: release the bridge, zero and drop the in-memory file, then
                // delete the server copy; each step tolerates a null field.
                if (activity.bridge != null) {
                    activity.bridge.release();
                    activity.bridge = null;
                }
                if (activity.fileBytes != null) {
                    // Bytes are overwritten with zeros before the reference is dropped, so the
                    // document does not linger in that array.
                    Arrays.fill(activity.fileBytes, (byte) 0);
                }
                activity.fileBytes = null;
                if (activity.downloader != null) {
                    OfficeSession client = activity.downloader;
                    // Удаляем blob на сервере; сетевые ошибки игнорируем.
                    try {
                        // The DELETE uses the downloader's session and ticket; reading the
                        // response code makes the request go out, and disconnect runs even if that
                        // read fails.
                        HttpURLConnection connection = OfficeSession.openConnection(
                                "https://service.example/api/office/blob", "DELETE",
                                client.session, client.ticket);
                        try {
                            connection.getResponseCode();
                        } finally {
                            connection.disconnect();
                        }
                    } catch (IOException e) {
                    }
                }
                return;
            }
            case 5: {
                KodDelaOfficeActivity activity = this.activity;
                activity.cancelSend();
                return;
            }
            case 6: {
                KodDelaOfficeActivity activity = this.activity;
                if (activity.finished || activity.isFinishing()) {
                    return;
                }
                // Mode 6 and the default differ only in the toast text: sent now versus added to
                // the queue.
                Toast.makeText(activity, "Документ отправлен в Telegram.",
                        Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            }
            default: {
                KodDelaOfficeActivity activity = this.activity;
                if (activity.finished || activity.isFinishing()) {
                    return;
                }
                Toast.makeText(activity, "Документ добавлен в очередь отправки.",
                        Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            }
        }
    }
}

package dispatch;

import java.io.ByteArrayInputStream;

import app.ui2.ByteReader;
import app.ui2.OfficeDocumentSource;
import app.ui2.OfficeRunnable;
import app.ui2.OfficeSession;

import org.telegram.messenger.FileLog;
import org.telegram.ui.koddela.KodDelaOfficeActivity;

/**
 * Kind 17: opens the encrypted office session on the worker. The document is read, a session is
 * opened for the account and the document uploaded to it; then the editor is shown and the
 * session's expiry watched. A failure is shown and nothing is kept.
 */
public final class SessionOpenTask implements Runnable {
    public final KodDelaOfficeActivity activity;
    public final int account;
    public final ByteReader source;
    public final int kind;

    public SessionOpenTask(KodDelaOfficeActivity activity, int account, ByteReader source, int kind) {
        this.activity = activity;
        this.account = account;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            byte[] bytes = source.read();
            OfficeSession session = OfficeSession.open(activity, account);
            session.upload(new ByteArrayInputStream(bytes), bytes.length,
                    source instanceof OfficeDocumentSource ? (OfficeDocumentSource) source : null);
            activity.fileBytes = bytes;
            activity.downloader = session;
            activity.runOnUiThread(new OfficeRunnable(activity, 2));
            activity.runOnUiThread(new OfficeRunnable(activity, 1));
        } catch (Exception e) {
            FileLog.error(e);
            activity.runOnUiThread(() -> activity.showError("Не удалось открыть документ. Проверьте подключение и попробуйте ещё раз."));
        }
    }
}

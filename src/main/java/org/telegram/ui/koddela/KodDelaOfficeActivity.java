/*
 * Opens a .docx, .xlsx or .pptx document in an online editor shown in a WebView. The document
 * comes from a byte payload or a message left in static maps under a token, or from the system
 * file picker when there is no token. onCreate takes the token's entries out of the maps, then
 * either loads the WebView at once for a read-only payload or calls openSession, which runs the
 * session-open task on the single worker thread. The picker result reaches openSession through
 * onActivityResult. Volatile fields are shared between that worker and the main thread, and
 * onDestroy sets finished, cancels pending work and shuts the worker down.
 */
package org.telegram.ui.koddela;

import dispatch.SessionOpenTask;

import actions.BlurTaskPlaceholder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewFeature;

import java.util.concurrent.ConcurrentHashMap;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui2.ActionBarDialog;
import app.ui2.ByteReader;
import app.ui2.CancelListener;
import app.ui2.ContactSessionManager;
import app.ui2.DocumentRelay;
import components.OfficeBridge;
import app.ui2.OfficeClickListener;
import app.ui2.OfficeDocumentSource;
import app.ui2.OfficeMessageRunnable;
import app.ui2.OfficeRunnable;
import app.ui2.OfficeSession;
import components.OfficeWebViewClient;
import app.ui2.MenuClickListener;
import app.ui2.Payload;

import org.telegram.messenger.MessageObject;
import org.telegram.messenger.AccountManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;

public final class KodDelaOfficeActivity extends Activity {
    /**
     * Launching code hands data over through these token-keyed maps, and onCreate removes a
     * token's entries when it uses them, so a token opens a document at most once.
     */
    public static final ConcurrentHashMap<String, Payload> pendingSessions = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, MessageObject> pendingDocuments = new ConcurrentHashMap<>();
    /**
     * While this is true, offerEditChoice returns false without showing anything.
     */
    public static boolean editorDisabled;

    public WebView webView;
    public TextView statusView;
    public String fileName;
    /**
     * These fields are volatile so that a value written on one thread is seen by the others, here
     * the main thread and the worker.
     */
    public volatile byte[] fileBytes;
    public MessageObject message;
    public DocumentRelay mediaSession;
    public volatile DocumentRelay pendingSession;
    public ActionBarDialog progressDialog, chatPickerDialog;
    public OfficeBridge bridge;
    /**
     * onDestroy sets this first, and onActivityResult and schedulePoll check it so that no new
     * work starts during teardown.
     */
    public volatile boolean finished;
    public volatile boolean sending;
    public long sendNonce, targetDialogId, targetTopicId;
    /**
     * A single-thread executor runs tasks in the order they are submitted, so the task queued in
     * onDestroy runs after any session-open task queued earlier.
     */
    public final ExecutorService worker = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * There is one shared instance so that removeCallbacks in schedulePoll and onDestroy can
     * cancel a post that is still pending.
     */
    public final OfficeRunnable pollTask = new OfficeRunnable(this, 0);
    public boolean readOnly;
    public int slot;
    public volatile OfficeSession downloader;
    /**
     * Callbacks are keyed by slot, and removeCallback uses a conditional remove so that a newer
     * sink registered for the same slot is kept.
     */
    public static final ConcurrentHashMap<Integer, ContactSessionManager> pendingCallbacks = new ConcurrentHashMap<>();
    public long openedAt;
    public long lastModifiedAt;
    public long lastSavedAt;

    /**
     * Returns true only after it has shown the two-item chooser. That needs the editor enabled, a
     * live activity, a message that passes every state check, and a document with a nonzero id, a
     * size from 1 byte to 33,554,432 bytes and an office file name. In any other case it returns
     * false and shows nothing.
     */
    public static boolean offerEditChoice(
        final Activity activity,
        final MessageObject message,
        boolean unsupported,
        final Runnable fallback
    ) {
        if (
            !editorDisabled
            && activity != null
            && !activity.isFinishing()
            && !unsupported
            && message != null
            && message.D == 9
            && !message.o4()
            && !message.n4()
            && message.w()
            && !message.l4()
            && !MessageObject.e3(message.messageOwner)
            && !message.t2()
        ) {
            final TLRPC.Document document = message.getDocument();
            final String sourceName = message.I0();
            // Only documents up to 32 MiB are offered for online editing.
            if (
                document == null
                || document.id == 0
                || document.size < 1
                || document.size > 32 * 1024 * 1024
                || !isOfficeFileName(sourceName)
            ) {
                return false;
            }
            final String[] items = {
                "Открыть онлайн с шифрованием",
                "Скачать и открыть"
            };
            new AlertDialog.Builder(activity)
                .setTitle(sourceName)
                .setItems(items, new MenuClickListener(1, message, activity, fallback))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
            return true;
        }
        return false;
    }

    /**
     * The payload's bytes are zero-filled once the payload is removed, so the document contents do
     * not stay in that buffer. A token that is unknown or already used is ignored.
     */
    public static void discardPending(String token) {
        Payload payload = pendingSessions.remove(token);
        if (payload != null) Arrays.fill(payload.data, (byte) 0);
    }

    public static void removeCallback(int slot, ContactSessionManager sink) {
        pendingCallbacks.remove(slot, sink);
    }

    /**
     * setUpWebView relies on addWebMessageListener, so without WEB_MESSAGE_LISTENER support the
     * token's pending entries are dropped first, with the payload zeroed, and only then is the
     * error shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String token = getIntent().getStringExtra("source");
        if (!WebViewFeature.isFeatureSupported("WEB_MESSAGE_LISTENER")) {
            if (token != null) {
                discardPending(token);
                pendingDocuments.remove(token);
            }
            showError("Обновите Android System WebView, чтобы открыть редактор.");
            return;
        }
        // The status view is the first content shown, and setUpWebView later replaces it with the
        // WebView.
        statusView = new TextView(this);
        statusView.setGravity(Gravity.CENTER);
        statusView.setTextColor(Theme.x0(null, Theme.G6, false));
        statusView.setBackgroundColor(Theme.x0(null, Theme.d6, false));
        statusView.setPadding(24, 24, 24, 24);
        statusView.setText("Выберите документ");
        setContentView(statusView);

        // Both maps are read with remove, so a recreated activity arriving with the same token
        // finds nothing and ends in the error at the bottom of this method.
        Payload payload = token == null ? null : pendingSessions.remove(token);
        MessageObject download = token == null ? null : pendingDocuments.remove(token);
        if (payload != null) {
            fileName = payload.name;
            fileBytes = payload.data;
            readOnly = payload.flag;
            // A read-only payload skips the session step and loads the editor directly, keeping
            // the bytes already in fileBytes.
            if (readOnly) {
                setUpWebView();
                return;
            }
            // When the intent has no slot extra, the slot defaults to -1.
            openSession(getIntent().getIntExtra("slot", -1), new OfficeDocumentSource(this, 2));
            return;
        }
        if (download != null) {
            fileName = download.I0();
            message = download;
            mediaSession = new DocumentRelay(download);
            openSession(download.currentAccount, new OfficeDocumentSource(this, 3));
            return;
        }
        // The picker opens only when there is no token but there is a slot extra. The null check
        // on savedInstanceState stops the picker from opening a second time after recreation.
        if (token == null && getIntent().hasExtra("slot")) {
            if (savedInstanceState == null) {
                try {
                    // The request code 730 must match the one that onActivityResult checks.
                    startActivityForResult(
                        new Intent(Intent.ACTION_OPEN_DOCUMENT)
                            .addCategory(Intent.CATEGORY_OPENABLE)
                            .setType("*/*")
                            .putExtra(
                                Intent.EXTRA_MIME_TYPES,
                                new String[] {
                                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                                    "application/vnd.openxmlformats-officedocument.presentationml.presentation"
                                }
                            ),
                        730
                    );
                } catch (RuntimeException error) {
                    showError("Не удалось открыть выбор файлов.");
                }
            }
            return;
        }
        showError("Откройте документ ещё раз из сообщения.");
    }

    @Override
    public void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        // Results for other request codes are ignored, and so are results that arrive after
        // onDestroy has set finished.
        if (request != 730 || finished) return;
        // When the user cancels the picker or it returns no URI, the activity closes.
        if (result != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        Uri uri = data.getData();
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            showError("Выберите документ через системный выбор файлов.");
            return;
        }
        openSession(getIntent().getIntExtra("slot", -1), new BlurTaskPlaceholder(20, this, uri));
    }

    public void setUpWebView() {
        webView = new WebView(this);
        webView.setBackgroundColor(Theme.x0(null, Theme.d6, false));
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.setWebViewClient(new OfficeWebViewClient(this, 0));
        WebViewCompat.addWebMessageListener(
            webView,
            "nativeOffice",
            Collections.singleton("https://office.example"),
            new OfficeDocumentSource(this, 4)
        );
        boolean dark = Theme.currentTheme.isDark();
        webView.loadUrl("https://office.example/index.html?theme=" + (dark ? "dark" : "light"));
    }

    /**
     * Relies on statusView, which onCreate sets up before any path can reach this method.
     */
    public void openSession(int account, ByteReader source) {
        slot = account;
        statusView.setText("Открываем зашифрованную сессию…");
        worker.execute(new SessionOpenTask(this, account, source, 17));
    }

    /**
     * showStatus posts to the UI thread, so this method is safe to call from any thread.
     */
    public void cancelSend() {
        sending = false;
        showStatus("Отправка отменена.");
    }

    /**
     * Because && binds tighter than ||, this means: no message at all, or w() holds and the
     * account's A2 check fails for the message's B0 value.
     */
    public boolean isEditBlocked() {
        return message == null
            || message.w() && !AccountManager.getInstance(message.currentAccount).A2(MessageObject.B0(message.messageOwner));
    }

    /**
     * Does nothing once the activity is finishing, so that no dialog is shown on a dying window.
     */
    public void showError(final String errorMessage) {
        if (!isFinishing()) {
            new AlertDialog.Builder(this)
                .setTitle("Онлайн-редактор")
                .setMessage(errorMessage)
                .setPositiveButton(android.R.string.ok, new OfficeClickListener(this, 4))
                .setOnCancelListener(new CancelListener(this, 3))
                .show();
        }
    }

    /**
     * Takes the text after the last dot and lowercases it, so "Report.XLSX" gives "xlsx" and the
     * spreadsheet type. Any other extension, including docx, falls through to the word type. With
     * no dot, lastIndexOf returns -1, so the whole name is used. fileName must not be null.
     */
    public String mimeTypeForFile() {
        String extension = fileName.substring(fileName.lastIndexOf('.') + 1)
            .toLowerCase(Locale.ROOT);
        if ("xlsx".equals(extension)) {
            return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        }
        if ("pptx".equals(extension)) {
            return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
        }
        return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
    }

    public void showStatus(String text) {
        runOnUiThread(new OfficeMessageRunnable(this, text, 1));
    }

    /**
     * The response is a 404 with an empty body.
     */
    public static WebResourceResponse notFoundResponse() {
        return new WebResourceResponse(
            "text/plain",
            "UTF-8",
            404,
            "Not found",
            Collections.<String, String>emptyMap(),
            new ByteArrayInputStream(new byte[0])
        );
    }

    // Accepts only the editor's own origin, without explicit port or user info.
    public static boolean isOfficeUri(Uri uri) {
        return "https".equals(uri.getScheme())
            && "office.example".equals(uri.getHost())
            && uri.getPort() == -1
            && uri.getUserInfo() == null;
    }

    public static boolean isOfficeFileName(String candidate) {
        // The whole name must match: 1 to 200 characters with no slash, backslash or control
        // character, then .docx, .xlsx or .pptx in any case. "Plan.DOCX" passes, while "a/b.docx"
        // and ".docx" fail.
        return candidate != null
            && candidate.matches("(?i)[^/\\\\\\p{Cntrl}]{1,200}\\.(docx|xlsx|pptx)");
    }

    @Override
    public void onResume() {
        super.onResume();
        schedulePoll();
    }

    /**
     * Does nothing until a downloader exists. It clears any queued poll so that at most one is
     * pending, then runs the poll inline when no time remains or posts it after the remaining
     * delay.
     */
    public void schedulePoll() {
        if (finished || isFinishing() || downloader == null) return;
        mainHandler.removeCallbacks(pollTask);
        long delay = downloader.remainingMillis();
        if (delay == 0) pollTask.run();
        else mainHandler.postDelayed(pollTask, delay);
    }

    @Override
    public void onDestroy() {
        // finished is set before anything else, so tasks that race with teardown see it and stop.
        finished = true;
        mainHandler.removeCallbacks(pollTask);
        if (mediaSession != null) mediaSession.cancel();
        if (progressDialog != null) progressDialog.dismiss();
        if (pendingSession != null) pendingSession.cancel();
        if (downloader != null && downloader.connection != null) downloader.connection.disconnect();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        // The final task is queued before shutdown. shutdown still lets it run but rejects any
        // execute called after this point.
        worker.execute(new OfficeRunnable(this, 4));
        worker.shutdown();
        super.onDestroy();
    }
}

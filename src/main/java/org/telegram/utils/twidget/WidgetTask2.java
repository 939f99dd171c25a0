/*
 * Carries one of six widget jobs selected by taskType, with an untyped target and data whose types
 * each job casts to. Job 0 applies a TL_messageMediaWidget to a WidgetMessageMedia, and job 1
 * hands an error to a WidgetQueryCallback. Job 2 reads stored local state and cached sizes from
 * the account database, seeds the size cache, then posts job 3 to the UI thread, which merges the
 * state into WidgetCache.localData, passes language and local data to the sandbox and calls
 * WidgetCache.startNext. Job 4 serves link and haptic requests from a session, and the default
 * records an exception as the session's status.
 */
package org.telegram.utils.twidget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;
import org.telegram.SQLite.SQLiteCursor;
import org.telegram.SQLite.SQLiteDatabase;
import org.telegram.messenger.AccountMessageHub;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.WidgetFrameView;
import org.telegram.ui.LaunchActivity;

import app.media.DismissListener;
import app.util.ClipboardHelper;

public final class WidgetTask2 implements Runnable {
    public final int taskType;
    /**
     * Callers must pair taskType with matching objects: job 2 takes a WidgetMessageMedia target
     * and an AccountMessageHub, job 3 the same media and an Object[] of state string and sizes
     * list; a mismatch fails with ClassCastException.
     */
    public final Object target;
    public final Object data;

    public WidgetTask2(int taskType, Object target, Object data) {
        this.taskType = taskType;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                final WidgetMessageMedia widget = (WidgetMessageMedia) this.target;
                final TLRPC.TL_messageMediaWidget media = (TLRPC.TL_messageMediaWidget) this.data;
                widget.media = media;
                widget.publicDataHash = media.public_data_hash;
                // The media and its hash are assigned first, so the widget already carries them
                // when setWidgetData runs.
                WidgetCache.setWidgetData(widget, WidgetCache.nonEmptyOrNull(media.chat_data), WidgetCache.nonEmptyOrNull(media.public_data));
                return;
            case 1:
                ((WidgetQueryCallback) target).onResult(null, (TLRPC.TL_error) data);
                return;
            case 2:
                final AccountMessageHub meta = (AccountMessageHub) this.data;
                WidgetMessageMedia widget2 = (WidgetMessageMedia) this.target;
                final long uid = widget2.chatId;
                final int mid = widget2.widgetIndex;
                ArrayList heightsList = new ArrayList();
                String localJson = null;
                SQLiteCursor cursor = null;
                try {
                    SQLiteDatabase sQLiteDatabase = meta.database;
                    Locale locale = Locale.US;
                    cursor = sQLiteDatabase.queryFinalized("SELECT local FROM widget_state WHERE uid = " + uid + " AND mid = " + mid);
                    // Only the first row is read; no row or an SQL NULL leaves localJson null.
                    if (cursor.next() && !cursor.isNull(0)) {
                        localJson = cursor.stringValue(0);
                    }
                    // The first cursor is disposed before the variable is reused, because the
                    // finally block only sees the cursor held when it runs.
                    cursor.dispose();
                    // Rows come newest first, each stored as {width, height, anchor}.
                    cursor = meta.database.queryFinalized("SELECT width, height, anchor FROM widget_heights WHERE uid = " + uid + " AND mid = " + mid + " ORDER BY date DESC");
                    while (cursor.next()) {
                        heightsList.add(new int[]{cursor.intValue(0), cursor.intValue(1), cursor.intValue(2)});
                    }
                } catch (Exception e) {
                    // Errors go to the hub's handler and the job carries on with whatever was
                    // read, so job 3 is still posted.
                    meta.handleError(e);
                } finally {
                    if (cursor != null) {
                        cursor.dispose();
                    }
                }
                final String widgetState = localJson;
                final ArrayList cachedHeights = heightsList;

                // The size cache is seeded only while empty, and then with at most the four newest
                // rows: of six stored rows, rows 0 to 3 are added. Locking the cache object orders
                // this with other code that locks it.
                if (!cachedHeights.isEmpty()) {
                    SizeCache sizeCache = WidgetCache.getSizeCache(widget2.cacheKey());
                    synchronized (sizeCache) {
                        if (sizeCache.entries.isEmpty()) {
                            for (int i = 0; i < cachedHeights.size() && i < 4; i++) {
                                sizeCache.entries.add((int[]) cachedHeights.get(i));
                            }
                        }
                    }
                }
                // Job 3 is posted even when both queries found nothing, so its UI steps, including
                // startNext, always follow.
                AndroidUtilities.runOnUIThread(new WidgetTask2(3, widget2, new Object[]{widgetState, cachedHeights}));
                return;
            case 3:
                WidgetMessageMedia widget3 = (WidgetMessageMedia) this.target;
                final String widgetState2 = (String) ((Object[]) this.data)[0];
                HashMap<String, JSONObject> localData2 = WidgetCache.localData;
                widget3.loading = true;
                String cacheKey = widget3.cacheKey();
                // State already held in localData for this key wins; the stored value only fills a
                // missing key, wrapped as {"local": state}, and unparseable JSON is logged and
                // leaves the key absent.
                if (widgetState2 != null && !localData2.containsKey(cacheKey)) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("local", new JSONObject(widgetState2));
                        localData2.put(cacheKey, jsonObject);
                    } catch (Exception e) {
                        FileLog.error(e);
                    }
                }
                if (widget3.sandboxRef != null) {
                    JSONObject jsonObject2 = localData2.get(cacheKey);
                    String locale = null;
                    try {
                        // A language tag such as "en-US"; any failure leaves it null.
                        locale = LocaleController.getInstance().currentLocale.toLanguageTag();
                    } catch (Exception ignored) {
                    }
                    String localDataJson = jsonObject2 != null ? jsonObject2.toString() : null;
                    widget3.sandboxRef.language = locale;
                    widget3.sandboxRef.localData = localDataJson;
                }
                WidgetFrameView widgetFrameView = widget3.frameView;
                // The debug line is logged only with no sandbox or a sandbox whose maxSize is zero
                // or less.
                if (widgetFrameView != null && (widget3.sandboxRef == null || widget3.sandboxRef.maxSize <= 0)) {
                    widgetFrameView.logDebug("cached heights read");
                }
                // The ready flag is cleared on every pass; an update is pushed only when sequence
                // is positive and a sandbox exists.
                if (widget3.ready) {
                    widget3.ready = false;
                    if (widget3.sequence > 0 && widget3.sandboxRef != null) {
                        WidgetCache.updateWidget(widget3);
                    }
                }
                WidgetCache.startNext();
                return;
            case 4:
                WidgetSession widget4 = (WidgetSession) this.target;
                JSONObject payload = (JSONObject) this.data;
                // Requests are ignored once the session is released or its output layer lacks a
                // host.
                if (!widget4.released) {
                    WidgetView widgetController = widget4.outputLayer;
                    if (widgetController != null && widgetController.host != null) {
                        WidgetMessageMedia widgetOf = WidgetCache.getWidgetOf(widgetController);
                        String kind = payload.optString("kind");
                        if ("openLink".equals(kind) || "openTelegramLink".equals(kind)) {
                            String link = payload.optString("url");
                            String finalLink = link;
                            boolean copyLink = "openTelegramLink".equals(kind);
                            // Both link kinds need a non-empty url and WidgetCache.started false;
                            // openTelegramLink goes straight to ClipboardHelper.openLink, while
                            // openLink first asks in a dialog whose positive button runs
                            // WidgetAction with the link.
                            if (!TextUtils.isEmpty(finalLink) && !WidgetCache.started) {
                                BaseFragment fragment = LaunchActivity.getLastFragment();
                                if (fragment != null && fragment.getParentActivity() != null) {
                                    Activity parentActivity = fragment.getParentActivity();
                                    if (copyLink) {
                                        ClipboardHelper.openLink(parentActivity, finalLink);
                                    } else {
                                        // Setting started before showing drops further openLink
                                        // requests while this dialog is up; when showDialog
                                        // returns null nothing was shown, so the flag is reset at
                                        // once.
                                        WidgetCache.started = true;
                                        AlertDialog.Builder builder = new AlertDialog.Builder(0, parentActivity, fragment.getResourceProvider());
                                        builder.dialog.title = LocaleController.getString(2131742805, null);
                                        builder.dialog.message = LocaleController.formatString(null, null, 2131742806, finalLink);
                                        builder.setPositiveButton(LocaleController.getString(2131747817, null), new WidgetAction(parentActivity, finalLink, 2));
                                        builder.setNegativeButton(LocaleController.getString(2131752589,null), null);
                                        Dialog dialog2 = builder.dialog;
                                        dialog2.setOnDismissListener(new DismissListener(7));
                                        if (fragment.showDialog(dialog2) == null) {
                                            WidgetCache.started = false;
                                        }
                                    }
                                }
                            }
                        } else if ("haptic".equals(kind)) {
                            View view = null;
                            // Feedback needs a widget found for this controller with sequence
                            // above zero and a text view, and is performed on that view's
                            // anchorView.
                            if (widgetOf != null && widgetOf.sequence > 0 && widgetOf.textView != null) {
                                view = widgetOf.textView.anchorView;
                            }
                            if (view != null) {
                                String hapticType = payload.optString("haptic");
                                // "selection" and "notification" each pick their own constant; any
                                // other or missing value uses the third.
                                view.performHapticFeedback("selection".equals(hapticType) ? 4 : "notification".equals(hapticType) ? 16 : 3);
                            }
                        }
                    }
                }
                return;
            default:
                WidgetSession widget5 = (WidgetSession) this.target;
                Exception data = (Exception) this.data;
                // The status text is recorded even for a released session; only the logError call
                // needs it to be live with an output layer.
                widget5.statusText = data.toString();
                if (!widget5.released) {
                    WidgetView widgetController2 = widget5.outputLayer;
                    if (widgetController2 != null) {
                        widgetController2.logError(widget5.statusText);
                    }
                }
        }
    }

    /**
     * Builds job 2 directly; note that data comes before target here, the reverse of the general
     * constructor.
     */
    public WidgetTask2(AccountMessageHub data, WidgetMessageMedia target) {
        this.taskType = 2;
        this.data = data;
        this.target = target;
    }
}

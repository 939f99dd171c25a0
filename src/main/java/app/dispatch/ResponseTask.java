/*
 * Runs on the UI thread after a request returns: it scans all six arguments for an error, a
 * loading button and an open dialog, then does the step of its kind, and finally shows the error.
 * Kinds 0, 2, 7 and 8 have their own constructors that fix the order of the arguments; other kinds
 * use the general one, where f stays null.
 */
package app.dispatch;

import android.content.DialogInterface;
import android.util.LongSparseArray;

import java.util.ArrayList;

import app.media.ActionButton;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.AlertHelper;

/**
 * UI-thread end of a request. Every kind hides the progress it started and shows a returned error;
 * kind 0 also closes the story action on success, kind 6 keeps the stickers found for an emoji
 * (set and clipboard are the list and the by-id index), kind 15 marks the invite link as loaded.
 */
public final class ResponseTask implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;

    public ResponseTask(Object a, Object b, Object c, Object d, Object e, int kind) {
        this(kind, a, b, c, d, e, null);
    }

    private ResponseTask(int kind, Object a, Object b, Object c, Object d, Object e, Object f) {
        this.kind = kind;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    public ResponseTask(StoryContainerView host, Runnable dismiss, TLRPC.TL_error error, Object story, Object panel) {
        this(0, host, dismiss, error, story, panel, null);
    }

    public ResponseTask(Object privacy, Object profile, TLRPC.TL_error error, Object response, int requestId, Object settings) {
        this(2, privacy, profile, error, response, requestId, settings);
    }

    public ResponseTask(TLRPC.TL_error error, ActionButton button, Object response, int requestId, Object sheet, Object context) {
        this(7, error, button, response, requestId, sheet, context);
    }

    public ResponseTask(Object webPage, Object response, int requestId, Object webView, WebPageState state, TLRPC.TL_error error) {
        this(8, webPage, response, requestId, webView, state, error);
    }

    @Override
    public void run() {
        TLRPC.TL_error error = null;
        // Each argument is checked whatever its place: the last error found wins, every
        // ActionButton stops loading, and dialogs are dismissed except for kind 7, which keeps its
        // sheet open on failure.
        for (Object o : new Object[]{a, b, c, d, e, f}) {
            if (o instanceof TLRPC.TL_error) {
                error = (TLRPC.TL_error) o;
            } else if (o instanceof ActionButton) {
                ((ActionButton) o).setLoading(false);
            } else if (o instanceof DialogInterface && kind != 7) {
                ((DialogInterface) o).dismiss();
            }
        }
        switch (kind) {
            case 0:
                // Kind 0 runs b, the dismiss callback, only when no error came back.
                if (error == null) {
                    ((Runnable) b).run();
                }
                break;
            case 6: {
                ArrayList set = (ArrayList) d;
                LongSparseArray index = (LongSparseArray) e;
                // Both the list and the index are cleared first, so an answer of another type
                // leaves them empty rather than stale.
                set.clear();
                index.clear();
                if (c instanceof TLRPC.TL_messages_stickers) {
                    for (TLRPC.Document document : ((TLRPC.TL_messages_stickers) c).stickers) {
                        set.add(document);
                        index.put(document.id, document);
                    }
                }
                break;
            }
            case 7:
                // For kind 7, e is the sheet; it is closed only on success.
                if (error == null && e instanceof DialogInterface) {
                    ((DialogInterface) e).dismiss();
                }
                break;
            // Kind 8 clears the page's loading flag whether or not the request failed.
            case 8:
                ((WebPageState) e).loading = false;
                break;
            // For kind 15, the one-element array d records whether a response c arrived.
            case 15:
                ((boolean[]) d)[0] = c != null;
                break;
        }
        // The error is shown after the kind's step, so for kind 8 the loading flag is already
        // cleared.
        if (error != null) {
            AlertHelper.showError(error);
        }
    }
}

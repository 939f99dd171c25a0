/*
 * Wraps an ImageReceiver that loads a custom emoji document and draws it into the drawable's
 * bounds, and keeps one DocumentFetcher registry of emoji documents per account. make records the
 * document in its account's fetcher so findDocument can return it later, then builds a new
 * drawable. Views register through addView and removeView, and one of them is the receiver's
 * parent view while the set is non-empty. fetchDocument answers from the registry or asks the
 * server once per id, collecting every caller that waits on that id.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ImageLocation;
import org.telegram.messenger.ImageReceiver;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.Vector;

/** A custom emoji drawn from its document; the views that show it are invalidated as it loads. */
public class AnimatedEmojiDrawable extends Drawable {
    /**
     * Holds one fetcher per account number, each created on first use; access is guarded by
     * synchronizing on this array.
     */
    private static final SparseArray<DocumentFetcher> fetchers = new SparseArray<>();

    public final int currentAccount;
    public final int cacheType;
    public final TLRPC.Document document;
    public final ImageReceiver imageReceiver;
    private final ArrayList<View> views = new ArrayList<>();
    private int alpha = 255;

    private AnimatedEmojiDrawable(int currentAccount, int cacheType, TLRPC.Document document) {
        this.currentAccount = currentAccount;
        this.cacheType = cacheType;
        this.document = document;
        imageReceiver = new ImageReceiver(null);
        // The receiver loads the document's image with the given cache type and a "100_100"
        // filter, and stays detached until a view is added.
        imageReceiver.setImage(ImageLocation.getForDocument(document), "100_100", null, null, null, document.size, null, document, cacheType);
    }

    public static AnimatedEmojiDrawable make(int currentAccount, int cacheType, TLRPC.Document document) {
        // Every make call builds a new drawable; only the document registry is shared between
        // them.
        getDocumentFetcher(currentAccount).put(document);
        return new AnimatedEmojiDrawable(currentAccount, cacheType, document);
    }

    public static TLRPC.Document findDocument(int currentAccount, long documentId) {
        return getDocumentFetcher(currentAccount).documents.get(documentId);
    }

    public static DocumentFetcher getDocumentFetcher(int currentAccount) {
        synchronized (fetchers) {
            DocumentFetcher fetcher = fetchers.get(currentAccount);
            if (fetcher == null) {
                fetchers.put(currentAccount, fetcher = new DocumentFetcher(currentAccount));
            }
            return fetcher;
        }
    }

    /**
     * Duplicate adds are ignored. Only the step from zero views to one attaches the receiver, so a
     * view added later does not become the parent.
     */
    public void addView(View view) {
        if (!views.contains(view)) {
            views.add(view);
            if (views.size() == 1) {
                imageReceiver.setParentView(view);
                imageReceiver.onAttachedToWindow();
            }
        }
    }

    /**
     * If the parent view leaves while others remain, the receiver moves to the first remaining
     * one. Removing the last view detaches the receiver. Views that were never added are ignored.
     */
    public void removeView(View view) {
        if (views.remove(view)) {
            if (views.isEmpty()) {
                imageReceiver.onDetachedFromWindow();
            } else {
                imageReceiver.setParentView(views.get(0));
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        imageReceiver.setImageCoords(bounds.left, bounds.top, bounds.width(), bounds.height());
        // Alpha is stored as 0..255 and applied at draw time as a 0..1 fraction, so 128 gives
        // about 0.5.
        imageReceiver.setAlpha(alpha / 255f);
        imageReceiver.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        imageReceiver.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    /** Custom emoji documents of one account: known ones at once, others asked from the server. */
    public static final class DocumentFetcher {
        public final int currentAccount;
        final LongSparseArray<TLRPC.Document> documents = new LongSparseArray<>();
        /**
         * Callbacks per document id whose request is in flight; a key being present means a
         * request was already sent.
         */
        private final LongSparseArray<ArrayList<CustomEmojiCallback>> waiting = new LongSparseArray<>();

        DocumentFetcher(int currentAccount) {
            this.currentAccount = currentAccount;
        }

        void put(TLRPC.Document document) {
            if (document != null) {
                documents.put(document.id, document);
            }
        }

        /**
         * A known document calls back at once on the calling thread. Otherwise the first caller
         * for an id sends one request, and later callers join its list. The response handler runs
         * on the UI thread, stores any returned documents, then removes the waiting list. If the
         * requested document did not arrive, through an error or its absence, those callbacks are
         * dropped without being called, and a later call sends a fresh request.
         */
        public void fetchDocument(long documentId, CustomEmojiCallback callback) {
            TLRPC.Document known = documents.get(documentId);
            if (known != null) {
                callback.a(known);
                return;
            }
            ArrayList<CustomEmojiCallback> callbacks = waiting.get(documentId);
            if (callbacks != null) {
                callbacks.add(callback);
                return;
            }
            callbacks = new ArrayList<>();
            callbacks.add(callback);
            waiting.put(documentId, callbacks);
            TLRPC.TL_messages_getCustomEmojiDocuments req = new TLRPC.TL_messages_getCustomEmojiDocuments();
            req.document_id.add(documentId);
            ConnectionsManager.getInstance(currentAccount).sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
                if (response instanceof Vector) {
                    for (Object object : ((Vector) response).objects) {
                        if (object instanceof TLRPC.Document) {
                            put((TLRPC.Document) object);
                        }
                    }
                }
                ArrayList<CustomEmojiCallback> pending = waiting.get(documentId);
                waiting.remove(documentId);
                TLRPC.Document document = documents.get(documentId);
                if (pending != null && document != null) {
                    for (CustomEmojiCallback c : pending) {
                        c.a(document);
                    }
                }
            }));
        }
    }
}

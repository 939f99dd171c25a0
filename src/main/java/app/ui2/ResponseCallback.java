/*
 * Network response callback whose kind selects what run does. In kind 0 it serves a DocumentRelay
 * request: holding the relay's lock, it parses the response with a given ResponseParser into a
 * one-slot result array or stores the failure, and it counts down a latch on every path.
 * parseResponse, used as the kind 21 parser, finds a document by id in a message list. Any other
 * kind passes the response to the UI thread as a UserInfoUpdateTask. The six Object fields hold
 * different values for each kind and are cast in run.
 */
package app.ui2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import app.cyrimex.UserInfoUpdateTask;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.ui.UserInfoActivity;

public final class ResponseCallback implements RequestDelegate, ResponseParser {
    public final int kind;
    public final Object owner;
    public final Object flags;
    public final Object result;
    public final Object session;
    public final Object errors;
    public final Object latch;

    /**
     * Note the parameter order: kind comes last here but first in the shorter constructor.
     */
    public ResponseCallback(Object owner, Object flags, Object result, Object session, Object errors, Object latch, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.flags = flags;
        this.result = result;
        this.session = session;
        this.errors = errors;
        this.latch = latch;
    }

    /** Kind 21: parses the answer to a document's message (owner the relay, flags the document). */
    public ResponseCallback(int kind, Object owner, Object flags) {
        this(owner, flags, null, null, null, null, kind);
    }

    /** Kind 21: the document again, with a fresh file reference, from the answer that holds its message. */
    @Override
    public final Object parseResponse(TLObject response) throws IOException {
        TLRPC.Document document = (TLRPC.Document) this.flags;
        if (response instanceof TLRPC.messages_Messages) {
            for (TLRPC.Message message : ((TLRPC.messages_Messages) response).messages) {
                if (message.media != null && message.media.document != null && message.media.document.id == document.id) {
                    return message.media.document;
                }
            }
        }
        // Thrown for a response that is not a message list, or when no message holds the document;
        // in kind 0 this ends up in failures[0].
        throw new IOException("office_document_unavailable");
    }

    @Override
    public final void run(TLObject response, TLRPC.TL_error error) {
        switch(this.kind) {
            case 0: {
                DocumentRelay relay = (DocumentRelay)this.owner;
                boolean[] active = (boolean[])this.flags;
                Object[] results = (Object[])this.result;
                ResponseParser parser = (ResponseParser)this.session;
                Exception[] failures = (Exception[])this.errors;
                CountDownLatch done = (CountDownLatch)this.latch;
                // The relay's monitor is held while cancelled is read and the shared arrays are
                // written.
                synchronized(relay) {
                    try {
                        // A response that arrives after the slot was marked inactive or the relay
                        // was cancelled is dropped, but the latch is still counted down.
                        if(active[0] && !relay.cancelled) {
                            if(error != null) {
                                // A server error becomes an IOException with the error text, so it
                                // is stored in failures[0] just like a parse failure.
                                throw new IOException(error.text);
                            }
                            results[0] = parser.parseResponse(response);
                        }
                    }
                    catch(Exception exception) {
                        failures[0] = exception;
                    }
                    finally {
                        // In finally, so a thread waiting on the latch is released on every path,
                        // including failures.
                        done.countDown();
                    }
                    return;
                }
            }
            default: {
                UserInfoActivity activity = (UserInfoActivity)this.owner;
                TLObject request = (TLObject)this.flags;
                TL_account.TL_birthday birthday = (TL_account.TL_birthday)this.result;
                TLRPC.UserFull userFull = (TLRPC.UserFull)this.session;
                int[] counters = (int[])this.errors;
                ArrayList items = (ArrayList)this.latch;
                // The response and the error are passed to the UI thread unchanged, together with
                // the six captured values.
                AndroidUtilities.runOnUIThread(new UserInfoUpdateTask(activity, error, request, birthday, userFull, response, counters, items));
            }
        }
    }
}

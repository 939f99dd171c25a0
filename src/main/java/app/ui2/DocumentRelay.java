/*
 * Moves documents between this device and the messaging server through blocking requests on one
 * account's ConnectionsManager. fetchDocument builds the message lookup that fits the owner
 * message and waits for the parsed document. uploadDocument checks the destination with
 * isPeerAccessible, sends the bytes in 512 KiB parts and then posts them as a file message. Both
 * go through sendRequestAndWait, which keeps the active request id and latch in volatile fields so
 * that cancel, called from another thread, can abort the request and wake the waiter. After
 * cancel, every later request fails.
 */
package app.ui2;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.telegram.messenger.Utilities;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.DialogObject;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.UserConfigStore;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.NativeByteBuffer;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.koddela.KodDelaTelegramRoute;
import app.stickers.MultiCallback;
import app.callback.DelegatingCallback;
import app.ui2.ResponseCallback;

public final class DocumentRelay {

    public final MessageObject owner;

    public final ConnectionsManager connections;

    /**
     * This is the id of the request in flight, or 0 when none is running; cancel reads it to abort
     * that request.
     */
    public volatile int requestId;

    /**
     * This is the latch of the current wait, or null when nothing is waiting; cancel counts it
     * down so the waiting thread wakes early.
     */
    public volatile CountDownLatch latch;

    /**
     * cancel sets this flag, and nothing clears it, so one cancel fails this instance for good.
     */
    public volatile boolean cancelled;

    /**
     * Returns false for peer 0, when DialogObject.C holds, for an account that is not activated,
     * for a peer with an empty input peer, and when N1 returns above zero. A positive id passes if
     * the user is known, or if it is the account's own id. A negative id is looked up as a chat by
     * its negated id, and the chat must pass both ChatObject.j0 and ChatObject.l.
     */
    public static boolean isPeerAccessible(int account, long peerId) {
        if (peerId == 0L) {
            return false;
        }
        if (DialogObject.C(peerId)) {
            return false;
        }
        if (!UserConfigStore.getInstance(account).isActivated()) {
            return false;
        }
        AccountManager sharedLibrary = AccountManager.getInstance(account);
        if (sharedLibrary.getInputPeer(peerId) instanceof TLRPC.TL_inputPeerEmpty) {
            return false;
        }
        if (sharedLibrary.N1(peerId) > 0) {
            return false;
        }
        if (peerId > 0L) {
            TLRPC.User foundUser = sharedLibrary.getUser(peerId);
            if (foundUser == null) {
                return peerId == UserConfigStore.getInstance(account).getClientUserId();
            }
            return true;
        }
        // For example, peerId -100 is looked up as chat 100.
        TLRPC.Chat foundChat = sharedLibrary.getChat(-peerId);
        return ChatObject.j0(foundChat) && ChatObject.l(foundChat);
    }

    public DocumentRelay(MessageObject owner) {
        this.owner = owner;
        connections = ConnectionsManager.getInstance(owner.currentAccount);
    }

    /**
     * cancel sets cancelled before it counts down the latch, so a waiter woken this way sees the
     * flag and fails instead of returning an empty result.
     */
    public final synchronized void cancel() {
        cancelled = true;
        int currentRequestId = requestId;
        if (currentRequestId != 0) {
            connections.cancelRequest(currentRequestId, true);
        }
        CountDownLatch currentLatch = latch;
        if (currentLatch != null) {
            currentLatch.countDown();
        }
    }

    public final TLRPC.Document fetchDocument(TLRPC.Document document) {
        AccountManager sharedLibrary = AccountManager.getInstance(owner.currentAccount);
        TLObject inputRequest;
        // The lookup is chosen in a set order: the scheduled-messages request when p1 is set, then
        // the quick-reply request when b4 holds, then the channel request when v0 is non-zero, and
        // otherwise the plain getMessages request. Each one asks only for the owner's message id.
        if (owner.p1) {
            TLRPC.TL_messages_getScheduledMessages request = new TLRPC.TL_messages_getScheduledMessages();
            request.peer = sharedLibrary.getInputPeer(MessageObject.B0(owner.messageOwner));
            request.id.add(owner.getId());
            inputRequest = request;
        } else if (MessageObject.b4(owner.messageOwner)) {
            TLRPC.TL_messages_getQuickReplyMessages request = new TLRPC.TL_messages_getQuickReplyMessages();
            request.shortcut_id = MessageObject.I1(owner.messageOwner);
            request.flags |= 1;
            request.id.add(owner.getId());
            inputRequest = request;
        } else if (MessageObject.v0(owner.messageOwner) != 0) {
            TLRPC.TL_channels_getMessages request = new TLRPC.TL_channels_getMessages();
            request.channel = sharedLibrary.getInputChannel(MessageObject.v0(owner.messageOwner));
            request.id.add(owner.getId());
            inputRequest = request;
        } else {
            TLRPC.TL_messages_getMessages request = new TLRPC.TL_messages_getMessages();
            request.id.add(owner.getId());
            inputRequest = request;
        }
        // The ResponseCallback built with document turns the reply into the result, and that
        // result is cast to Document here.
        return (TLRPC.Document) sendRequestAndWait(inputRequest, Integer.MAX_VALUE, 1, new ResponseCallback(21, this, document));
    }

    /**
     * Sends one request and blocks the caller for up to 45 seconds until the callback counts down
     * the latch. It returns the parser's result, or throws the exception the callback stored.
     * Checked exceptions go out undeclared through sneakyThrow.
     */
    public final Object sendRequestAndWait(TLObject request,
                                      int dcId,
                                      int optionFlags,
                                      ResponseParser parser) {
        try {
            if (cancelled) {
                // The request never reaches sendRequest here, so it is released before the throw.
                request.freeResources();
                throw new IOException("office_canceled");
            }
            CountDownLatch done = new CountDownLatch(1);
            // The latch is published before sending, so a cancel that arrives during the send can
            // still release the wait.
            latch = done;
            Object[] result = new Object[1];
            Exception[] failure = new Exception[1];
            boolean[] waiting = { true };
            requestId = connections.sendRequest(request, new ResponseCallback(this, waiting, result, parser, failure, done, 0), null, null, 2, dcId, optionFlags, true);
            try {
                // cancelled is tested both before and after the wait. A cancel that released the
                // latch therefore counts as unfinished and throws, just like a 45 s timeout.
                boolean finished = !cancelled && done.await(45L, TimeUnit.SECONDS) && !cancelled;
                if (!finished) {
                    throw new IOException("office_document_unavailable");
                }
                Exception error = failure[0];
                if (error != null) {
                    throw error;
                }
                return result[0];
            } finally {
                // waiting is cleared under the same lock that cancel holds. The callback receives
                // this array together with the result and failure slots.
                synchronized (this) {
                    waiting[0] = false;
                }
                // The request is cancelled on every exit, success included, and the fields are
                // reset so that cancel no longer targets a finished request.
                connections.cancelRequest(requestId, true);
                requestId = 0;
                latch = null;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Before anything is sent, this throws IOException for an inaccessible peer, for a reply id
     * outside 0 to Integer.MAX_VALUE, or for a size of 0 or above 33,554,432 bytes. After each
     * part it reports progress through uploadProgress.
     */
    public final void uploadDocument(int account,
                                long dialogId,
                                long replyToId,
                                long randomId,
                                byte[] bytes,
                                String fileName,
                                String mimeType,
                                GateCondition readyCheck,
                                OfficeDocumentSource uploadProgress) throws IOException {
        if (!isPeerAccessible(account, dialogId) || replyToId < 0 || replyToId > Integer.MAX_VALUE || bytes.length == 0 || bytes.length > 33_554_432) {
            throw new IOException("office_destination_unavailable");
        }
        int offsetPartSize = 524_288;
        // The part count rounds up. For example, 1,500,000 bytes give (1,500,000 + 524,287) /
        // 524,288 = 3 parts, and the last part holds 451,424 bytes; the size limit keeps this sum
        // from overflowing.
        int parts = (bytes.length + offsetPartSize - 1) / offsetPartSize;
        // Files above 10,485,760 bytes use the big-file part request and the big input file, and
        // the part request also carries the total part count.
        boolean bigFile = bytes.length > 10_485_760;
        // One random id ties all the parts and the final InputFile together.
        long fileId = Utilities.random.nextLong();
        for (int part = 0; part < parts; part++) {
            // Before each part, the upload stops if it was cancelled, if readyCheck fails, or if
            // the relay route is not ready.
            if (cancelled || !readyCheck.getAsBoolean() || !KodDelaTelegramRoute.isRelayReady()) {
                throw new IOException("office_telegram_unavailable");
            }
            int offset = part * offsetPartSize;
            int length = Math.min(offsetPartSize, bytes.length - offset);
            NativeByteBuffer buffer = new NativeByteBuffer(length);
            buffer.writeBytes(bytes, offset, length);
            TLObject uploadRequest;
            if (bigFile) {
                TLRPC.TL_upload_saveBigFilePart request = new TLRPC.TL_upload_saveBigFilePart();
                request.file_id = fileId;
                request.file_part = part;
                request.file_total_parts = parts;
                request.bytes = buffer;
                uploadRequest = request;
            } else {
                TLRPC.TL_upload_saveFilePart request = new TLRPC.TL_upload_saveFilePart();
                request.file_id = fileId;
                request.file_part = part;
                request.bytes = buffer;
                uploadRequest = request;
            }
            sendRequestAndWait(uploadRequest, Integer.MAX_VALUE, 4, new MultiCallback(15));
            // The long arithmetic caps progress at 99. With 3 parts it reports 33, 66 and 99.
            int progress = (int) ((part + 1L) * 99L / parts);
            uploadProgress.postProgress(progress);
        }
        if (cancelled || !readyCheck.getAsBoolean() || !KodDelaTelegramRoute.isRelayReady()) {
            throw new IOException("office_telegram_unavailable");
        }
        // The peer is checked again because the upload may take many requests, and access can
        // change in the meantime.
        if (!isPeerAccessible(account, dialogId)) {
            throw new IOException("office_destination_unavailable");
        }
        TLRPC.InputFile inputFile;
        if (bigFile) {
            inputFile = new TLRPC.TL_inputFileBig();
        } else {
            inputFile = new TLRPC.TL_inputFile();
        }
        inputFile.parts = parts;
        inputFile.id = fileId;
        inputFile.name = fileName;
        inputFile.md5_checksum = "";
        TLRPC.DocumentAttribute fileAttribute = new TLRPC.TL_documentAttributeFilename();
        fileAttribute.file_name = fileName;
        TLRPC.InputMedia media = new TLRPC.TL_inputMediaUploadedDocument();
        media.file = inputFile;
        media.mime_type = mimeType;
        media.force_file = true;
        media.attributes.add(fileAttribute);
        AccountManager sharedLibrary = AccountManager.getInstance(account);
        TLRPC.TL_messages_sendMedia request = new TLRPC.TL_messages_sendMedia();
        request.peer = sharedLibrary.getInputPeer(dialogId);
        request.media = media;
        request.message = "";
        request.random_id = randomId;
        // Only reply ids above 1 attach a reply, so 0 and 1 send without one. The int cast cannot
        // overflow because of the bound check at the top.
        if (replyToId > 1) {
            TLRPC.InputReplyTo reply = new TLRPC.TL_inputReplyToMessage();
            reply.reply_to_msg_id = (int) replyToId;
            request.flags |= 1;
            request.reply_to = reply;
        }
        sendRequestAndWait(request, Integer.MAX_VALUE, 1, new DelegatingCallback(sharedLibrary, 17));
    }

    /**
     * This constructor leaves owner null, and fetchDocument dereferences owner, so fetchDocument
     * needs the MessageObject constructor.
     */
    public DocumentRelay(int account) {
        owner = null;
        connections = ConnectionsManager.getInstance(account);
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Builds and sends the account's send requests. Text goes straight into a sendMessage request. For
 * media, sendMedia stores the params by file path, listens for upload notifications and starts the
 * upload. The notification handler then builds the uploaded photo or document and sends it.
 * Stickers skip the upload and point to the server's document. All requests go through send, which
 * processes the returned updates or posts the error on the UI thread.
 */
package org.telegram.messenger;

import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;

import java.util.HashMap;

/** Sends the account's messages: texts, rich messages, and files (photos, documents, voice notes) once uploaded. */
public class MessageSender implements NotificationDelegate {
    /**
     * One sender per account, created on the first getInstance for that account.
     */
    private static final HashMap<Integer, MessageSender> instances = new HashMap<>();
    public final int currentAccount;
    /**
     * Params waiting for their upload, keyed by file path; a later params with the same path
     * replaces the earlier one.
     */
    private final HashMap<String, SendMessageParams> waitingUploads = new HashMap<>();

    private MessageSender(int account) {
        currentAccount = account;
    }

    /**
     * Synchronized so that two threads cannot create two senders for one account.
     */
    public static synchronized MessageSender getInstance(int account) {
        return instances.computeIfAbsent(account, MessageSender::new);
    }

    public void sendMessage(SendMessageParams params) {
        TLRPC.TL_messages_sendMessage req = new TLRPC.TL_messages_sendMessage();
        req.peer = AccountManager.getInstance(currentAccount).getInputPeer(params.peer);
        req.message = params.message;
        req.rich_message = params.richMessage;
        req.random_id = Utilities.random.nextLong();
        // Link previews are turned off unless searchLinks is set.
        req.no_webpage = !params.searchLinks;
        req.silent = !params.notify;
        req.schedule_date = params.scheduleDate;
        if (params.entities != null) {
            req.entities.addAll(params.entities);
        }
        if (params.replyToMsg != null) {
            TLRPC.TL_inputReplyToMessage reply = new TLRPC.TL_inputReplyToMessage();
            reply.reply_to_msg_id = params.replyToMsg.getId();
            req.reply_to = reply;
        }
        send(req);
    }

    private void send(org.telegram.tgnet.TLObject req) {
        // Updates are processed and errors posted as messageSendError on the UI thread; a response
        // that is neither Updates nor an error is dropped.
        ConnectionsManager.getInstance(currentAccount).sendRequest(req, (response, error) -> {
            if (response instanceof TLRPC.Updates) {
                AndroidUtilities.runOnUIThread(() -> AccountManager.getInstance(currentAccount).processUpdates((TLRPC.Updates) response, false));
            } else if (error != null) {
                AndroidUtilities.runOnUIThread(() -> NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.messageSendError, error.text));
            }
        });
    }

    /** Uploads the voice note and then sends it to the dialog. */
    public void sendVoice(long dialogId, Object thread, SendMessageParams voice) {
        voice.peer = dialogId;
        voice.mime = "audio/ogg";
        TLRPC.TL_documentAttributeAudio audio = new TLRPC.TL_documentAttributeAudio();
        audio.voice = true;
        // Converted to a fraction of a second count, e.g. 4200 becomes 4.2.
        audio.duration = voice.duration / 1000.0;
        voice.attributes.add(audio);
        sendMedia(voice);
    }

    /** Uploads the file of the params and then sends it, with the message as its caption. */
    public void sendMedia(SendMessageParams params) {
        // Registered before the upload starts so that the completion notification can find it.
        waitingUploads.put(params.path, params);
        NotificationCenter.getInstance(currentAccount).addObserver(this, NotificationCenter.T1);
        // The photo flag wins over voice; anything else uploads as a plain file.
        FileLoader.getInstance(currentAccount).uploadFile(params.path, false, false,
                params.photo ? FileLoader.TYPE_PHOTO : params.voice ? FileLoader.TYPE_AUDIO : FileLoader.TYPE_FILE);
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        // Notifications for paths that are not waiting return null here and are ignored.
        SendMessageParams params = waitingUploads.remove((String) args[0]);
        if (params == null) {
            return;
        }
        // The observer stays registered while any upload is still waiting.
        if (waitingUploads.isEmpty()) {
            NotificationCenter.getInstance(currentAccount).removeObserver(this, NotificationCenter.T1);
        }
        TLRPC.InputMedia media = params.photo ? new TLRPC.TL_inputMediaUploadedPhoto() : new TLRPC.TL_inputMediaUploadedDocument();
        media.file = (TLRPC.InputFile) args[1];
        if (!params.photo) {
            // Documents need a mime type; application/octet-stream is used when none is known.
            media.mime_type = params.mime != null ? params.mime : "application/octet-stream";
            TLRPC.TL_documentAttributeFilename name = new TLRPC.TL_documentAttributeFilename();
            // The name is the path's last component, e.g. /cache/42_a.pdf gives 42_a.pdf.
            name.file_name = new java.io.File(params.path).getName();
            media.attributes.add(name);
            // Attributes set by the caller, such as video or voice data, follow the file name.
            media.attributes.addAll(params.attributes);
        }
        sendMedia(params, media);
    }

    /** Sends a sticker of a set, a document the server already has, to the params' peer. */
    public void sendSticker(SendMessageParams params, TLRPC.Document sticker) {
        // The existing document is referred to by id, access hash and file reference, so nothing
        // is uploaded.
        TLRPC.TL_inputMediaDocument media = new TLRPC.TL_inputMediaDocument();
        media.id = new TLRPC.TL_inputDocument();
        media.id.id = sticker.id;
        media.id.access_hash = sticker.access_hash;
        media.id.file_reference = sticker.file_reference;
        sendMedia(params, media);
    }

    private void sendMedia(SendMessageParams params, TLRPC.InputMedia media) {
        TLRPC.TL_messages_sendMedia req = new TLRPC.TL_messages_sendMedia();
        req.peer = AccountManager.getInstance(currentAccount).getInputPeer(params.peer);
        req.media = media;
        // A missing caption is sent as an empty string.
        req.message = params.message != null ? params.message : "";
        if (params.entities != null) {
            req.entities.addAll(params.entities);
        }
        req.silent = !params.notify;
        req.schedule_date = params.scheduleDate;
        req.noforwards = params.noforwards;
        req.effect = params.effect;
        if (params.replyToMsg != null) {
            TLRPC.TL_inputReplyToMessage reply = new TLRPC.TL_inputReplyToMessage();
            reply.reply_to_msg_id = params.replyToMsg.getId();
            req.reply_to = reply;
        }
        // A fresh random id for each request.
        req.random_id = Utilities.random.nextLong();
        send(req);
    }
}

package org.telegram.messenger;

import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;

import java.util.HashMap;

/** Sends the account's messages: texts, and voice notes once their file is uploaded. */
public class MessageSender implements NotificationDelegate {
    private static final HashMap<Integer, MessageSender> instances = new HashMap<>();
    public final int currentAccount;
    private final HashMap<String, SendMessageParams> waitingUploads = new HashMap<>();

    private MessageSender(int account) {
        currentAccount = account;
    }

    public static synchronized MessageSender getInstance(int account) {
        return instances.computeIfAbsent(account, MessageSender::new);
    }

    public void sendMessage(SendMessageParams params) {
        TLRPC.TL_messages_sendMessage req = new TLRPC.TL_messages_sendMessage();
        req.peer = AccountManager.getInstance(currentAccount).getInputPeer(params.peer);
        req.message = params.message;
        req.random_id = Utilities.random.nextLong();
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
        waitingUploads.put(voice.path, voice);
        NotificationCenter.getInstance(currentAccount).addObserver(this, NotificationCenter.T1);
        FileLoader.getInstance(currentAccount).uploadFile(voice.path, false, false, FileLoader.TYPE_AUDIO);
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        SendMessageParams voice = waitingUploads.remove((String) args[0]);
        if (voice == null) {
            return;
        }
        if (waitingUploads.isEmpty()) {
            NotificationCenter.getInstance(currentAccount).removeObserver(this, NotificationCenter.T1);
        }
        TLRPC.TL_inputMediaUploadedDocument media = new TLRPC.TL_inputMediaUploadedDocument();
        media.file = (TLRPC.InputFile) args[1];
        media.mime_type = "audio/ogg";
        TLRPC.TL_documentAttributeAudio audio = new TLRPC.TL_documentAttributeAudio();
        audio.voice = true;
        audio.duration = voice.duration / 1000.0;
        media.attributes.add(audio);
        TLRPC.TL_messages_sendMedia req = new TLRPC.TL_messages_sendMedia();
        req.peer = AccountManager.getInstance(currentAccount).getInputPeer(voice.peer);
        req.media = media;
        req.message = "";
        req.random_id = Utilities.random.nextLong();
        send(req);
    }
}

package app.media;

import java.util.UUID;
import java.util.function.Consumer;

import org.json.JSONObject;

import app.ui2.ContactSessionManager;
import app.ui2.ThrowingRunnable;

/**
 * Background step (kind 1) that sets how long a closed chat keeps its messages: the duration is
 * stored for the peer, older messages are purged and the result (TRUE) goes to the callback.
 */
public final class MessageDeleteTask implements ThrowingRunnable {
    public final ContactSessionManager manager;
    public final UUID chatId;
    public final long retentionMillis;
    public final Consumer callback;
    public final int kind;

    public MessageDeleteTask(ContactSessionManager manager, UUID chatId, long retentionMillis, Consumer callback, int kind) {
        this.manager = manager;
        this.chatId = chatId;
        this.retentionMillis = retentionMillis;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() throws Exception {
        JSONObject retention = manager.localState.optJSONObject("retention");
        if (retention == null) {
            retention = new JSONObject();
            manager.localState.put("retention", retention);
        }
        retention.put(chatId.toString(), retentionMillis);
        manager.stateDirty = true;
        if (manager.messageStore != null) {
            manager.messageStore.purgeUpTo(chatId, System.currentTimeMillis() - manager.getRetentionMillis(chatId));
        }
        manager.updateRoomViews();
        manager.maybeSaveState();
        callback.accept(Boolean.TRUE);
    }
}

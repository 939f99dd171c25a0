package app.ui2;

import java.util.UUID;

/**
 * Registers a chat screen's poster with the session and brings it up to date: the chat view and
 * the connection flag that the screen showed before registering are pushed again when they have
 * changed since.
 */
public final class SessionStartTask implements ThrowingRunnable {
    public final int kind;
    public final ContactSessionManager session;
    public final ResultPoster poster;
    public final UUID chatId;
    public final ChatTitleOverride shown;
    public final boolean online;

    public SessionStartTask(ContactSessionManager session, ResultPoster poster, UUID chatId,
            ChatTitleOverride shown, boolean online, int kind) {
        this.kind = kind;
        this.session = session;
        this.poster = poster;
        this.chatId = chatId;
        this.shown = shown;
        this.online = online;
    }

    @Override
    public final void run() {
        ContactSessionManager session = this.session;
        session.listeners.put(poster, chatId);
        ChatTitleOverride room = session.roomViews.get(chatId);
        if (room != shown) ContactSessionManager.notifyListener(poster, room);
        if (session.connected != online) poster.notifyResult(session.connected);
    }
}

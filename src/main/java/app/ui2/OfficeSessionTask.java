package app.ui2;

import java.util.ArrayList;

import org.telegram.ui.koddela.KodDelaOfficeActivity;

/**
 * Collects the closed chats that can take a copy of the document: trusted contacts whose chat is
 * open for writing. The editor then offers them in "Отправить в закрытый чат".
 */
public final class OfficeSessionTask implements ThrowingRunnable {
    public final int kind;
    public final KodDelaOfficeActivity activity;
    public final ContactSessionManager session;

    public OfficeSessionTask(int kind, KodDelaOfficeActivity activity, ContactSessionManager session) {
        this.kind = kind;
        this.activity = activity;
        this.session = session;
    }

    @Override
    public final void run() {
        ArrayList<ContactCard> chats = new ArrayList<>();
        for (ContactCard contact : session.contactsById.values()) {
            ChatTitleOverride room = session.roomViews.get(contact.id);
            if (room != null && room.enabled && room.mode == 2) chats.add(contact);
        }
        new TaskConsumer(5, activity, session).accept(chats);
    }
}

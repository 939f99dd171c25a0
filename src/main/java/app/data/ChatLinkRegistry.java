package app.data;

import java.util.List;
import java.util.UUID;

import app.ui2.ContactSessionManager;
import app.ui2.ConversationRef;
import app.ui2.SecretChatFragment;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;

/**
 * The latest list of closed chats (value, a List of ConversationRef, replaced as a whole when the
 * list changes) and the session they belong to; openChat shows one of them.
 */
public final class ChatLinkRegistry {
    public volatile Object value;
    public volatile ContactSessionManager controller;
    public volatile int account;

    public ChatLinkRegistry(int account, ContactSessionManager controller) {
        this.account = account;
        this.controller = controller;
    }

    /** The closed chat with this id among the listed ones, or null. */
    public ConversationRef find(UUID chatId) {
        Object list = value;
        if (chatId == null || !(list instanceof List)) {
            return null;
        }
        for (Object item : (List<?>) list) {
            if (item instanceof ConversationRef && chatId.equals(((ConversationRef) item).id)) {
                return (ConversationRef) item;
            }
        }
        return null;
    }

    /** Opens the closed chat with this id over the top screen; false when it cannot be shown. */
    public boolean openChat(UUID chatId) {
        ConversationRef ref = find(chatId);
        ContactSessionManager session = controller;
        BaseFragment top = LaunchActivity.getLastFragment();
        if (ref == null || session == null || top == null) {
            return false;
        }
        top.presentFragment(new SecretChatFragment(account, ref, session));
        return true;
    }
}

package chats;

import java.util.UUID;

/**
 * Opens the closed chat with a contact; false when it cannot be opened (unknown or unverified
 * contact, no screen to open it on).
 */
public interface ChatLinkRegistry {
    boolean openChat(UUID chatId);
}

package callbacks;

import components.ServiceLocator;

import org.telegram.messenger.MessageObject;
import org.telegram.tgnet.TLRPC;

/** Builds a component from the locator that holds its dependencies. */
public interface CallbackSource {
    Object create(ServiceLocator locator);

    /** What a chat list asks of and tells the component about its chats. */
    boolean canAcceptChat(MessageObject chat);

    boolean canHandleId(long id);

    boolean isAnimatable(MessageObject chat);

    boolean isSilent(long id);

    String getLabelForId(long id);

    void onChatSelected(MessageObject chat);

    void onChatMuted(MessageObject chat);

    void onChatDetailsChanged(MessageObject chat, String phone, String about, String name, String wallpaper, int muted, int flags);

    void onUserSelected(TLRPC.User user);
}

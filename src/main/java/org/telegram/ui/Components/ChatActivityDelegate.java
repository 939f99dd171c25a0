package org.telegram.ui.Components;

import org.telegram.messenger.ChatEvent;
import org.telegram.messenger.MessageObject;

/** What a chat screen asks of, and tells, the list or topic host it is embedded in. */
public interface ChatActivityDelegate {
    boolean canOpenChat(MessageObject chat);

    boolean canShowChat(MessageObject chat);

    void onChatOpened(MessageObject chat);

    void onChatClosed(MessageObject chat);

    void onChatEvent(ChatEvent event);

    void onChatLinkPressed(MessageObject chat, String first, String second, String third, String fourth, int start, int end);

    void onCommandPressed(String command, String botName);

    void onHashtagPressed(String hashtag);

    /** Topic state by id: closed, being edited, its title. */
    boolean isClosed(long id);

    boolean isEditing(long id);

    String getTitle(long id);

    boolean isEmbedded();

    boolean isPinned();

    boolean isPreviewMode();

    void onPreviewMoved(float offset);

    void onPreviewReleased();

    void onHeaderPressed();

    int getTopOffset();

    int getBottomOffset();

    boolean isSearchMode();

    void onSearchCleared();

    boolean isInSelectionMode();

    boolean hasSelection();

    boolean canEditEntity(MediaEntity entity);

    void onKeyboardHidden();

    void onClosed();
}

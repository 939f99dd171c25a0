package org.telegram.messenger;

import org.telegram.ui.ChatFragment;

/** What a chat list or chat screen asks of and tells its host. */
public interface UiCallback {
    ChatFragment getChatScreen();

    boolean canShowMessage(MessageObject message);

    boolean shouldDisplayMessage(MessageObject message);

    boolean isItemHidden(int position);

    boolean isPositionVisible(int position);

    void onDialogEvent(DialogEvent event);

    void onMessageRemoved(MessageObject message);

    void onMessageUpdated(MessageObject message);

    void onMessageTextUpdated(MessageObject message, String oldText, String newText, String oldEntities, String newEntities, int start, int end);

    boolean isDialogMuted(long dialogId);

    boolean isDialogPinned(long dialogId);

    String getDialogName(long dialogId);

    boolean isKeyboardVisible();

    boolean isInSelectionMode();

    boolean isInPreviewMode();

    boolean isSearching();

    boolean canInteract();

    int getTopOffset();

    void onScrollStopped();

    void onLayoutChanged();

    void invalidateView();
}

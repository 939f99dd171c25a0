package org.telegram.ui;

/** What a chat lets its members see; limited chats hide the members page. */
public class ChatRestrictions {
    public boolean hideMembers;
    public boolean participantsHidden;

    public boolean isLimited() {
        return hideMembers || participantsHidden;
    }
}

package org.telegram.ui;

/** What a tap on a user row asks for. */
public enum UserRowAction {
    SELECT, PROFILE, COPY, OPEN_CHAT
}

package org.telegram.ui;

/** What a tap on a user row asks for. */
public enum d5_2 {
    SELECT, PROFILE, COPY, OPEN_CHAT
}

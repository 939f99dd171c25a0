package org.telegram.ui.Components;

import java.util.LinkedHashMap;

/** What a wallet session stores: its user, when it was updated and its named entries (keys). */
public class SessionState {
    public long userId;
    public int updatedAt;
    public LinkedHashMap<String, Object> entries = new LinkedHashMap<>();
}

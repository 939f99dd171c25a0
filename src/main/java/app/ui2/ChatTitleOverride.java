package app.ui2;

import java.util.List;

/**
 * What a closed chat shows: its title (the local alias or the contact's name), the pin state of
 * the contact's key (1 new, 2 trusted, 3 changed), the kept messages and whether writing is
 * permitted.
 */
public final class ChatTitleOverride {
    public final String title;
    public final int mode;
    public final List items;
    public final boolean enabled;

    public ChatTitleOverride(String title, int mode, List items, boolean enabled) {
        this.title = title;
        this.mode = mode;
        this.items = items;
        this.enabled = enabled;
    }
}

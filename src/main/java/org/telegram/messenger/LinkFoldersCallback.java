package org.telegram.messenger;

import java.util.ArrayList;

/** Gets the folders picked for a link. */
public interface LinkFoldersCallback {
    void e(String link, ArrayList folders);
}

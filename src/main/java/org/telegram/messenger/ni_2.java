package org.telegram.messenger;

import java.util.ArrayList;

/** Gets the folders picked for a link. */
public interface ni_2 {
    void e(String link, ArrayList folders);
}

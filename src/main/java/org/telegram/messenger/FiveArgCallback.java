package org.telegram.messenger;

import java.io.Serializable;

/** A list cell tap: the item, its view, position and touch point. */
public interface FiveArgCallback {
    void onCellClick(Object item, Object view, Number position, Serializable x, Serializable y);
}

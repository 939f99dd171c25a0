package org.telegram.messenger;

import java.io.Serializable;

/** A list's item tap: the item, its view, position and the touch point. */
public interface Callback5 {
    void accept(Object item, Object view, Number position, Serializable x, Serializable y);
}

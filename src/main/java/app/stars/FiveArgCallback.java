package app.stars;

import java.io.Serializable;

/** A list item tap: the item, its view, position and touch point. */
public interface FiveArgCallback {
    void run(Object item, Object view, Number position, Serializable x, Serializable y);
}

package crypto;

import display.DisplayList;

/**
 * Builds the lines of a list from its items; displayList is what is on screen now.
 */
public final class LineBuilder {
    public final DisplayList displayList = new DisplayList();
}

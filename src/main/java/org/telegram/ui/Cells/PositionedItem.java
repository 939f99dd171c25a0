package org.telegram.ui.Cells;

/** Something drawn at a place inside its view: x and y of its origin. */
public interface PositionedItem {
    int getX();

    int getY();
}

package org.telegram.ui.Cells;

/** Something drawn at a place inside its view: x and y of its origin. */
public interface t9_2 {
    int getX();

    int getY();
}

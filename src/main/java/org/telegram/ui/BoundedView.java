package org.telegram.ui;

/** A view that draws its content between two horizontal bounds narrower than itself. */
public interface BoundedView {
    int getBoundLeft();

    int getBoundRight();
}

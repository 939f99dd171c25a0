package org.telegram.ui;

/** Where a closing screen shrinks into: the rectangle of the view it came from. */
public class CloseIntoTarget {
}

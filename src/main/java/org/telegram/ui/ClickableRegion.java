package org.telegram.ui;

/** A tappable part of a page: where it is and the link it opens. */
public class ClickableRegion {
}

package org.telegram.ui.Components;

/** A themed text style holder; T is its text color. */
public class pg0 {
    public int T;
}

package org.telegram.ui.Components;

/** An item sorted by a float value. */
public class FloatItem {
    public float value;
}

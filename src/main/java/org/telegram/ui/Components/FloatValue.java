package org.telegram.ui.Components;

/** A value sorted by its float. */
public class FloatValue {
    public float value;

    public void setValue(float value) {
        this.value = value;
    }
}

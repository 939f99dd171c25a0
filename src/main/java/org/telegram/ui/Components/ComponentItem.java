package org.telegram.ui.Components;

/** One item offered to a component host: its type and the object it shows. */
public class ComponentItem {
    public final int type;
    public final Object object;

    public ComponentItem(int type, Object object) {
        this.type = type;
        this.object = object;
    }
}

package app.sharelink;

import java.util.ArrayList;

/** Elements drawn over a view, shifted by offset while they settle. */
public final class ElementLayer {
    public final ArrayList<PendingElement> elements = new ArrayList<>();
    public float offset;

    public void addElement(PendingElement element) {
        elements.add(element);
    }
}

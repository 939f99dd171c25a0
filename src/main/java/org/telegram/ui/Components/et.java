package org.telegram.ui.Components;

/** A component whose dialog (a) is dismissed through it. */
public class et {
    public final Panel a;

    public et(Panel panel) {
        a = panel;
    }

    /** The panel of the component: k(animated) hides it, e() finishes it. */
    public interface Panel {
        void k(boolean animated);

        void e();
    }
}

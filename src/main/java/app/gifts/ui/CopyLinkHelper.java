package app.gifts.ui;

import android.widget.FrameLayout;

/** Copies a gift link; the bulletin shows in parent's container. */
public class CopyLinkHelper {
    public final Parent parent;

    public CopyLinkHelper(FrameLayout container) {
        parent = new Parent(container);
    }

    public static final class Parent {
        public final FrameLayout container;

        public Parent(FrameLayout container) {
            this.container = container;
        }
    }
}

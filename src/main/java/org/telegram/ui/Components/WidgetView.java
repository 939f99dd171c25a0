package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.telegram.messenger.AndroidUtilities;

/**
 * The view of a widget message: holds the widget's content view while attached. {@link #anchorView}
 * is the view haptics and popups start from.
 */
public class WidgetView extends WidgetFrameView {
    public boolean attached;
    public View content;
    public View anchorView;

    public WidgetView(Context context) {
        super(context);
        anchorView = this;
    }

    /** Inner padding of a widget's content, also sent to the widget as its CSS padding. */
    public static int getContentPadding() {
        return AndroidUtilities.dp(12);
    }

    public void setContent(View view) {
        detachContent();
        content = view;
        attachContent();
    }

    public void attachContent() {
        if (content == null || attached) {
            return;
        }
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        int pad = getContentPadding();
        setPadding(pad, pad, pad, pad);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        attached = true;
    }

    public void detachContent() {
        if (content != null && content.getParent() == this) {
            removeView(content);
        }
        attached = false;
    }
}

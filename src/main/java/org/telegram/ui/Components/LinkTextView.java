/*
 * Handles taps on links itself. A down over a ClickableSpan is remembered, and the matching up
 * fires that span only if it is still over the same span. When a press listener is set, it
 * receives the span instead of the span's own onClick.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** A TextView whose links react to taps; a press listener may take the tap instead of the link. */
public class LinkTextView extends TextView {
    /** Takes a tapped link; the link's own action does not run. */
    public interface OnLinkPressListener {
        void onLinkPress(ClickableSpan span);
    }

    public final ThemeResourcesProvider resourcesProvider;
    private OnLinkPressListener onLinkPressListener;
    private ClickableSpan pressedSpan;

    public LinkTextView(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        setLinkTextColor(Theme.getColor(Theme.key_linkText, resourcesProvider));
    }

    public void setOnLinkPressListener(OnLinkPressListener listener) {
        onLinkPressListener = listener;
    }

    private ClickableSpan spanAt(MotionEvent event) {
        Layout layout = getLayout();
        if (layout == null || !(getText() instanceof Spanned)) {
            return null;
        }
        // Changes view coordinates into layout coordinates: subtract the total padding, then add
        // the scroll offset.
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        // Taps in the empty space past a line's start or end are rejected, because
        // getOffsetForHorizontal would otherwise snap them to the nearest character.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        // When spans overlap at the offset, only the first one returned is used.
        ClickableSpan[] spans = ((Spanned) getText()).getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = spanAt(event);
            if (pressedSpan != null) {
                // Taking the down means the later move and up events come to this view.
                return true;
            }
        } else if (action == MotionEvent.ACTION_UP && pressedSpan != null) {
            ClickableSpan span = pressedSpan;
            pressedSpan = null;
            // Lifting the finger off the link, or over another link, does nothing. The up is still
            // consumed.
            if (span == spanAt(event)) {
                if (onLinkPressListener != null) {
                    onLinkPressListener.onLinkPress(span);
                } else {
                    span.onClick(this);
                }
            }
            return true;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            pressedSpan = null;
        }
        // While a link is pressed, move events are consumed here. Otherwise, including for downs
        // outside links, TextView's own handling decides.
        return pressedSpan != null || super.onTouchEvent(event);
    }
}

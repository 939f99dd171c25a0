/*
 * A RecyclerView that turns raw touches into row taps and long presses. A GestureDetector gets
 * every event from both touch methods; its onDown records the row under the finger in
 * pressedChild, and the tap and long-press callbacks resolve that row's position and check with a
 * SelectionAdapter before calling the listeners. dispatchDraw reads the same pressedChild to paint
 * the selector color behind a pressed row. scrollEnabled gates interception, touch handling and
 * canScrollVertically. Layout callbacks run after each layout pass.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** RecyclerView that reports taps and long presses on its rows. */
public class RecyclerListView extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public final ThemeResourcesProvider resourcesProvider;
    public OnItemClickListener onItemClickListener;
    public ItemTapListener onItemTapListener;
    public RowLongClickListener onItemLongClickListener;
    /**
     * Fed from both onInterceptTouchEvent and onTouchEvent; its callbacks share pressedChild and
     * the pressed offsets.
     */
    private final GestureDetector gestureDetector;
    /**
     * Row found under the last down event, or null when none; read later by the tap, long-press
     * and draw code.
     */
    private View pressedChild;
    /**
     * Touch point relative to the row's translated position, e.g. a touch at y 250 on a row whose
     * getY() is 200 gives pressedY 50.
     */
    public float pressedX;
    public float pressedY;
    /**
     * When false, interception and vertical scrolling report false and onTouchEvent returns true
     * without calling RecyclerView, so the list stays still while the detector still sees taps.
     */
    public boolean scrollEnabled = true;
    /** True while the user drags the list. */
    public boolean scrollingByUser;

    /** The pressed-row highlight: kind, color and whether it is shown. */
    public static final class SelectorState {
        public boolean enabled = true;
        public int type;
        public int color;
    }

    public final SelectorState selectorState = new SelectorState();
    /**
     * Run in insertion order after each onLayout; nothing here removes them.
     */
    private final java.util.ArrayList<Runnable> layoutCallbacks = new java.util.ArrayList<>();
    private final Paint selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecyclerListView(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        // Must come after resourcesProvider is assigned, since resetSelector reads the theme color
        // through it.
        resetSelector();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                pressedChild = childUnder(e.getX(), e.getY());
                if (pressedChild != null) {
                    // Uses getX/getY, which include translation, matching the translated bounds
                    // childUnder tests.
                    pressedX = e.getX() - pressedChild.getX();
                    pressedY = e.getY() - pressedChild.getY();
                }
                return pressedChild != null;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = pressedChild;
                // A tap is dropped when no row was under the down, R(child) is negative, or the
                // adapter disables the row.
                int position = child == null ? -1 : R(child);
                if (position < 0 || !isEnabledRow(child)) {
                    return false;
                }
                // Both listeners may be set at once; the plain click listener runs first, then the
                // tap listener with the in-row coordinates.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(child, position);
                }
                if (onItemTapListener != null) {
                    onItemTapListener.onItemTap(pressedX, pressedY, position, child);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = pressedChild;
                int position = child == null ? -1 : R(child);
                // Counts only when the listener's f returns true; then haptic feedback plays and
                // the parent is told not to intercept, so the rest of the gesture stays with this
                // list.
                if (position >= 0 && onItemLongClickListener != null && isEnabledRow(child)
                        && onItemLongClickListener.f(position, child)) {
                    child.performHapticFeedback(0);
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        });
    }

    /**
     * Walks children from last to first so the topmost drawn row wins where rows overlap; left and
     * top edges are inclusive, right and bottom exclusive, so a point on a shared edge belongs to
     * the lower row.
     */
    private View childUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (x >= child.getLeft() + child.getTranslationX() && x < child.getRight() + child.getTranslationX()
                    && y >= child.getTop() + child.getTranslationY() && y < child.getBottom() + child.getTranslationY()) {
                return child;
            }
        }
        return null;
    }

    private boolean isEnabledRow(View child) {
        Adapter adapter = getAdapter();
        ViewHolder holder = T(child);
        // Adapters that are not a SelectionAdapter treat every row as enabled.
        return !(adapter instanceof SelectionAdapter) || ((SelectionAdapter) adapter).isEnabled(holder);
    }

    /** Runs after every layout of the list. */
    private final java.util.ArrayList<OnScrollListener> addedScrollListeners = new java.util.ArrayList<>();

    @Override
    public void addOnScrollListener(OnScrollListener listener) {
        // Kept in a local list so removeOnScrollListener can rebuild the registered set.
        addedScrollListeners.add(listener);
        super.addOnScrollListener(listener);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Replaces the tracked set with just this listener, or with none for null.
        addedScrollListeners.clear();
        if (listener != null) {
            addedScrollListeners.add(listener);
        }
        super.setOnScrollListener(listener);
    }

    /** Stops telling the listener about scrolls. */
    public void removeOnScrollListener(OnScrollListener listener) {
        // A listener not tracked here is ignored; otherwise the single listener is cleared and
        // each remaining tracked one is added back.
        if (!addedScrollListeners.remove(listener)) {
            return;
        }
        super.setOnScrollListener(null);
        for (OnScrollListener l : addedScrollListeners) {
            super.addOnScrollListener(l);
        }
    }

    public void addLayoutCallback(Runnable callback) {
        layoutCallbacks.add(callback);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Size is read on each pass, so a callback added during the loop also runs in the same
        // layout.
        for (int i = 0; i < layoutCallbacks.size(); i++) {
            layoutCallbacks.get(i).run();
        }
    }

    public void setSelectorDrawableColor(int color) {
        selectorState.color = color;
        // Redraws so dispatchDraw repaints with the new color; setSelectorType does not redraw.
        invalidate();
    }

    public void setSelectorType(int type) {
        selectorState.type = type;
    }

    /** Back to the default highlight: the theme's list selector color. */
    public void resetSelector() {
        selectorState.type = 0;
        selectorState.color = Theme.getColor(Theme.key_listSelector, resourcesProvider);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        View child = pressedChild;
        // Drawn only while enabled, a row is pressed and the color is non-zero, and before super
        // so row content paints over it; the rect uses layout bounds without translation.
        if (selectorState.enabled && child != null && child.isPressed() && selectorState.color != 0) {
            selectorPaint.setColor(selectorState.color);
            canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), selectorPaint);
        }
        super.dispatchDraw(canvas);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Fills a separate field, so this and the click-listener overload can both be set.
     */
    public void setOnItemClickListener(ItemTapListener listener) {
        onItemTapListener = listener;
    }

    public void setOnItemLongClickListener(RowLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Events reach the detector even when scrolling is off; only interception is refused.
        return scrollEnabled && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            // Any move counts as user scrolling until the finger lifts or the gesture is
            // cancelled.
            scrollingByUser = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scrollingByUser = false;
        }
        return !scrollEnabled || super.onTouchEvent(e);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return scrollEnabled && super.canScrollVertically(direction);
    }

    /** A background for the given row while a menu is shown over it: the window color, rounded or not. */
    public Drawable U0(View child, boolean rounded) {
        // Color and radius are read once per call, so a later theme change does not update a
        // drawable already returned; square corners when not rounded.
        int color = Theme.getColor(Theme.key_windowBackground, resourcesProvider);
        float radius = rounded ? AndroidUtilities.dp(8) : 0;
        return new Drawable() {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            private final RectF rect = new RectF();

            @Override
            public void draw(Canvas canvas) {
                paint.setColor(color);
                rect.set(getBounds());
                canvas.drawRoundRect(rect, radius, radius, paint);
            }

            @Override
            public void setAlpha(int alpha) {
                paint.setAlpha(alpha);
            }

            @Override
            public void setColorFilter(android.graphics.ColorFilter colorFilter) {
                paint.setColorFilter(colorFilter);
            }

            @Override
            public int getOpacity() {
                return android.graphics.PixelFormat.TRANSLUCENT;
            }
        };
    }
}

/*
 * Records, for each view, one re-apply action per colour slot in a map keyed weakly by the view;
 * each action runs at once and runs again in refresh(). Each public binder uses a fixed slot
 * number, so binding the same slot of a view twice replaces the earlier action instead of adding a
 * second. ThemedViewState holds those actions and, for bindBackground, the drawable and its colour
 * pairs so other code can read them.
 */
package org.telegram.ui.ActionBar;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Cells.CellBackground;
import org.telegram.ui.Components.RadioButton;

/**
 * Gives views colours by theme key and keeps the binding, so refresh() can colour them again when
 * the theme's colours change.
 */
public class ThemeUtils {
    /** Counts the colour changes; a view can compare it to know its colours are stale. */
    public static int b;
    /**
     * Weak keys let a view be collected while still registered; its entry then drops out of the
     * map and refresh() no longer reaches it.
     */
    private static final WeakHashMap<Object, ThemedViewState> states = new WeakHashMap<>();

    /**
     * Returns the view's state, creating and storing an empty one only when create is true; with
     * false it returns null for a view never bound.
     */
    public static ThemedViewState o(Object view, boolean create) {
        ThemedViewState state = states.get(view);
        if (state == null && create) {
            state = new ThemedViewState();
            states.put(view, state);
        }
        return state;
    }

    private static void bind(Object view, int slot, Runnable apply) {
        o(view, true).bindings.put(slot, apply);
        // Runs at once so the view is coloured when it is bound, not only on the next refresh().
        apply.run();
    }

    private interface Apply<T> {
        void run(T view);
    }

    private static <T> void bind(T view, int slot, Apply<T> apply) {
        // The action holds the view only weakly; a strong reference from the map's value would
        // keep the weak key reachable, and the entry would never be cleared.
        WeakReference<T> ref = new WeakReference<>(view);
        bind(view, slot, () -> {
            T v = ref.get();
            if (v != null) {
                apply.run(v);
            }
        });
    }

    /** Colours every bound view again. */
    public static void refresh() {
        b++;
        // Iterates a copy of the values, so the live WeakHashMap is not being walked while the
        // actions run and changes to it do not disturb the loop.
        for (ThemedViewState state : new ArrayList<>(states.values())) {
            for (int a = 0; a < state.bindings.size(); a++) {
                state.bindings.valueAt(a).run();
            }
        }
    }

    /**
     * Builds a ColorPair in mode 0 from the key alone; keyWithAlpha uses mode 1 with the given
     * alpha, and keyOfPair uses mode 2 with a second key.
     */
    public static ColorPair keyOf(int key) {
        return new ColorPair(0, key, -1, 1f);
    }

    public static ColorPair keyWithAlpha(float alpha, int key) {
        return new ColorPair(1, key, -1, alpha);
    }

    public static ColorPair keyOfPair(int key, int overKey) {
        return new ColorPair(2, key, overKey, 1f);
    }

    public static void applyBackgroundColor(int key, View view, ThemeResourcesProvider resourcesProvider) {
        bind(view, 0, v -> v.setBackgroundColor(Theme.getColor(key, resourcesProvider)));
    }

    public static void setTextColor(TextView view, int key, ThemeResourcesProvider resourcesProvider) {
        bind(view, 1, v -> v.setTextColor(Theme.getColor(key, resourcesProvider)));
    }

    public static void setTextColor(org.telegram.ui.Components.BalanceLabelView view, int key, ThemeResourcesProvider resourcesProvider) {
        bind(view, 1, v -> v.setTextColor(Theme.getColor(key, resourcesProvider)));
    }

    /** Puts the shape behind the view and keeps it in the colour. */
    public static void bindShapeBackground(View view, android.graphics.drawable.ShapeDrawable background, ColorPair color, ThemeResourcesProvider resourcesProvider) {
        view.setBackground(background);
        bindBackground(view, background, color, null, resourcesProvider);
    }

    public static void setHintTextColor(TextView view, int key, ThemeResourcesProvider resourcesProvider) {
        bind(view, 2, v -> v.setHintTextColor(Theme.getColor(key, resourcesProvider)));
    }

    /**
     * Shares slot 2 with setHintTextColor, so whichever of the two ran last decides the hint
     * colour.
     */
    public static void U(TextView view, ColorPair color, ThemeResourcesProvider resourcesProvider) {
        bind(view, 2, v -> v.setHintTextColor(color.resolve(resourcesProvider)));
    }

    public static void setLinkTextColor(TextView view, int key, ThemeResourcesProvider resourcesProvider) {
        bind(view, 3, v -> v.setLinkTextColor(Theme.getColor(key, resourcesProvider)));
    }

    /** Cursor of the key's colour, heightDp tall. */
    public static void bindCursorColor(EditText view, int heightDp, int key, ThemeResourcesProvider resourcesProvider) {
        // Below API 29 the action does nothing, as setTextCursorDrawable needs API 29, but slot 4
        // is still taken; the cursor is 1.5dp wide.
        bind(view, 4, v -> {
            if (Build.VERSION.SDK_INT >= 29) {
                GradientDrawable cursor = new GradientDrawable();
                cursor.setColor(Theme.getColor(key, resourcesProvider));
                cursor.setSize(AndroidUtilities.dp(1.5f), AndroidUtilities.dp(heightDp));
                v.setTextCursorDrawable(cursor);
            }
        });
    }

    /** Slot 0 text, 1 selection highlight, 2 hint, for a colour computed like a ColorPair. */
    public static void bindHintColor(TextView view, int slot, int keyA, int keyB, int mode, float value, ThemeResourcesProvider resourcesProvider) {
        ColorPair color = new ColorPair(mode, keyA, keyB, value);
        // Slots land at 10, 11 and 12, apart from the plain text and hint slots 1 and 2; any slot
        // other than 1 or 2 sets the text colour.
        bind(view, 10 + slot, v -> {
            int c = color.resolve(resourcesProvider);
            if (slot == 1) {
                v.setHighlightColor(c);
            } else if (slot == 2) {
                v.setHintTextColor(c);
            } else {
                v.setTextColor(c);
            }
        });
    }

    public static void setImageColor(ImageView view, int key, ThemeResourcesProvider resourcesProvider, PorterDuff.Mode mode) {
        bind(view, 5, v -> v.setColorFilter(new PorterDuffColorFilter(Theme.getColor(key, resourcesProvider), mode)));
    }

    public static void bindDrawableColor(View view, Drawable drawable, int key, ThemeResourcesProvider resourcesProvider, PorterDuff.Mode mode) {
        bind(view, 6, v -> {
            drawable.setColorFilter(new PorterDuffColorFilter(Theme.getColor(key, resourcesProvider), mode));
            v.invalidate();
        });
    }

    /** The background drawable takes the normal colour and, when it is a selector, the pressed one. */
    public static void bindBackground(View view, Drawable background, ColorPair normal, ColorPair pressed, ThemeResourcesProvider resourcesProvider) {
        // The drawable and both pairs are kept on the view's state so other code can read what the
        // background is coloured with.
        ThemedViewState state = o(view, true);
        state.d = background;
        state.e = normal;
        state.f = pressed;
        bind(view, 7, v -> {
            if (normal != null) {
                setDrawableColor(background, normal.resolve(resourcesProvider), false);
            }
            if (pressed != null) {
                setDrawableColor(background, pressed.resolve(resourcesProvider), true);
            }
            v.invalidate();
        });
    }

    /** The part of a background that takes a colour, or null when it has none. */
    public static Object s(Drawable drawable) {
        // Returns the drawable itself when setDrawableColor can colour it directly, else null.
        return drawable instanceof ShapeDrawable || drawable instanceof GradientDrawable || drawable instanceof CellBackground ? drawable : null;
    }

    private static void setDrawableColor(Drawable drawable, int color, boolean pressed) {
        // Only CellBackground keeps a pressed colour; every other drawable drops a pressed colour,
        // and a non-null drawable of none of the three types gets a tint instead.
        if (drawable instanceof CellBackground) {
            ((CellBackground) drawable).setColor(color, pressed);
        } else if (pressed) {
            return;
        } else if (drawable instanceof ShapeDrawable) {
            ((ShapeDrawable) drawable).getPaint().setColor(color);
            // Changing the paint does not redraw the drawable by itself, hence the explicit
            // invalidate.
            drawable.invalidateSelf();
        } else if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(color);
        } else if (drawable != null) {
            drawable.setTintList(ColorStateList.valueOf(color));
        }
    }

    /** Action bar colours by slot: 1 background, 3 icons, 5 title. */
    public static void l(ActionBar actionBar, int slot, int key, ThemeResourcesProvider resourcesProvider) {
        // Slots map to 21, 23 and 25; a slot other than 1, 3 or 5 still stores an action, but that
        // action changes nothing.
        bind(actionBar, 20 + slot, v -> {
            int color = Theme.getColor(key, resourcesProvider);
            if (slot == 1) {
                v.setBackgroundColor(color);
            } else if (slot == 3) {
                v.setItemsColor(color);
            } else if (slot == 5) {
                v.setTitleColor(color);
            }
        });
    }

    public static void N(RadioButton view, int key, int checkedKey, ThemeResourcesProvider resourcesProvider) {
        // Both the unchecked and the checked colour are read again on every refresh, in slot 8.
        bind(view, 8, v -> v.setColor(Theme.getColor(key, resourcesProvider), Theme.getColor(checkedKey, resourcesProvider)));
    }
}

/*
 * Builds and animates a vertical stack of up to seven floating buttons inside a FrameLayout.
 * showItem creates each button on first use, along with two AnimatedFloat animators: one for
 * visibility and one for whether the item has a count. It stores the view and both animators
 * together in the items array, and later calls only retarget the visibility animator. The
 * animators report back through onAnimationUpdate, which reads the item index from the target and
 * reruns layoutItems to restack every button. Counts, highlight and active flags live in states,
 * so they can be set before a button exists and are applied when it is created.
 */
package app.menu;

import android.content.Context;
import android.support.v4.media.session.z_2;
import android.view.Gravity;
import android.widget.FrameLayout;

import app.telemetry.LayoutParamsFactory;
import layout.PressEffects;

import app.media.ItemClickHandler;

import app.state.ItemState;

import app.glass.GlassColorProvider;
import app.glass.ResourceSource;

import app.easing.Easing;
import app.animation.AnimatedFloat;
import app.animation.AnimationListener;
import app.animation.FloatAnimator;

import app.menuview.MenuIconView;
import app.menuview.MenuItemView;

import ui.blur.ViewStateBinder;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.CounterBadgeView;
import org.telegram.ui.Components.BezierInterpolator;

import ru.koddela.telegram.demo.R;

public final class BottomMenu extends FrameLayout implements AnimationListener {
    /**
     * Drawable per item index; the index is the same key used by labels, items and states, which
     * all hold seven entries. Item 6 shares the pagedown drawable with items 1 and 5.
     */
    public static final int[] icons = new int[] {
            R.drawable.msg_input_attach2,
            R.drawable.pagedown,
            R.drawable.mentionbutton,
            R.drawable.reactionbutton,
            R.drawable.menu_poll_notify,
            R.drawable.pagedown,
            R.drawable.pagedown,
    };

    public final ViewStateBinder menuHost;
    public final GlassColorProvider cache;
    public final ThemeResourcesProvider actionBar;

    /**
     * Content descriptions read by key in showItem, resolved once when the menu is constructed.
     */
    public final String[] labels = new String[] {
            LocaleController.getString(2131753953, null),
            LocaleController.getString(2131754815, null),
            LocaleController.getString(2131754842, null),
            LocaleController.getString(2131754790, null),
            LocaleController.getString(2131754804, null),
            LocaleController.getString(2131754778, null),
            LocaleController.getString(2131754779, null),
    };

    /**
     * Null until showItem creates the entry; fields b, c and d are cast to the view, the
     * visibility animator and the count animator.
     */
    public final z_2[] items = new z_2[7];
    /**
     * Survives independently of the views so values set early can be applied at creation.
     */
    public final ItemState[] states = new ItemState[7];

    /**
     * Only read when a button is created, so changing it does not move buttons that already exist.
     */
    public int gravity = Gravity.LEFT | Gravity.BOTTOM;
    public OnItemClickListener clickListener;
    public OnItemLongClickListener longClickListener;

    /**
     * No buttons are created here; each appears on its first showItem call with value true.
     */
    public BottomMenu(Context context, ThemeResourcesProvider actionBar, ResourceSource cache, ViewStateBinder menuHost) {
        super(context);
        this.menuHost = menuHost;
        this.cache = cache;
        this.actionBar = actionBar;
    }

    /**
     * Position callbacks are ignored; relayout is driven only by onAnimationUpdate.
     */
    @Override
    public final void onAnimationEnd(float fraction, int tag) {
    }

    /**
     * Returning false lets Android apply view alpha without an offscreen layer.
     */
    @Override
    public final boolean hasOverlappingRendering() {
        return false;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public final void onAnimationUpdate(int target, float positionX, float positionY, FloatAnimator animation) {
        // upper 16 bits hold the item index, lower bits the animator id (1 = visibility, 2 = count)
        int key = target >> 16;
        int tag = target & 0xFFFF;
        // Ignores targets whose index is outside the seven slots or whose button was never
        // created.
        if (key < 0 || key >= items.length) return;
        var item = items[key];
        if (item == null) return;

        // Both animators change the stack height, so either one triggers a full relayout; other
        // ids are ignored.
        switch (tag) {
            case 1: case 2:
                layoutItems();
                break;
        }
    }

    public final void layoutItems() {
        var o = 0f;
        // o sums the slot heights of earlier items, each slot being dp(44) plus dp(10) (no count)
        // or dp(20) (count shown), scaled by visibility. Item 0 stays untranslated at the bottom.
        // If item 0 is fully shown without a count and item 1 is at 0.5, item 1 gets 80*0.5 - 54 =
        // -14 dp.
        for (int i = 0; i < items.length; i++) {
            var holder = items[i];
            if (holder == null) continue;
            var view = (MenuItemView) holder.b;
            var visible = ((AnimatedFloat) holder.c).value;
            var visible2 = ((AnimatedFloat) holder.d).value;
            // GONE once fully faded, so hidden buttons neither draw nor receive touches.
            view.setVisibility(visible > 0 ? VISIBLE : GONE);
            view.setAlpha(visible);
            // Grows from 70% to full size around the pivot set in showItem.
            view.setScaleX(AndroidUtilities.lerp(0.7f, 1f, visible));
            view.setScaleY(AndroidUtilities.lerp(0.7f, 1f, visible));
            if (i != 0)
                view.setTranslationY(AndroidUtilities.dp(80f) * (1 - visible) - o);
            o += (AndroidUtilities.dp(44f) + AndroidUtilities.dp(10 + 10 * visible2)) * visible;
        }
    }

    /**
     * key must be 0 to 6 or the array access throws. New entries start with count 0, not
     * highlighted, and active.
     */
    public final ItemState getState(int key) {
        var transient_ = states[key];
        if (transient_ == null) {
            transient_ = new ItemState();
            transient_.count = 0;
            transient_.highlighted = false;
            transient_.active = true;
            states[key] = transient_;
        }
        return transient_;
    }

    public final void setCount(int key, int count, boolean animated) {
        // Stored even when no button exists yet, so showItem can apply it later.
        getState(key).count = count;

        var holder = items[key];
        if (holder == null) return;

        ((MenuItemView) holder.b).setCount(count, animated);
        ((AnimatedFloat) holder.d).set(count > 0, animated);
    }

    /**
     * Only item 1 has a highlight state.
     */
    public final void setHighlighted(boolean value) {
        getState(1).highlighted = value;

        var holder = items[1];
        if (holder == null) return;

        ((MenuItemView) holder.b).setHighlighted(value, true);
    }

    public final void showItem(int key, boolean value, boolean animated) {
        var holder = items[key];
        // Hiding a button that was never created does nothing.
        if (holder == null && !value) return;

        if (holder == null) {

            // The target packs the item index into the upper 16 bits and the animator id into the
            // lower ones, matching the decode in onAnimationUpdate; key 3 gives 0x30001 here and 0x30002
            // below.
            var alpha = new AnimatedFloat(
                    key << 16 | 1,
                    this,
                    key == 0 ? BezierInterpolator.h : Easing.INTERPOLATOR,
                    key == 0 ? 300 : 280,
                    false
            );
            var labelAlpha = new AnimatedFloat(
                    key << 16 | 2,
                    this,
                    key == 0 ? BezierInterpolator.h : Easing.INTERPOLATOR,
                    key == 0 ? 300 : 280,
                    false
            );

            // Item 0 uses a smaller 50dp box with a 32dp icon; the others use 56dp and 48dp.
            int size, iconSize;
            if (key == 0) {
                size = 50;
                iconSize = 32;
            } else {
                size = 56;
                iconSize = 48;
            }

            var item = new MenuItemView(getContext(), actionBar);
            var icon = MenuIconView.create(getContext(), menuHost, cache, actionBar, icons[key], iconSize);
            item.icon = icon;
            item.addView(icon, LayoutParamsFactory.createFrame(size, size, Gravity.BOTTOM));
            int spacing = AndroidUtilities.dp(2);
            icon.setIconPadding(spacing);
            PressEffects.addScaleEffect(item, 0.13f, 2f);
            // The icon is bottom-aligned in a frame 8dp taller than it, so this pivot sits at the
            // icon's centre, e.g. 36dp from the top for size 56.
            item.setPivotX(AndroidUtilities.dp(size / 2f));
            item.setPivotY(AndroidUtilities.dp(size / 2f + 8));
            // Starts hidden; layoutItems makes it visible once the visibility animator rises above
            // 0.
            item.setVisibility(GONE);

            item.setContentDescription(labels[key]);
            item.setOnClickListener(new ItemClickHandler(this, key, 3));
            item.setOnLongClickListener(new ItemLongClickHandler(this, key, 0));

            if (key == 6) {
                var lastIcon = item.icon;
                lastIcon.direction = -1f;
                lastIcon.update();
            }
            // Item 1 mirrors its layout and, if present, its counter badge.
            if (key == 1) {
                item.reversed = true;
                CounterBadgeView counter = item.counterView;
                if (counter != null) {
                    counter.setReverse(true);
                }
            }

            addView(item, LayoutParamsFactory.createFrame(size, size + 8, gravity));

            holder = new z_2(27, (Object) item, (Object) alpha, (Object) labelAlpha);
            items[key] = holder;

            // An entry exists only if a state was requested earlier. Visibility is snapped to
            // hidden so the set below animates in from zero, while the count animator snaps
            // straight to its value so spacing is correct at once.
            var state = this.states[key];
            if (state != null) {
                item.setCount(state.count, false);
                alpha.set(false, false);
                labelAlpha.set(state.count > 0, false);
                item.setHighlighted(state.highlighted, false);
                item.setActive(state.active, false);
            }

            // Places the new button before its first frame.
            layoutItems();
        }

        var anim = (AnimatedFloat) holder.c;
        anim.set(value, animated);
    }

    // region callbacks

    public void setOnClickListener(OnItemClickListener listener) {
        // This overloads rather than overrides View.setOnClickListener, since the parameter type
        // differs.
        clickListener = listener;
    }

    public void setOnLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    // endregion
}

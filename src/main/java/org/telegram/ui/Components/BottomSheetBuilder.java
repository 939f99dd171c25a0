/*
 * Builds a menu of rows in a vertical layout and shows it in a popup next to an anchor view. Row
 * methods return the builder, so calls chain up to show. show wraps the layout in a frame,
 * scrolled if needed, inside a focusable PopupWindow, and puts a dim view over the container. A
 * swipeback page is a second builder with this one as parent; openSwipeback swaps it into the
 * root's frame and shares the popup. Dismissing the popup removes the dim view and runs onDismiss.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.RadioCell;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** A menu of rows shown in a popup next to an anchor view; a swipeback page can replace it. */
public class BottomSheetBuilder {
    public final Context context;
    public final ViewGroup container;
    public final View anchor;
    public final ThemeResourcesProvider resourcesProvider;
    public final LinearLayout layout;
    /**
     * Null for the root menu; set for swipeback pages, which hand dismiss and hide to it.
     */
    private final BottomSheetBuilder parent;
    /**
     * The popup's root frame, created by show or handed to a page by openSwipeback; null until
     * then.
     */
    private FrameLayout content;
    /**
     * Dim view added to the container by show and removed in onClosed.
     */
    private View scrim;
    private RadioCell lastCell;
    public PopupWindow popupWindow;
    public Runnable onDismiss;
    public Drawable scrimViewBackground;
    public boolean showScrim = true;
    public boolean fullWidth;
    public boolean scrollable;
    public boolean forceTop;
    public boolean ignoreX;
    public int maxHeight;
    public int gravity = Gravity.RIGHT;
    public int gravityOffset;
    private float offsetX;
    private float offsetY;

    private BottomSheetBuilder(Context context, ViewGroup container, View anchor, ThemeResourcesProvider resourcesProvider, BottomSheetBuilder parent) {
        this.context = context;
        this.container = container;
        this.anchor = anchor;
        this.resourcesProvider = resourcesProvider;
        this.parent = parent;
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Theme.getColor(Theme.key_windowBackgroundWhite, resourcesProvider));
        background.setCornerRadius(AndroidUtilities.dp(12));
        layout.setBackground(background);
        layout.setPadding(0, AndroidUtilities.dp(6), 0, AndroidUtilities.dp(6));
        layout.setMinimumWidth(AndroidUtilities.dp(200));
    }

    public static BottomSheetBuilder make(BaseFragment fragment, View anchor) {
        // The container comes from Bulletin.containerOf for the fragment.
        return new BottomSheetBuilder(fragment.getParentActivity(), Bulletin.containerOf(fragment), anchor, fragment.getResourceProvider(), null);
    }

    public static BottomSheetBuilder create(BaseFragment fragment, View anchor) {
        return make(fragment, anchor);
    }

    public static BottomSheetBuilder create(ViewGroup container, ThemeResourcesProvider resourcesProvider, View anchor) {
        return new BottomSheetBuilder(container.getContext(), container, anchor, resourcesProvider, null);
    }

    /** A second page of this menu; openSwipeback shows it in place of the first. */
    public BottomSheetBuilder makeSwipeback() {
        // A page shares context, container, anchor and theme; because its parent is set, tapping
        // its rows does not close the menu.
        return new BottomSheetBuilder(context, container, anchor, resourcesProvider, this);
    }

    public void openSwipeback(BottomSheetBuilder page) {
        // Before show there is no frame to swap into, so it does nothing.
        if (content == null) {
            return;
        }
        // Detaching first lets the same page be opened again.
        AndroidUtilities.removeFromParent(page.layout);
        content.removeAllViews();
        content.addView(page.layout);
        // The page gets the shared popup and frame so its own closeSwipeback can swap back.
        page.popupWindow = popupWindow;
        page.content = content;
    }

    /** Back from a swipeback page to its first page. */
    public void closeSwipeback() {
        // On the root, parent is null, so nothing changes; only a page swaps the root's layout
        // back in.
        BottomSheetBuilder root = parent != null ? parent : this;
        if (content != null && parent != null) {
            content.removeAllViews();
            AndroidUtilities.removeFromParent(root.layout);
            content.addView(root.layout);
        }
    }

    private RadioCell row(int icon, CharSequence text, Runnable onClick, boolean red, boolean enabled) {
        RadioCell cell = new RadioCell(2, context, resourcesProvider, false, false);
        cell.setTextAndIcon(text, icon);
        if (red) {
            // Red rows use the destructive text color.
            cell.textView.setTextColor(Theme.getColor(Theme.keyDestructiveText, resourcesProvider));
        }
        cell.setEnabled(enabled);
        // A disabled row is shown at half opacity.
        cell.setAlpha(enabled ? 1f : 0.5f);
        cell.setOnClickListener(v -> {
            if (onClick != null) {
                onClick.run();
            }
            // Only rows of the root menu close it after running their action.
            if (parent == null) {
                dismiss();
            }
        });
        layout.addView(cell, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        lastCell = cell;
        return cell;
    }

    public BottomSheetBuilder add(int icon, CharSequence text, Runnable onClick, boolean red) {
        row(icon, text, onClick, red, true);
        return this;
    }

    /**
     * With a false condition nothing is added and the chain goes on; this overload never makes a
     * red row.
     */
    public BottomSheetBuilder addIf(int icon, CharSequence text, Runnable onClick, boolean condition) {
        if (condition) {
            row(icon, text, onClick, false, true);
        }
        return this;
    }

    public BottomSheetBuilder addIf(int icon, Runnable onClick, CharSequence text, boolean condition, boolean red) {
        if (condition) {
            row(icon, text, onClick, red, true);
        }
        return this;
    }

    /** A row of a choice, checked when it is the current one; subtext goes under the text. */
    public BottomSheetBuilder add(boolean checked, int icon, CharSequence subtext, CharSequence text, Runnable onClick) {
        RadioCell cell = row(icon, text, onClick, false, true);
        cell.setCheckVisible(true);
        cell.setChecked(checked);
        if (subtext != null) {
            cell.setSubtext(subtext);
        }
        return this;
    }

    /** A row with a check mark; without an action it only shows the state. */
    public BottomSheetBuilder addChecked(Runnable onClick, CharSequence text, boolean checked) {
        // Icon 0 is passed, so this row shows no icon.
        RadioCell cell = row(0, text, onClick, false, true);
        cell.setCheckVisible(true);
        cell.setChecked(checked);
        return this;
    }

    public BottomSheetBuilder addWithBadge(int icon, CharSequence text, Runnable onClick, boolean badge) {
        RadioCell cell = row(icon, text, onClick, false, true);
        if (badge) {
            // The badge is a bullet shown as subtext.
            cell.setSubtext("•");
        }
        return this;
    }

    public BottomSheetBuilder addGap() {
        View gap = new View(context);
        gap.setBackgroundColor(Theme.getColor(Theme.key_divider, resourcesProvider));
        // The gap is an 8 dp strip in the divider color.
        layout.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(8)));
        return this;
    }

    public BottomSheetBuilder addView(View view, ViewGroup.LayoutParams params) {
        layout.addView(view, params);
        return this;
    }

    public RadioCell getLastCell() {
        return lastCell;
    }

    public BottomSheetBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BottomSheetBuilder translate(float x, float y) {
        // Adds to the current offset, while setOffset replaces it.
        offsetX += x;
        offsetY += y;
        return this;
    }

    public BottomSheetBuilder setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
        return this;
    }

    public BottomSheetBuilder setScrimViewBackground(Drawable drawable) {
        scrimViewBackground = drawable;
        return this;
    }

    public BottomSheetBuilder show() {
        // A second show while the menu is open returns without doing anything.
        if (popupWindow != null) {
            return this;
        }
        content = new FrameLayout(context);
        View menu = layout;
        // Scrolling is added when asked for or when a height cap is set, so capped content can
        // still be reached.
        if (scrollable || maxHeight > 0) {
            ScrollView scroll = new ScrollView(context);
            scroll.addView(layout);
            menu = scroll;
        }
        content.addView(menu, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // fullWidth copies the container's current width, which is 0 before the container has been
        // laid out.
        int width = fullWidth && container != null ? container.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = maxHeight > 0 ? maxHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        popupWindow = new PopupWindow(content, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Together with the non-null background, outside taps dismiss the popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this::onClosed);
        if (showScrim && container != null) {
            scrim = new View(context);
            if (scrimViewBackground != null) {
                scrim.setBackground(scrimViewBackground);
            } else {
                scrim.setBackgroundColor(0x33000000);
            }
            container.addView(scrim, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // ignoreX zeroes x entirely, including gravityOffset.
        int x = ignoreX ? 0 : (int) offsetX + gravityOffset;
        int y = (int) offsetY;
        if (forceTop && anchor != null) {
            // Measured unconstrained and moved up by the anchor height plus the menu height, so
            // the menu sits above the anchor. For a 48 px anchor, a 300 px menu and offsetY 0, y
            // becomes -348.
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            y -= anchor.getHeight() + content.getMeasuredHeight();
        }
        if (anchor != null) {
            popupWindow.showAsDropDown(anchor, x, y, gravity);
        } else if (container != null) {
            // Without an anchor it is centered on the container; with neither, nothing is shown.
            popupWindow.showAtLocation(container, Gravity.CENTER, x, y);
        }
        return this;
    }

    private void onClosed() {
        if (scrim != null) {
            AndroidUtilities.removeFromParent(scrim);
            scrim = null;
        }
        // Clearing the popup lets show open it again; this runs on every dismissal, by tap,
        // outside touch or code.
        popupWindow = null;
        if (onDismiss != null) {
            onDismiss.run();
        }
    }

    public void dismiss() {
        if (parent != null) {
            // A page closes the whole menu through its root.
            parent.dismiss();
            return;
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /** Closes at once, without the window's exit animation. */
    public void hide() {
        if (parent != null) {
            parent.hide();
            return;
        }
        if (popupWindow != null) {
            // Animation style 0 turns off the window's exit animation before dismissing.
            popupWindow.setAnimationStyle(0);
            popupWindow.dismiss();
        }
    }
}

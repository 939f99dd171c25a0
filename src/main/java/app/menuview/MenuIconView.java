/*
 * An ImageView for round icon buttons. create sets the icon centred, tints it with the theme title
 * colour and, when a glass binder is given, uses its drawable as the background. direction is
 * applied only by update, which sets it as the vertical scale: -1 flips the icon upside down and 1
 * restores it.
 */
package app.menuview;

import android.content.Context;
import android.widget.ImageView;

import app.glass.GlassColorProvider;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import ui.blur.ViewStateBinder;

/** Round glass button with an icon; direction -1 mirrors the icon vertically. */
public class MenuIconView extends ImageView {
    public float direction = 1f;

    public MenuIconView(Context context) {
        super(context);
    }

    public static MenuIconView create(Context context, ViewStateBinder glass, GlassColorProvider colors,
            ThemeResourcesProvider resourcesProvider, int iconRes, int size) {
        MenuIconView view = new MenuIconView(context);
        view.setImageResource(iconRes);
        view.setScaleType(ScaleType.CENTER);
        view.setColorFilter(Theme.getColor(Theme.key_titleText, resourcesProvider));
        if (glass != null) {
            view.setBackground(glass.bindWith(view, colors));
        }
        return view;
    }

    public void setIconPadding(int padding) {
        setPadding(padding, padding, padding, padding);
    }

    public void update() {
        setScaleY(direction);
    }
}

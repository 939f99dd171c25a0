// Stand-in for appcompat's MenuItemWrapperICS: a platform MenuItem over a support one.
package l;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public final class r_2 implements MenuItem {
    final Context context;
    final l0.a_2 item;

    public r_2(Context context, l0.a_2 item) {
        this.context = context;
        this.item = item;
    }

    @Override public int getItemId() { return item.getItemId(); }
    @Override public int getGroupId() { return item.getGroupId(); }
    @Override public int getOrder() { return item.getOrder(); }
    @Override public MenuItem setTitle(CharSequence title) { item.setTitle(title); return this; }
    @Override public MenuItem setTitle(int title) { item.setTitle(title); return this; }
    @Override public CharSequence getTitle() { return item.getTitle(); }
    @Override public MenuItem setTitleCondensed(CharSequence title) { item.setTitleCondensed(title); return this; }
    @Override public CharSequence getTitleCondensed() { return item.getTitleCondensed(); }
    @Override public MenuItem setIcon(Drawable icon) { item.setIcon(icon); return this; }
    @Override public MenuItem setIcon(int iconRes) { item.setIcon(iconRes); return this; }
    @Override public Drawable getIcon() { return item.getIcon(); }
    @Override public MenuItem setIntent(Intent intent) { item.setIntent(intent); return this; }
    @Override public Intent getIntent() { return item.getIntent(); }
    @Override public MenuItem setShortcut(char numeric, char alpha) { item.setShortcut(numeric, alpha); return this; }
    @Override public MenuItem setNumericShortcut(char c) { item.setNumericShortcut(c); return this; }
    @Override public char getNumericShortcut() { return item.getNumericShortcut(); }
    @Override public MenuItem setAlphabeticShortcut(char c) { item.setAlphabeticShortcut(c); return this; }
    @Override public char getAlphabeticShortcut() { return item.getAlphabeticShortcut(); }
    @Override public MenuItem setCheckable(boolean b) { item.setCheckable(b); return this; }
    @Override public boolean isCheckable() { return item.isCheckable(); }
    @Override public MenuItem setChecked(boolean b) { item.setChecked(b); return this; }
    @Override public boolean isChecked() { return item.isChecked(); }
    @Override public MenuItem setVisible(boolean b) { item.setVisible(b); return this; }
    @Override public boolean isVisible() { return item.isVisible(); }
    @Override public MenuItem setEnabled(boolean b) { item.setEnabled(b); return this; }
    @Override public boolean isEnabled() { return item.isEnabled(); }
    @Override public boolean hasSubMenu() { return item.hasSubMenu(); }
    /**
     * Returns the support submenu unwrapped; MenuItemWrapperICS wraps it in a SubMenuWrapperICS.
     */
    @Override public SubMenu getSubMenu() { return item.getSubMenu(); }
    /**
     * Passes the listener as is, so it gets the support item; MenuItemWrapperICS wraps it to pass
     * this wrapper instead.
     */
    @Override public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener l) { item.setOnMenuItemClickListener(l); return this; }
    @Override public ContextMenu.ContextMenuInfo getMenuInfo() { return item.getMenuInfo(); }
    @Override public void setShowAsAction(int action) { item.setShowAsAction(action); }
    @Override public MenuItem setShowAsActionFlags(int action) { item.setShowAsActionFlags(action); return this; }
    @Override public MenuItem setActionView(View view) { item.setActionView(view); return this; }
    @Override public MenuItem setActionView(int res) { item.setActionView(res); return this; }
    @Override public View getActionView() { return item.getActionView(); }
    /**
     * Passes the platform provider as is; MenuItemWrapperICS wraps it in a support ActionProvider.
     */
    @Override public MenuItem setActionProvider(ActionProvider p) { item.setActionProvider(p); return this; }
    @Override public ActionProvider getActionProvider() { return item.getActionProvider(); }
    @Override public boolean expandActionView() { return item.expandActionView(); }
    @Override public boolean collapseActionView() { return item.collapseActionView(); }
    @Override public boolean isActionViewExpanded() { return item.isActionViewExpanded(); }
    /**
     * Passed unwrapped too, where MenuItemWrapperICS hands its own wrapper to the listener.
     */
    @Override public MenuItem setOnActionExpandListener(OnActionExpandListener l) { item.setOnActionExpandListener(l); return this; }
}

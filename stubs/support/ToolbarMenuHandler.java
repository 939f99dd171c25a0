// Stands in for appcompat's Toolbar menu-item listener (the one a Toolbar gives its ActionMenuView).
package support;

import menuview.MenuItemClickListener;

public class ToolbarMenuHandler implements MenuItemClickListener {
    /** The Toolbar whose menu providers get the click. */
    public final Object owner;

    public ToolbarMenuHandler(Object owner) {
        this.owner = owner;
    }
}

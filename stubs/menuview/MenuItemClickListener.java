// Stands in for appcompat's ActionMenuView.OnMenuItemClickListener.
package menuview;

public interface MenuItemClickListener {
}

// Stands in for appcompat's ActionMenuView.OnMenuItemClickListener.
package menuview;

import android.view.MenuItem;

public interface MenuItemClickListener {
    boolean onMenuItemClick(MenuItem item);
}

/*
 * A click flips a list item's checked state, mirrors it onto the cell when that is a CheckCell,
 * marks the fragment changed and then runs onResult if one is set.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import org.telegram.ui.Cells.CheckCell;
import org.telegram.ui.Components.ListItem;

/** Picks the chats a business setting applies to; onResult runs after each change. */
public class BusinessChatFragment extends BusinessSettingsFragment {
    public Object hoursState;
    public Runnable onResult;

    public BusinessChatFragment(Bundle args) {
        super(args);
    }

    public static void onItemClick(BusinessChatFragment fragment, ListItem item, View view) {
        item.checked = !item.checked;
        // Other view types only change the item's state; their look is not updated here.
        if (view instanceof CheckCell) {
            ((CheckCell) view).setChecked(item.checked);
        }
        // Set before onResult runs, so the hook already sees the fragment as changed.
        fragment.changed = true;
        if (fragment.onResult != null) {
            fragment.onResult.run();
        }
    }
}

/*
 * Click handler for a ButtonRowView. Once the row has both a listener and an item, it leaves
 * editing mode on the owning InstantPageActivity and opens that activity's span menu, anchored to
 * the clicked view. Both kind values run the same steps.
 */
package app.cyrimex;

import android.view.View;

public final class OwnerClickListener implements View.OnClickListener {
    public final int kind;
    public final ButtonRowView owner;

    public OwnerClickListener(ButtonRowView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ButtonRowView owner = this.owner;
                ButtonRowListener listener = owner.listener;
                // Nothing happens if the row has no listener or no bound item.
                if (listener != null) {
                    PageItem pageItem = owner.item;
                    if (pageItem != null) {
                        // The listener must be a ButtonRowHandler or the cast throws.
                        InstantPageActivity activity = ((ButtonRowHandler) listener).page;
                        activity.setEditing(false);
                        // setEditing(false) is called before the menu is shown, and the
                        // DialogTarget gets -1 as its third argument.
                        activity.editorCallbacks.showSpanMenu(new DialogTarget(activity, pageItem, -1), view);
                    }
                    return;
                }
                return;
            // Every kind other than 0 repeats the case 0 steps exactly.
            default:
                ButtonRowView owner2 = this.owner;
                ButtonRowListener listener2 = owner2.listener;
                if (listener2 != null) {
                    PageItem pageItem2 = owner2.item;
                    if (pageItem2 != null) {
                        InstantPageActivity activity = ((ButtonRowHandler) listener2).page;
                        activity.setEditing(false);
                        activity.editorCallbacks.showSpanMenu(new DialogTarget(activity, pageItem2, -1), view);
                    }
                    return;
                }
                return;
        }
    }
}

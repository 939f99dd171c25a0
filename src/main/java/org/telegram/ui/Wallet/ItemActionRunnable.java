/*
 * Defers one change to a CardRotationState: mode 0 adds the given TransferItem, and any other mode
 * removes by that item's id.
 */
package org.telegram.ui.Wallet;

public final class ItemActionRunnable implements Runnable {
    public final int mode;
    public final CardRotationState owner;
    public final TransferItem item;

    public ItemActionRunnable(CardRotationState owner, TransferItem item, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                CardRotationState _owner = this.owner;
                _owner.addItem(this.item);
                return;
            }
            default: {
                CardRotationState _owner = this.owner;
                _owner.getClass();
                _owner.removeItem(this.item.id);
                return;
            }
        }
    }
}

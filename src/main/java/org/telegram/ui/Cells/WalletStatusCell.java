package org.telegram.ui.Cells;

import android.content.Context;

/** A chat row with a wallet card, redrawn as the card animates. */
public class WalletStatusCell extends BaseMessageCell {
    public WalletStatusCell(Context context) {
        super(context);
    }
}

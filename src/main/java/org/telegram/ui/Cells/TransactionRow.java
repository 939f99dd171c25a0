package org.telegram.ui.Cells;

import android.content.Context;

/** A row of the wallet's transfers; it is the cell its drawables report to. */
public class TransactionRow extends WalletStatusCell implements CellView {
    public TransactionRow(Context context) {
        super(context);
    }
}

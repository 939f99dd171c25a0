package org.telegram.ui.Wallet;

/** Bounce of a transaction row after a sent transaction landed in it. */
public final class CellSpringListener implements q1.d {
    public final WalletTransactionCell cell;
    public final int kind;

    public CellSpringListener(WalletTransactionCell cell, int kind) {
        this.cell = cell;
        this.kind = kind;
    }

    @Override
    public void a(q1.f_2 animation, float value, float velocity) {
        cell.bounce = value;
        cell.invalidate();
    }
}

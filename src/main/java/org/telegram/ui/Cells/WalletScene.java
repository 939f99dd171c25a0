package org.telegram.ui.Cells;

public class WalletScene {
}

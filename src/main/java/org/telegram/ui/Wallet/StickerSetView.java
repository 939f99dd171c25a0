package org.telegram.ui.Wallet;

import java.util.ArrayList;

/** A transfer a bot asks the wallet to send: its messages and their total. */
public final class StickerSetView {
    public final ArrayList<BalanceEntry> entries = new ArrayList<>();
    public long balance;

}

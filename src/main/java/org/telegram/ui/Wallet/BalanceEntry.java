package org.telegram.ui.Wallet;

/** One message of a requested transfer: where to, how much, an optional name and comment. */
public final class BalanceEntry {
    public String address;
    public long amount;
    public String name;
    public String message;
    /** The message goes sealed, readable by this wallet and by the recipient, whose key is publicKey. */
    public boolean encrypt;
    public byte[] publicKey;
}

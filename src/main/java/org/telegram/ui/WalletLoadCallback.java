package org.telegram.ui;

public class WalletLoadCallback {
}

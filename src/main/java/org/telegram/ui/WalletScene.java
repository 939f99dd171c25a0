package org.telegram.ui;

public class WalletScene {
}

package org.telegram.messenger;

public class TonConnectResultRunnable {
}

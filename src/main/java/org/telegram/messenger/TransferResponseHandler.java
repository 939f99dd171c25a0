package org.telegram.messenger;

public class TransferResponseHandler {
}

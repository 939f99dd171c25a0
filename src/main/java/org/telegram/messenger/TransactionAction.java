package org.telegram.messenger;

public class TransactionAction {
}

package org.telegram.ui;

public class TransactionClickListener {
}

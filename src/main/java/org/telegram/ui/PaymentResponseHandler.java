package org.telegram.ui;

public class PaymentResponseHandler {
}

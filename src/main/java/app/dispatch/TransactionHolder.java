package app.dispatch;

public class TransactionHolder {
}

package app.dispatch;

public class FingerprintConfirmListener {
}

package app.qr;

public class QrResult {
}

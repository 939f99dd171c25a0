package app.qrcode;

public class QrCodeGenerator {
}

package app.media;

public class ScanResultHolder {
}

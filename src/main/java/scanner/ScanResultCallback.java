package scanner;

public class ScanResultCallback {
}

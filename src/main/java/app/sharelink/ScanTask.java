package app.sharelink;

public class ScanTask {
}

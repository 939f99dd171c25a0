package app.clipboard;

public class ClipboardHelper {
}

package app.util;

public class ClipboardHelper {
}

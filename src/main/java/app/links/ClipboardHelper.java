package app.links;

public class ClipboardHelper {
}

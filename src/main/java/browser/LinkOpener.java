package browser;

public class LinkOpener {
}

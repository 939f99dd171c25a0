package app.sharelink;

public class LinkPolicy {
}

package app.share;

public class ShareFlow {
}

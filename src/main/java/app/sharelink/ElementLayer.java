package app.sharelink;

public class ElementLayer {
}

package app.sharelink;

public class RenderNodeHelper {
}

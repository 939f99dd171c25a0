package buttons;

/** Where one inline button sits inside its message's button block. */
public final class ButtonItem {
    public final InlineButton button;
    public float left;
    public float top;
    public float width;
    public float height;

    public ButtonItem(InlineButton button, float left, float top, float width, float height) {
        this.button = button;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }
}

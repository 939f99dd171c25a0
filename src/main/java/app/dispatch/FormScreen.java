package app.dispatch;

/**
 * A screen object whose release a reference cleaner watches; kind tells which.
 */
public final class FormScreen {
    public final int kind;

    public FormScreen(int kind) {
        this.kind = kind;
    }
}

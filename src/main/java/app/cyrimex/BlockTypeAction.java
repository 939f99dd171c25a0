package app.cyrimex;

public final class BlockTypeAction implements Runnable {
    public final EditorFragment fragment;
    public final PageItem item;
    public final int kind;

    public BlockTypeAction(EditorFragment fragment, PageItem item, int kind) {
        this.fragment = fragment;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}

package app.cyrimex;

public final class DialogTarget {
    public DialogTarget(InstantPageActivity page, PageItem item, int index) {
    }
}

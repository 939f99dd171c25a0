package app.cyrimex;

public final class EditorHolder {
    public final InstantPageActivity page;

    public EditorHolder(InstantPageActivity page) {
        this.page = page;
    }
}

package app.cyrimex;

/** What a media row knows of its page. */
public final class RowState {
    public final InstantPageActivity page;

    public RowState(InstantPageActivity page) {
        this.page = page;
    }
}

package app.cyrimex;

public final class AppState implements InputListener {
    public final RichTextRowView row;

    public AppState(RichTextRowView row) {
        this.row = row;
    }
}

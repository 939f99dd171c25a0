package app.cyrimex;

public final class SearchHolder extends android.graphics.drawable.ColorDrawable {
    public SearchHolder(int color) {
        super(color);
    }
}

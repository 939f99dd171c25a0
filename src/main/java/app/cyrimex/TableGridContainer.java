package app.cyrimex;

public class TableGridContainer extends android.widget.FrameLayout {
    public TableGridContainer(PageBlockSet table, android.content.Context context) {
        super(context);
    }
}

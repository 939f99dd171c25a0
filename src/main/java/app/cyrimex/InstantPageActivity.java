package app.cyrimex;

public class InstantPageActivity extends org.telegram.ui.Components.RecyclerListView {
    public InstantPageActivity(android.content.Context context) {
        super(context);
    }
}

package app.cyrimex;

public final class ActionListener implements android.view.View.OnClickListener, org.telegram.messenger.j20 {
    public final Object target;
    public final int kind;

    public ActionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(android.view.View v) {
    }

    @Override
    public void a(Object result) {
    }
}

package app.cyrimex;

public final class DisplayList implements android.view.ViewTreeObserver.OnGlobalFocusChangeListener {
    public DisplayList(Object target, int kind) {
    }

    @Override
    public void onGlobalFocusChanged(android.view.View oldFocus, android.view.View newFocus) {
    }
}

package app.cyrimex;

public final class IndentAction implements Runnable {
    public IndentAction(EditorFragment fragment, org.telegram.ui.Components.BottomSheetBuilder options, int kind) {
    }

    @Override
    public void run() {
    }
}

package cyrimex;

/**
 * The state of a page being edited: whether it has unsaved changes, and who is told when it
 * gets some.
 */
public final class InstantPageEditor {
    public boolean changed;
    public Runnable onChanged;

    public static void markChanged(InstantPageEditor editor) {
        if (editor == null) return;
        editor.changed = true;
        if (editor.onChanged != null) editor.onChanged.run();
    }
}

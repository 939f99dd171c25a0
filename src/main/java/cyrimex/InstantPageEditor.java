package cyrimex;

/**
 * The state of a page being edited: whether it has unsaved changes, and who is told when it
 * gets some.
 */
public final class InstantPageEditor {
}

package app.ui3;

/**
 * One choice of a selection the user makes in a sheet (e.g. the gift picked to show): its id,
 * whether it is picked, and what it stands for.
 */
public final class SelectionItem {
}

package cells;

/**
 * How an item view is shown when it is bound: its alpha and scale while it animates in.
 */
public final class ViewState {
}

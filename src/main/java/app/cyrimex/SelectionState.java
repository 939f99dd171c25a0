/*
 * Holds a text selection's start, end, length and id. EMPTY uses start -1 and id -1, with end and
 * length 0.
 */
package app.cyrimex;

/**
 * Immutable selection snapshot.
 */
public final class SelectionState
{
    public static final SelectionState EMPTY = new SelectionState(-1, 0, 0, -1L);

    public final long id;

    public final int start;
    public final int end;
    public final int length;

    public SelectionState(int start, int end, int length, long id)
    {
        this.id = id;
        this.start = start;
        this.end = end;
        this.length = length;
    }
}

package recycler;

/** One pending adapter change: cmd 1 add, 2 remove, 4 update, 8 move. */
public final class ItemUpdate {
    public int cmd;
    public int positionStart;
    public int itemCount;
    public Object payload;
}

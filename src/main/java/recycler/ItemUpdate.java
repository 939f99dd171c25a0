package recycler;

/** One pending adapter change: cmd 1 add, 2 remove, 4 update, 8 move. */
public final class ItemUpdate {
    public static final int ADD = 1, REMOVE = 2, UPDATE = 4, MOVE = 8;

    public int cmd;
    public int positionStart;
    public int itemCount;
    public Object payload;

    public ItemUpdate(int cmd, int positionStart, int itemCount, Object payload) {
        this.cmd = cmd;
        this.positionStart = positionStart;
        this.itemCount = itemCount;
        this.payload = payload;
    }
}

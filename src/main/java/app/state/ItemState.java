package app.state;

/** State of a BottomMenu item kept before its view exists. */
public class ItemState {
    public int count;
    public boolean highlighted;
    public boolean active;
}

package app.ui;

/** A quick reply shortcut: server id, name and place in the list. */
public class QuickReply {
    public final int id;
    public String name;
    public int order;

    public QuickReply(int id, String name, int order) {
        this.id = id;
        this.name = name;
        this.order = order;
    }
}

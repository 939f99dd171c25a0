// Stand-in for the player library's Timeline.Window: c is its media item, whose a is the media id.
package d2;

public final class o1_2 {
    public Item c = new Item();

    public static final class Item {
        public String a;
    }
}

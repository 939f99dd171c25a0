package app.widgets;

/** Item whose owner has an update scheduled. */
public class ItemHolder {
    public final Owner owner;

    public ItemHolder(Owner owner) {
        this.owner = owner;
    }

    public static class Owner {
        public boolean scheduled;
    }
}

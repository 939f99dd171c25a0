package app.gifts.ui;

/** Screen that starts an action on a gift and waits for its answer. */
public interface GiftActionHost {
}

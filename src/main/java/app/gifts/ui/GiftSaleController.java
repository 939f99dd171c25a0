/*
 * Holds an account's gift list for a screen, and reload hands off to whatever reloadAction was
 * assigned.
 */
package app.gifts.ui;

import java.util.ArrayList;

/** Keeps a user's gifts for sale and reloads them after a sale. */
public class GiftSaleController {
    public final int account;
    public final GiftsScreen screen;
    public final GiftList giftsAdapter = new GiftList();
    public Runnable reloadAction;

    public GiftSaleController(int account, GiftsScreen screen) {
        this.account = account;
        this.screen = screen;
    }

    public void reload(boolean animated) {
        // Without an assigned action reload does nothing; otherwise the action runs at once on the
        // calling thread.
        if (reloadAction != null) {
            reloadAction.run();
        }
    }

    public static class GiftList {
        public final ArrayList gifts = new ArrayList();
    }
}

package app.misc;

import java.util.ArrayList;

/** Receives the saved gifts picked in a gift selection sheet. */
public interface GiftSelectionCallback {
    void onSelected(ArrayList gifts);
}

package org.telegram.ui;

/** Takes the share requests a game page makes, for its screen (fragment). */
public class GameShareHandler {
    public final GamePlayFragment fragment;

    public GameShareHandler(GamePlayFragment fragment) {
        this.fragment = fragment;
    }
}

package dispatch;

import java.util.ArrayList;

import app.ui2.ResultPoster;

/**
 * Kind 15: hands a closed chat's current messages (and its mode) to the chat screen.
 */
public final class PosterListTask implements Runnable {
    public final ResultPoster poster;
    public final int mode;
    public final ArrayList items;
    public final int kind;

    public PosterListTask(ResultPoster poster, int mode, ArrayList items, int kind) {
        this.poster = poster;
        this.mode = mode;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public void run() {
        poster.host.updateMessages(mode, items);
    }
}

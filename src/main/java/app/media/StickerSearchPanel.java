package app.media;

import app.sharelink.ShareThemeRecyclerView;

/** Fast-scroll step of the sticker picker (kind 2): moves the section tabs to the current section. */
public final class StickerSearchPanel implements Runnable {
    public final ShareThemeRecyclerView picker;
    public final int kind;

    public StickerSearchPanel(ShareThemeRecyclerView picker, int kind) {
        this.picker = picker;
        this.kind = kind;
    }

    @Override
    public void run() {
        picker.getTabs().invalidate();
    }
}

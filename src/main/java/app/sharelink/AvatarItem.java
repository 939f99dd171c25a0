package app.sharelink;

/** One pick shown in the tray: its key, its current x and its appear (1) or leave (0) progress. */
public final class AvatarItem {
    public String key;
    public float x;
    public float progress;
    public boolean removing;
}

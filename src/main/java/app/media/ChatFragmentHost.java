package app.media;

/** A chat screen with a rank used to order several of them. */
public class ChatFragmentHost {
    public long rank;
}

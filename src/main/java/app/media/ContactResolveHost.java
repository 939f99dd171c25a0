package app.media;

/** Loads contacts page by page; resolve looks up the pending query. */
public abstract class ContactResolveHost {

    public abstract int b();

    public abstract void loadMore();

    public abstract void resolve();
}

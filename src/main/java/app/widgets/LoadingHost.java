package app.widgets;

/** Something that shows a loading state and can reload. */
public interface LoadingHost {
    void refresh();
}

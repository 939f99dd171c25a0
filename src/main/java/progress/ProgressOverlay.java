package progress;

/** Something that shows that a request runs (a button's spinner, a sheet's progress). */
public interface ProgressOverlay {
    void setLoading(boolean loading);
}

package views;

/** Refers a pre-draw step back to the screen (fragment) whose card it places. */
public final class ViewHolder {
    public final Object fragment;

    public ViewHolder(Object fragment) {
        this.fragment = fragment;
    }
}

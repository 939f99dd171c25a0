package screens;

/**
 * The fragment an animation ends on.
 */
public final class FragmentHolder {
    public final Object target;

    public FragmentHolder(Object target) {
        this.target = target;
    }
}

package app.navigation;

/** Something with its own back stack: a back gesture goes one step back in it. */
public interface Navigator {
    void navigateBack();
}

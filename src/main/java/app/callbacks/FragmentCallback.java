package app.callbacks;

public class FragmentCallback {
}

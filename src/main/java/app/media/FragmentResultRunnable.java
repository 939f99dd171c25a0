package app.media;

public class FragmentResultRunnable {
}

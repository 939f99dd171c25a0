package widgets;

public class DeferredRunnable {
}

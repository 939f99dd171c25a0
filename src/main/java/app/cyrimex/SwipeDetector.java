package app.cyrimex;

public final class SwipeDetector implements Runnable {
    public final Object target;
    public final int kind;

    public SwipeDetector(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}

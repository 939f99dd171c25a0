package bridge;

public class RequestRunnable {
}

package dispatch;

public class DelayedTask {
}

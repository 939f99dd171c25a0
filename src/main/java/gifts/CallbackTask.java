package gifts;

public class CallbackTask {
}

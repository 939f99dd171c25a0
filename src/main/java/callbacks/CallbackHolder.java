package callbacks;

/**
 * The object a posted callback works on (for kind 2 of the widget tasks, the recording session).
 */
public final class CallbackHolder {
    public final Object target;

    public CallbackHolder(Object target) {
        this.target = target;
    }
}

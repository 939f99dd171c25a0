package callbacks;

public interface CallbackSource {
}

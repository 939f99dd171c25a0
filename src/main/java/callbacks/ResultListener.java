package callbacks;

public interface ResultListener {
}

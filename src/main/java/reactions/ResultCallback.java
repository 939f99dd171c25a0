package reactions;

public class ResultCallback {
}

package outcomes;

public class RequestRef {
}

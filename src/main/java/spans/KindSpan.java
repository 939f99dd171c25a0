package spans;

public class KindSpan {
}

package outline;

public class Holder {
}

package gifts;

public class OptionCallback {
}

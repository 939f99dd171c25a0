package hints;

public class HintProvider {
}

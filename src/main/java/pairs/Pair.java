package pairs;

public class Pair {
}

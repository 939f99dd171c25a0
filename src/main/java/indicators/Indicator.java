package indicators;

public class Indicator {
}

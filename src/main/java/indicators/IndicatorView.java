package indicators;

public class IndicatorView {
}

package indicators;

public class IndicatorHolder {
}

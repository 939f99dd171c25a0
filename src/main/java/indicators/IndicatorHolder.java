package indicators;

/**
 * The indicator view an animation belongs to.
 */
public final class IndicatorHolder {
    public final IndicatorView target;

    public IndicatorHolder(IndicatorView target) {
        this.target = target;
    }
}

package app.stats;

/** Keeps the values a statistics sheet shows; apply copies them from loaded data. */
public class StatsDialogController {
    public long firstValue;
    public long secondValue;
    public long thirdValue;
    public long fourthValue;
    public long fifthValue;

    public void apply(StatsData data) {
        long[] v = data.values;
        firstValue = v.length > 0 ? v[0] : 0;
        secondValue = v.length > 1 ? v[1] : 0;
        thirdValue = v.length > 2 ? v[2] : 0;
        fourthValue = v.length > 3 ? v[3] : 0;
        fifthValue = v.length > 4 ? v[4] : 0;
    }
}

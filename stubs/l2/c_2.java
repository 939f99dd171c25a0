// Stand-in for a player library event: event time, format and decoder evaluation.
package l2;

public final class c_2 {
    public final a_2 eventTime;
    public final Object format;
    public final Object evaluation;
    public final int kind;

    public c_2(a_2 eventTime, Object format, Object evaluation, int kind) {
        this.eventTime = eventTime;
        this.format = format;
        this.evaluation = evaluation;
        this.kind = kind;
    }
}

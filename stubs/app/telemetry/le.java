// Stand-in for two library values: ML Kit's detection details (a duration, b error, c cold start, d_2/e flags) and a provider whose get_2 gives the value it holds.
package app.telemetry;

public final class le {
    public long a;
    public Object b;
    public boolean c;
    public Boolean d_2;
    public Boolean e;
    public Object value;

    public Object get_2() {
        return value;
    }
}

// Stand-in for Play services' TelemetryData: a batch of method invocations.
package p6;

import java.util.List;

public final class p_2 {
    public final int kind;
    public final List invocations;

    public p_2(int kind, List invocations) {
        this.kind = kind;
        this.invocations = invocations;
    }
}

// Stand-in for the player library's MediaPeriodId.
package w2;

public final class f0_2 {
    public final Object periodUid;

    public f0_2(Object periodUid) {
        this.periodUid = periodUid;
    }
}

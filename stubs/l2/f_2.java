// Stand-in for the player library's analytics collector: the period tracker d, the player h, listeners by event id.
package l2;

import java.util.ArrayList;

public final class f_2 {
    public final e d = new e();
    public d2.g1_2 h;
    public Object e_2;
    final ArrayList<Object[]> events = new ArrayList<>();

    public f_2(g2.g0_2 source) {
        e_2 = source;
    }

    public a_2 U() {
        return new a_2(android.os.SystemClock.elapsedRealtime(), h == null ? null : h.z0());
    }

    public void V(a_2 eventTime, int eventId, Object event) {
        events.add(new Object[]{eventTime, eventId, event});
    }

    public void x(int windowIndex, w2.f0_2 period, Object loadData) {
        V(U(), 1004, loadData);
    }

    public void A(int windowIndex, w2.f0_2 period, Exception error) {
        V(U(), 1024, error);
    }
}

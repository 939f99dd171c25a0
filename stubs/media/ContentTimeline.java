// Stands in for the player's timeline: the periods of the playlist.
package media;

import java.util.ArrayList;

public class ContentTimeline {
    public final ArrayList<PeriodInfo> periods = new ArrayList<>();

    public boolean isEmpty() {
        return periods.isEmpty();
    }

    // Copies the period with this uid into out; out is left as it was for an unknown uid.
    public PeriodInfo getPeriodByUid(Object uid, PeriodInfo out) {
        for (PeriodInfo period : periods) {
            if (period.uid.equals(uid)) {
                out.uid = uid;
                out.positionInWindowUs = period.positionInWindowUs;
                break;
            }
        }
        return out;
    }
}

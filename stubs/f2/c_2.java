// Stand-in for the player library's CueGroup: the cues shown at one time.
package f2;

import java.util.List;

public final class c_2 {
    public final List<b_2> cues;
    public final long presentationTimeUs;

    public c_2(List<b_2> cues, long presentationTimeUs) {
        this.cues = cues;
        this.presentationTimeUs = presentationTimeUs;
    }
}

// Stands in for the player's media period id: the period's uid and, for ads, its group.
package source;

import java.util.Objects;

public final class MediaPeriodId {
    public final Object uid;
    public final int adGroupIndex;

    public MediaPeriodId(Object uid, int adGroupIndex) {
        this.uid = uid;
        this.adGroupIndex = adGroupIndex;
    }

    public boolean isAd() {
        return adGroupIndex != -1;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MediaPeriodId && Objects.equals(uid, ((MediaPeriodId) other).uid)
                && adGroupIndex == ((MediaPeriodId) other).adGroupIndex;
    }

    @Override
    public int hashCode() {
        return Objects.hash(uid, adGroupIndex);
    }
}

// Stands in for the player's period: its uid and where it starts in its window.
package media;

public final class PeriodInfo {
    public Object uid;
    public long positionInWindowUs;
}

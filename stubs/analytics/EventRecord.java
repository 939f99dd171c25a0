// Stands in for one recorded analytics event of the player, kept per event flag.
package analytics;

public final class EventRecord {
}

// Stands in for the player's period holder passed to analytics events.
package player;

public final class Period {
}

// Stand-in for the player library's service-backed component (marker of what FlagDispatcher reads).
package app.services;

public interface ServiceCarrier {
}

// Stand-in for the event transport runtime's event store, as a scheduler is handed it.
package u5;

public interface d {
}

// Stand-in for the event transport runtime's synchronization guard, as a scheduler is handed it.
package v5;

public interface c_2 {
}

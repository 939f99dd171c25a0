// Stands in for the player's audio renderer event listener (its owner is told of decoder events).
package audio;

public interface AudioEvents {
}

// Stands in for the player's immutable list of queued periods.
package collections;

import java.util.ArrayList;

public final class MessageValidator extends ArrayList<Object> {
}

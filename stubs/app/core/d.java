// Stand-in for a player library's seek event value handed to the listener.
package app.core;

public final class d {
}

// Stand-in for a player library's timed metadata: the entries found in a stream.
package app.core;

public final class Metadata {
}

// Stands in for a decoder's counters.
package player;

public final class DecoderStats {
}

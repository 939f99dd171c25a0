// Stand-in for the media player library's decoder counters.
package app.counters;

public final class CodecCounters {
}

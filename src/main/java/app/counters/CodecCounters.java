package app.counters;

public class CodecCounters {
}

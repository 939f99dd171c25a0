// Stand-in for ML Kit's log event type enum.
package z7;

public enum k7_2 { TYPE_UNKNOWN, TYPE_THIN, TYPE_THICK, TYPE_GMSCORE }

package model;

/**
 * A message the telemetry encoder writes: its fields by number.
 */
public final class Node {
}

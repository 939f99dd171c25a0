package compat;

/** Marks the adapters that take part in the compat task callbacks (no calls of their own yet). */
public interface TaskCallback {
}

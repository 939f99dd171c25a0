package actions;

/** Marks the adapters that handle a screen action (no calls of their own yet). */
public interface ActionHandler {
}

package app.telemetry;

/**
 * Base of the widgets of an iteration screen.
 */
public abstract class FormScreen {
}

/*
 * An abstract subclass of FormScreen that adds no members of its own.
 */
package app.iter;

import app.telemetry.FormScreen;

public abstract class BaseWidget extends FormScreen {}

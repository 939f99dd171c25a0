package app.dispatch;

/**
 * What a stage poll runs when it gives up: the setup continues without waiting further.
 */
public interface ContinueTask extends Runnable {
}

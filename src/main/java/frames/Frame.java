package frames;

/**
 * One decoded frame of the wallet's animated background.
 */
public final class Frame {
}

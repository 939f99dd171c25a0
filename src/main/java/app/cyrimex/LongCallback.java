/*
 * A callback that takes a single long value.
 */
package app.cyrimex;

public interface LongCallback {
	void run(long a);
}

/*
 * Wraps one final reference to an InstantPageActivity, set at construction.
 */
package app.cyrimex;

public final class ChatViewRef {
	public final InstantPageActivity host;

	public ChatViewRef(InstantPageActivity host) {
		this.host = host;
	}
}

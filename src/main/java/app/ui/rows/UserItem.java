/*
 * Immutable entry for one row: its id, its user, and whether the row's action button shows.
 */
package app.ui.rows;

import org.telegram.tgnet.TLRPC;

public final class UserItem {
	public final long id;
	public final TLRPC.User user;
	public final boolean enabled;
	public UserItem(long id, TLRPC.User user, boolean enabled) {
		this.id = id;
		this.user = user;
		this.enabled = enabled;
	}
}

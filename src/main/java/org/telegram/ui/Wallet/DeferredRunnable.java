/*
 * Posted task for the user search. Mode 0 passes the text and value to
 * UserSearchController.processSearch. Any other mode clears the controller's pending search
 * runnable and starts a searchHelper query, passing value through to a SearchResultCallback.
 */
package org.telegram.ui.Wallet;

public final class DeferredRunnable implements Runnable
{
	public final UserSearchController owner;
	public final String text;
	public final int value;
	public final int mode;

	public DeferredRunnable(UserSearchController owner, String text, int value, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.text = text;
		this.value = value;
	}

	@Override
	public final void run() {
		switch (mode)
		{
			case 0:
			{
				String text = this.text;
				int st = value;
				UserSearchController.processSearch(owner, text, st);
				break;
			}
			default:
			{
				UserSearchController owner = this.owner;
				owner.pendingSearchRunnable = null;
				owner.searchHelper.query(text, true, false, false, false, false, 0, false, 0, value, 0,
						new SearchResultCallback(owner, value, 2));
				break;
			}
		}
	}
}

/*
 * Handles a button press on the holder's dialog: mode 0 only dismisses it, while any other mode
 * first calls the holder's apply() and then dismisses.
 */
package app.cyrimex;

import org.telegram.ui.ActionBar.AlertDialog;

public final class ActionBarClickListener implements AlertDialog.OnButtonClickListener {
	public final int mode;
	public final app.cyrimex.DialogHolder holder;

	public ActionBarClickListener(app.cyrimex.DialogHolder holder, int mode) {
		this.mode = mode;
		this.holder = holder;
	}

	@Override
	public void onClick(AlertDialog dialog, int which) {
		switch (mode) {
			case 0 -> {
				holder.dialog.dismiss();
			}
			default -> {
				DialogHolder h = holder;
				h.apply();
				h.dialog.dismiss();
			}
		}
	}
}

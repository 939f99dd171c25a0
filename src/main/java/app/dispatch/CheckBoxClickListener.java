/*
 * Toggles the wrapped CheckBoxCell on each click, passing true as the second setChecked argument.
 * Every mode, whether 0, 1 or any other value, runs the same toggle, so mode does not change the
 * outcome.
 */
package app.dispatch;

import android.view.View;

import org.telegram.ui.Cells.CheckBoxCell;

/** Click listener that toggles a CheckBoxCell. */
public final class CheckBoxClickListener implements View.OnClickListener {
	public final int mode;
	public final CheckBoxCell cell;

	public CheckBoxClickListener(final CheckBoxCell cell, final int mode) {
		this.mode = mode;
		this.cell = cell;
	}

	@Override
	public final void onClick(final View view) {
		switch (mode) {
			case 0: {
				this.cell.setChecked(!this.cell.isChecked(), true);
				break;
			}
			case 1: {
				this.cell.setChecked(!this.cell.isChecked(), true);
				break;
			}
			default: {
				this.cell.setChecked(!this.cell.isChecked(), true);
				break;
			}
		}
	}
}

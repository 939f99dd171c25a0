/*
 * Pushes text typed into a field of a CommunityDialog into that dialog. Mode 0 stores the text as
 * the search query and starts a search through the search controller. Any other mode stores it as
 * the filter query and refreshes the filter list's adapter. Only afterTextChanged acts: the other
 * callbacks switch on mode but have only an empty default branch.
 */
package app.community;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public final class InputTextWatcher implements TextWatcher {

	// 0 feeds the search query, any other value the list filter
	public final int mode;
	public final CommunityDialog screen;

	public InputTextWatcher(CommunityDialog screen, int mode) {
		this.mode = mode;
		this.screen = screen;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		switch (mode) {

			case 0: {
				String title = s.toString();
				CommunityDialog screen = this.screen;
				// Read before searchQuery is overwritten on the next line, so create is true only
				// when the previous query was null or empty, as on the first keystroke. Reordering
				// the two lines would make it reflect the new text instead.
				boolean create = TextUtils.isEmpty(screen.searchQuery);
				screen.searchQuery = title;
				screen.searchController.h(0L, screen.dialogId, 0L, 0L, null, false, title, create);
				break;
			}

			default: {
				String description = s.toString();
				CommunityDialog screen = this.screen;
				// The query is stored before the adapter update is requested.
				screen.filterQuery = description;
				screen.filterList.adapter.update(true);
				break;
			}

		}
	}

	private final void notifyAfterChange(int start, int count, int after, CharSequence s) {
		switch (mode) {
			default:
				break;
		}
	}

	/**
	 * No mode reacts before or during a change, so only the final text in afterTextChanged is
	 * used.
	 */
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		switch (mode) {
			default:
				break;
		}
	}

	private final void notifyBeforeChange(int start, int count, int after, CharSequence s) {
		switch (mode) {
			default:
				break;
		}
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int count, int after) {
		switch (mode) {
			default:
				break;
		}
	}

	private final void notifyChanged(int start, int count, int after, CharSequence s) {
		switch (mode) {
			default:
				break;
		}
	}

	private final void notifyChanging(int start, int count, int after, CharSequence s) {
		switch (mode) {
			default:
				break;
		}
	}

}

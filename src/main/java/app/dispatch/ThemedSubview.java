package app.dispatch;

import android.content.Context;

/** Themed sub-view that keeps a reference to its header state. */
public final class ThemedSubview extends SizeCache {
	public final ChatFragmentState header;

	public ThemedSubview(final ChatFragmentState header, final int themeType, final Context context, final ChatFragmentState panel, final ChatListener listener) {
		super(themeType, context, panel, listener);
		// Assigned after the SizeCache constructor returns, so header is still null during that
		// constructor.
		this.header = header;
	}
}

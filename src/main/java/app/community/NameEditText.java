package app.community;

import android.content.Context;

import org.telegram.ui.Components.EditTextBoldCursor;

/**
 * Single-purpose text field of the community screens; kind 0 is the community's title.
 */
public final class NameEditText extends EditTextBoldCursor {
    public final int kind;

    public NameEditText(Context context, int kind) {
        super(context);
        this.kind = kind;
    }
}

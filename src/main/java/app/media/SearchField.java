/*
 * An EditTextBoldCursor tied to a SearchActionBar. Releasing back on an empty field closes the
 * bar's search. The cursor size, cursor width and handle tint setters store or apply styling and
 * redraw.
 */
package app.media;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.KeyEvent;

import org.telegram.ui.ActionBar.SearchActionBar;
import org.telegram.ui.Components.EditTextBoldCursor;

/**
 * Search input of an action bar (kind 3): back closes the search, and cursor and selection
 * handles take the bar's colours.
 */
public class SearchField extends EditTextBoldCursor {
    public final int kind;
    public final SearchActionBar actionBar;
    public int cursorSize;
    public float cursorWidth = 2f;

    public SearchField(int kind, Context context, SearchActionBar actionBar) {
        super(context);
        this.kind = kind;
        this.actionBar = actionBar;
    }

    public void setCursorSize(int size) {
        cursorSize = size;
        invalidate();
    }

    public void setCursorWidth(float width) {
        cursorWidth = width;
        invalidate();
    }

    public void setHandlesColor(int color) {
        // The selection-handle getters exist only from API 29, so on older devices the handles
        // keep their default colour. Null handles are skipped.
        if (Build.VERSION.SDK_INT >= 29) {
            for (Drawable handle : new Drawable[]{getTextSelectHandle(), getTextSelectHandleLeft(), getTextSelectHandleRight()}) {
                if (handle != null) {
                    handle.setTint(color);
                }
            }
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // This applies only on key release and only with no text. Back on a non-empty field falls
        // through to the default handling, and returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && length() == 0) {
            actionBar.closeSearch(true);
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}

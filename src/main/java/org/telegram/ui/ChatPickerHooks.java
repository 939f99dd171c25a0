package org.telegram.ui;

import android.view.View;

/** Asked by a chat picker about the preview of a held row and its extra option. */
public interface ChatPickerHooks {
    void onPreviewMoved(View view, float x, float y);

    boolean onPreviewClicked(View view);

    boolean hasExtraOption();
}

/*
 * Callbacks through which the editor reports focus, style index, content and selection changes to
 * its host, and asks it for menus, span actions, drag handling and layout refresh.
 */
package app.cyrimex;

import android.view.View;

import org.telegram.ui.Components.BottomSheetBuilder;

public interface EditorCallbacks {
    void onEditTextStateChanged(RichEditText richEditText, boolean focused);

    void onStyleIndexChanged(int index);

    void onDismissed();

    BottomSheetBuilder createSelectionMenu(View anchor);

    void onEditorHidden();

    void showSpanMenu(DialogTarget target, View anchor);

    /**
     * ButtonSpanListener calls this with the edit text that holds the span as the anchor view.
     */
    void performSpanAction(ButtonSpanCommand command, View anchor);

    boolean handleDrag(float velocityY);

    void onLinkSelected(BlockEditor owner, String link);

    void onMenuItemSelected(int id);

    void onContentChanged();

    void clearSelection();

    void refreshLayout();

    void onRowSelected(PageItem row);

    void onEditingFinished();
}

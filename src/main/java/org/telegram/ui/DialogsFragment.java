package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.ui.ActionBar.BaseFragment;

/** Chat list that can show a chat as a preview over itself on long press. */
public class DialogsFragment extends DialogsActivity {
    public ActionView actionView;
    public BaseFragment previewFragment;

    /** Floating action button; shown while it is on screen. */
    public static class ActionView extends FrameLayout {
        public boolean shown = true;

        public ActionView(Context context) {
            super(context);
        }
    }

    public DialogsFragment(Bundle args) {
        super(args);
    }

    /** A long press on a chat row previews the chat. */
    public boolean onItemLongPressed(View view, int position, float x, Object adapter) {
        if (view instanceof org.telegram.ui.Cells.DialogCell) {
            showDialogPreview(((org.telegram.ui.Cells.DialogCell) view).getDialogId(), view);
            return true;
        }
        return false;
    }

    public void showDialogPreview(long dialogId, View view) {
        previewFragment = ChatFragment.forDialog(dialogId);
        if (presentFragment(previewFragment)) {
            getParentLayout().inPreviewMode = true;
        }
    }

    public void movePreviewFragment(float offset) {
        if (previewFragment != null && previewFragment.fragmentView != null) {
            previewFragment.fragmentView.setTranslationY(offset);
        }
    }

    public void finishPreviewFragment() {
        if (previewFragment != null) {
            previewFragment.finishFragment();
            previewFragment = null;
        }
        if (getParentLayout() != null) {
            getParentLayout().inPreviewMode = false;
        }
    }
}

package org.telegram.ui;

import android.content.Context;
import android.view.View;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.FilterPreviewView;

/** Photo filter settings with a live preview; saturation is shared with the preview's filter. */
public class FilterSettingsActivity extends BaseFragment {
    public static float saturation = 0.2f;
    public FilterPreviewView previewView;

    @Override
    public View createView(Context context) {
        previewView = new FilterPreviewView(context);
        fragmentView = previewView;
        return previewView;
    }
}

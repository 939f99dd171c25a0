package org.telegram.ui;

import android.content.Context;

import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** The sheet of stickers attached to a photo or video. */
public class AttachedStickersSheet extends BottomSheet {
    public AttachedStickersSheet(int account, Context context, ThemeResourcesProvider resourcesProvider) {
        super(account, context, resourcesProvider, false);
    }
}

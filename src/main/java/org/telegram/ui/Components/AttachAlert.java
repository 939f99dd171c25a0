/*
 * A bottom sheet for the selected account whose whole content is a single
 * ChatAttachAlertPhotoLayout, built with a null second argument and exposed as photoLayout.
 */
package org.telegram.ui.Components;

import android.content.Context;

import org.telegram.messenger.UserConfigStore;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** The attach menu sheet with its gallery page. */
public class AttachAlert extends BottomSheet {
    public final ChatAttachAlertPhotoLayout photoLayout;

    public AttachAlert(Context context, ThemeResourcesProvider resourcesProvider) {
        super(UserConfigStore.selectedAccount, context, resourcesProvider, false);
        photoLayout = new ChatAttachAlertPhotoLayout(context, null);
        setCustomView(photoLayout);
    }
}

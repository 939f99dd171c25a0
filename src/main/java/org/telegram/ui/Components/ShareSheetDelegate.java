package org.telegram.ui.Components;

import android.app.Activity;
import android.view.View;

import org.telegram.messenger.PreparedMedia;
import org.telegram.messenger.EditedMediaOutput;

/** What a share sheet needs from the screen it shares from: the dialog, sending, and its views. */
public interface ShareSheetDelegate {
    long a();

    void u(PreparedMedia info, EditedMediaOutput to, boolean noForwards, int scheduleDate, int scheduleRepeatPeriod, boolean updateSuggestions, long effectId);

    boolean z();

    boolean c();

    View getFragmentView();

    Activity getParentActivity();

    int getClassGuid();
}

package org.telegram.ui.Components;

import org.telegram.tgnet.TLRPC;

/** Hears the place picked in a location picker. */
public interface LocationPickerDelegate {
    void onLocationSelected(TLRPC.MessageMedia location, int live, boolean notify, int scheduleDate, long stars);
}

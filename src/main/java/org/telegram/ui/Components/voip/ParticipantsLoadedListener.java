package org.telegram.ui.Components.voip;

import java.util.ArrayList;

/** Receives the participant list of a group call once it has loaded (TaskRunnable kind 2). */
public interface ParticipantsLoadedListener {
    void a(ArrayList<?> participants);
}

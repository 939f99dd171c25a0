package org.telegram.ui;

import session.PlayerSession;

/** Owner of a volume provider: the player session whose thread gets the volume changes. */
public class VolumeSessionHost {
    public final PlayerSession session;

    public VolumeSessionHost(PlayerSession session) {
        this.session = session;
    }
}

package org.telegram.ui;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/** The rank of a member in a list: admins first, then members, then those removed or gone. */
public class ParticipantOrder {
    public static int orderOf(TLObject object) {
        if (object instanceof TLRPC.ChannelParticipant) {
            TLRPC.ChannelParticipant participant = (TLRPC.ChannelParticipant) object;
            if (participant.admin_rights != null) {
                return 0;
            }
            if (participant.banned_rights != null) {
                return 3;
            }
            return participant.left ? 2 : 1;
        }
        return 1;
    }
}

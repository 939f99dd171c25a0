/*
 * Call-related data: a call id, a stars count for a group call donor, and a list of peers with the
 * chats and users that go with it.
 */
package org.telegram.tgnet.tl;

import java.util.ArrayList;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public class TL_phone {
    public static class PhoneCall extends TLObject {
        public long id;
    }

    public static class groupCallDonor extends TLObject {
        public long stars;
    }

    public static class joinAsPeers extends TLObject {
        public ArrayList<TLRPC.Peer> peers = new ArrayList<>();
        public ArrayList<TLRPC.Chat> chats = new ArrayList<>();
        public ArrayList<TLRPC.User> users = new ArrayList<>();
    }
}

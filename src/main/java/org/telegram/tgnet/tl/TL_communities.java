/*
 * Data holders for communities: requests to create one, list joined ones, link or unlink a peer,
 * review link requests and list the peers available to a community, plus the shapes their results
 * take. Requests name the community and the peer as TLRPC.InputPeer, while results carry
 * TLRPC.Peer, with the matching users and chats sent beside them.
 */
package org.telegram.tgnet.tl;

import java.util.ArrayList;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public class TL_communities {
    public static class CommunityPeer extends TLObject {
        public TLRPC.Peer peer;
    }

    public static class PeerLinkRequest extends TLObject {
        public TLRPC.Peer peer;
        public long user_id;
        public int date;
    }

    /**
     * The requests list is typed as plain TLObject rather than PeerLinkRequest, so each entry's
     * class has to be checked before it is read; total_count and next_offset come with the page.
     */
    public static class PeerLinkRequests extends TLObject {
        public int total_count;
        public String next_offset;
        public ArrayList<TLObject> requests = new ArrayList<>();
        public ArrayList<TLRPC.User> users = new ArrayList<>();
        public ArrayList<TLRPC.Chat> chats = new ArrayList<>();
    }

    public static class TL_communities_create extends TLObject {
        public String title;
        public TLRPC.InputPeer peer;
        public boolean hidden;
    }

    public static class TL_communities_getJoinedCommunities extends TLObject {
    }

    public static class linkPeer extends TLObject {
        public TLRPC.InputPeer community, peer;
        public boolean invite, hidden;
    }

    /**
     * Takes an offset string and a limit, and PeerLinkRequests carries a next_offset string beside
     * its entries.
     */
    public static class getPeerLinkRequests extends TLObject {
        public TLRPC.InputPeer community;
        public String offset;
        public int limit;
    }

    /**
     * Acts on one peer's request, with approved telling which way it is settled;
     * hideAllPeerLinkRequests below applies the same flag to every pending request of the
     * community.
     */
    public static class hidePeerLinkRequest extends TLObject {
        public TLRPC.InputPeer community, peer;
        public boolean approved;
    }

    public static class hideAllPeerLinkRequests extends TLObject {
        public TLRPC.InputPeer community;
        public boolean approved;
    }

    public static class unlinkPeer extends TLObject {
        public TLRPC.InputPeer community, peer;
    }

    public static class getAvailablePeers extends TLObject {
        public TLRPC.InputPeer community;
    }
}

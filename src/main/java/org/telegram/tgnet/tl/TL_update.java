package org.telegram.tgnet.tl;

import java.util.ArrayList;
import org.telegram.tgnet.TLObject;

public class TL_update {
    public static class TL_updateGroupCallParticipants extends TLObject {
        public ArrayList<TLObject> participants = new ArrayList<>();
        public int version;
    }
}

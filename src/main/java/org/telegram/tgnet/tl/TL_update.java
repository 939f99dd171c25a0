/*
 * Holds TL_updateGroupCallParticipants, a TL object that carries an integer version.
 */
package org.telegram.tgnet.tl;

import org.telegram.tgnet.TLObject;

public class TL_update {
    public static class TL_updateGroupCallParticipants extends TLObject {
        public int version;
    }
}

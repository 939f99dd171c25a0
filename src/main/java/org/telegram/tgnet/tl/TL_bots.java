/*
 * Holds a bot user with flags, commission and duration integers in one TLObject.
 */
package org.telegram.tgnet.tl;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public class TL_bots {
    public static class updateStarRefProgram extends TLObject {
        public int flags, commission_permille, duration_months;
        public TLRPC.InputUser bot;
    }
}

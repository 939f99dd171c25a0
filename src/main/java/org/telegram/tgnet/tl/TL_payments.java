/*
 * Holds a bot id with commission, duration and end-date integers.
 */
package org.telegram.tgnet.tl;

import org.telegram.tgnet.TLObject;

public class TL_payments {
    public static class starRefProgram extends TLObject {
        public long bot_id;
        public int commission_permille, duration_months, end_date;
    }
}

/*
 * Holds performApiRequest, a TL object that carries two strings: endpoint and query.
 */
package org.telegram.tgnet.tl;

import org.telegram.tgnet.TLObject;

public class TL_toncenter {
    public static class performApiRequest extends TLObject {
        public String endpoint, query;
    }
}

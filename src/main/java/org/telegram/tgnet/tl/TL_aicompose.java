/*
 * Wraps a single custom prompt string in a TLObject subclass.
 */
package org.telegram.tgnet.tl;

import org.telegram.tgnet.TLObject;

public class TL_aicompose {
    public static class inputAiComposeToneSingleUse extends TLObject {
        public String custom_prompt;
    }
}

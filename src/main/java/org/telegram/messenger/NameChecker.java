package org.telegram.messenger;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/** Checks whether a public name is free; the last checked name and its state are kept. */
public class NameChecker {
    public String checkedName;
    public boolean available;
    public String errorText;

    public void onChecked(String name, TLRPC.TL_error error, TLObject response) {
        checkedName = name;
        available = error == null && response instanceof TLRPC.TL_boolTrue;
        errorText = error != null ? error.text : null;
    }
}

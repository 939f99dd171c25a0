package org.telegram.messenger;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;

/** Hands an answer on, on the main thread. Kind 22: a lookup's answer to its receiver; 23: a batch lookup's objects. */
public class ForwardTask implements Runnable {
    public final Object target;
    public final TLObject response;
    public final Object first, second;
    public final int kind;

    public ForwardTask(Object target, TLObject response, Object first, Object second, int kind) {
        this.target = target;
        this.response = response;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (kind == 22) {
            ((RemoteLookup) target).deliver(response, (TLRPC.TL_error) first, (ResultReceiver) second);
        } else {
            ((BatchLookup) target).onAnswer(response, (ArrayList<Object>) first, (TLRPC.TL_error) second);
        }
    }
}

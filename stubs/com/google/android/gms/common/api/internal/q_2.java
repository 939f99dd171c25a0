// Stand-in for Play services' RemoteCall as the messaging client names it: the work done with a client and a completion source.
package com.google.android.gms.common.api.internal;

public interface q_2 {
    void accept(Object client, Object completionSource) throws android.os.RemoteException;
}

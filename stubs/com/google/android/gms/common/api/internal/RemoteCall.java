// Stand-in for Play services' RemoteCall: the work a call does with its client and completion source.
package com.google.android.gms.common.api.internal;

public interface RemoteCall<A, R> {
    void accept(A client, R source) throws android.os.RemoteException;
}

// Stand-in for Play services' ListenerHolder: b is its key.
package com.google.android.gms.common.api.internal;

public final class o_2 {
    public m_2 b;
}

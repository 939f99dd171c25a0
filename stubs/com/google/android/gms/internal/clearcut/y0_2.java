// Stand-in for a library protocol handshake host.
package com.google.android.gms.internal.clearcut;

public class y0_2 {
}

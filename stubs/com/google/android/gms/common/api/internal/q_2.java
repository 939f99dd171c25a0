// Stand-in for Play services' BaseImplementation.ResultHolder.
package com.google.android.gms.common.api.internal;

public interface q_2 {
}

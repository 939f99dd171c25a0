// Stand-in for Play services' RegisterListenerMethod.
package com.google.android.gms.common.api.internal;

public class p_2 {
}

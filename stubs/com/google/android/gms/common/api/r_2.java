// Stand-in for Play services' Result of a pending call.
package com.google.android.gms.common.api;

public class r_2 {
}

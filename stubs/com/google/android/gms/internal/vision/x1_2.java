// Stand-in for Play services vision's barcode detector options: a is the set of barcode formats.
package com.google.android.gms.internal.vision;

public final class x1_2 {
    public int a;
}

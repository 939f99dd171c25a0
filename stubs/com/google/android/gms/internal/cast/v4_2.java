// PLACEHOLDER stand-in (being written)
package com.google.android.gms.internal.cast;

public class v4_2 {
}

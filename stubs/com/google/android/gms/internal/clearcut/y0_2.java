// PLACEHOLDER stand-in (being written)
package com.google.android.gms.internal.clearcut;

public class y0_2 {
}

// PLACEHOLDER stand-in (being written)
package com.google.android.gms.internal.play_billing;

public interface v {
}

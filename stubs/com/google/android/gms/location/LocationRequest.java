// PLACEHOLDER stand-in (being written)
package com.google.android.gms.location;

public class LocationRequest {
}

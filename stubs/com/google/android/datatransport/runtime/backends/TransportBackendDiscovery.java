// PLACEHOLDER stand-in (being written)
package com.google.android.datatransport.runtime.backends;

public class TransportBackendDiscovery {
}

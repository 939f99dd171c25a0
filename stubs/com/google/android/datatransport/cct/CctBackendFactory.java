// PLACEHOLDER stand-in (being written)
package com.google.android.datatransport.cct;

public class CctBackendFactory {
}

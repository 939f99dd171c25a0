// Stand-in for the data transport library's backend factory type; no backend is registered here.
package com.google.android.datatransport.cct;

public class CctBackendFactory {
}

// Stand-in for the collections library's multimap backing map: each key to its value collection.
package app.telemetry;

import java.util.HashMap;

public class BackingMap extends HashMap {
}

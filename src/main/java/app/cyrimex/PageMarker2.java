/*
 * Marker interface with no members.
 */
package app.cyrimex;

public interface PageMarker2 {
}

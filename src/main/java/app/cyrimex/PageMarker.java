/*
 * Empty marker interface with no methods to implement.
 */
package app.cyrimex;

public interface PageMarker
{
}

// Stands in for a media format.
package source;

public final class Format {
}

// Stand-in for the media library's shared format registry holder.
package app.io;

public final class RegistryHolder {
    public static final FormatRegistry registry = new FormatRegistry();
}

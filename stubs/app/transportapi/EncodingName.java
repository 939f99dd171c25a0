// Stand-in for the data-transport library's payload encoding name.
package app.transportapi;

public final class EncodingName {
    public final String name;

    /**
     * A null name is stored here, whereas the library's Encoding throws NullPointerException for
     * it.
     */
    public EncodingName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof EncodingName && ((EncodingName) other).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}

/*
 * Holds a name, a flag and a byte array; the array is stored as passed and is not copied.
 */
package app.ui2;

public final class Payload {
    public final String name;
    public final byte[] data;
    public final boolean flag;

    public Payload(String name, boolean flag, byte[] data) {
        this.name = name;
        this.data = data;
        this.flag = flag;
    }
}

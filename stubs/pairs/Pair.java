// Stands in for the HPKE library's pair result (an opened context: its exporter secret and its decryptor).
package pairs;

public final class Pair {
    public final Object first;
    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}

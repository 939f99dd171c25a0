// Stands in for the QR decoder's codeword block (ZXing's DataBlock): a count and what it counts.
package codewords;

public final class Block {
    public final int count;
    public final Object payload;

    public Block(int count, Object payload, int kind) {
        this.count = count;
        this.payload = payload;
    }
}

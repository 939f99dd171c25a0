// Stands in for the QR decoder's block description (ZXing's Version.ECB).
package blocks;

public final class BlockSpec {
    public final int count;
    public final int dataCodewords;

    public BlockSpec(int count, int dataCodewords) {
        this.count = count;
        this.dataCodewords = dataCodewords;
    }
}

// Stands in for the QR decoder's version table (ZXing's Version, whose tables it reads).
package qr;

import blocks.BlockSpec;
import codewords.Block;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

public final class Version {
    public final com.google.zxing.qrcode.decoder.Version version;
    public final int versionNumber;
    public final int totalCodewords;
    public final int[] alignmentCenters;
    // One group a level, in ErrorLevel order: count is the EC codewords of a block, payload the BlockSpec[].
    public final Block[] blockGroups = new Block[4];

    public Version(int number) {
        version = com.google.zxing.qrcode.decoder.Version.getVersionForNumber(number);
        versionNumber = number;
        totalCodewords = version.getTotalCodewords();
        alignmentCenters = version.getAlignmentPatternCenters();
        for (ErrorLevel level : ErrorLevel.values()) {
            com.google.zxing.qrcode.decoder.Version.ECBlocks blocks = version.getECBlocksForLevel(ErrorCorrectionLevel.valueOf(level.name()));
            com.google.zxing.qrcode.decoder.Version.ECB[] ecb = blocks.getECBlocks();
            BlockSpec[] specs = new BlockSpec[ecb.length];
            for (int i = 0; i < ecb.length; i++) {
                specs[i] = new BlockSpec(ecb[i].getCount(), ecb[i].getDataCodewords());
            }
            blockGroups[level.ordinal()] = new Block(blocks.getECCodewordsPerBlock(), specs, 5);
        }
    }
}

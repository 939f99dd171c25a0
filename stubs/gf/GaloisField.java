// Stands in for the QR decoder's Galois field (ZXing's GenericGF).
package gf;

import com.google.zxing.common.reedsolomon.GenericGF;

public final class GaloisField {
    public static final GaloisField qrField = new GaloisField(GenericGF.QR_CODE_FIELD_256);

    public final GenericGF field;

    public GaloisField(GenericGF field) {
        this.field = field;
    }
}

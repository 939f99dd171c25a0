// Stands in for the QR decoder's Reed-Solomon decoder (ZXing's ReedSolomonDecoder).
package support;

import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import gf.CorrectionFailure;
import gf.GaloisField;

public final class ErrorCorrector {
    public final ReedSolomonDecoder decoder;

    public ErrorCorrector(GaloisField field, int kind) {
        decoder = new ReedSolomonDecoder(field.field);
    }

    // Corrects the codewords in place and returns how many were corrected.
    public int decodeWithErrorCount(int[] received, int ecCount) throws CorrectionFailure {
        try {
            return decoder.decodeWithECCount(received, ecCount);
        } catch (ReedSolomonException e) {
            throw new CorrectionFailure(e.getMessage());
        }
    }
}

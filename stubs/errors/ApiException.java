// Stands in for the audio processor's default mixing step: samples added to the target, clipped to 16 bits.
package errors;

import java.nio.ShortBuffer;

import app.buffer.ShortCopier;

public final class ApiException implements ShortCopier {
    public final int kind;

    public ApiException(int kind) {
        this.kind = kind;
    }

    @Override
    public void copyShorts(ShortBuffer source, int sourceOffset, ShortBuffer target, int targetOffset, int count) {
        for (int i = 0; i < count; i++) {
            int mixed = target.get(targetOffset + i) + source.get(sourceOffset + i);
            target.put(targetOffset + i, (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, mixed)));
        }
    }
}

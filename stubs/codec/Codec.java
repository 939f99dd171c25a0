// Stands in for the audio processor's default sample copier: shorts copied unchanged.
package codec;

import java.nio.ShortBuffer;

import app.buffer.ShortCopier;

public final class Codec implements ShortCopier {
    public final int kind;

    public Codec(int kind) {
        this.kind = kind;
    }

    @Override
    public void copyShorts(ShortBuffer source, int sourceOffset, ShortBuffer target, int targetOffset, int count) {
        for (int i = 0; i < count; i++) {
            target.put(targetOffset + i, source.get(sourceOffset + i));
        }
    }
}

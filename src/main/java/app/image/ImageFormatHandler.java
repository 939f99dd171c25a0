/*
 * Adapts a FormatDescriptor to the Decoder interface for one image type chosen at construction.
 * Kind 1 builds a descriptor tagged "image/bmp", and any other kind builds one tagged "image/png".
 * Probing, output wiring, seeking and reading are passed unchanged to that descriptor, so callers
 * follow whatever call order it needs. reset and release keep no state of their own.
 */
package app.image;

import app.decode.Decoder;
import app.decode.DecoderInput;
import app.decode.DecoderOutput;
import app.decode.FormatDescriptor;
import app.decode.PositionHolder;

import app.io.EmptyFormats;
import app.io.FormatRegistry;
import app.io.RegistryHolder;

import java.util.List;

public final class ImageFormatHandler implements Decoder {
    public final int kind;
    public final FormatDescriptor format;

    /**
     * Only 1 selects the BMP descriptor; every other value, including 0 and negatives, gets the
     * PNG one. The kind is stored exactly as given.
     */
    public ImageFormatHandler(int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.format = new FormatDescriptor(16973, 2, "image/bmp");
                return;
            default:
                this.format = new FormatDescriptor(35152, 2, "image/png");
        }
    }

    private final void noOpPrimary() {}

    private final void noOpSecondary() {}

    @Override
    public final Decoder reset() {
        return this;
    }

    @Override
    public final boolean probe(DecoderInput decoderInput) {
        switch (this.kind) {
            default:
                return this.format.probe(decoderInput);
        }
    }

    @Override
    public final void setOutput(DecoderOutput decoderOutput) {
        switch (this.kind) {
            default:
                this.format.setOutput(decoderOutput);
        }
    }

    @Override
    public final void seek(long j, long j2) {
        switch (this.kind) {
            default:
                this.format.seek(j, j2);
        }
    }

    @Override
    public final List supportedFormats() {
        // Returns the shared EmptyFormats.EMPTY list whatever the kind.
        switch (this.kind) {
            default:
                FormatRegistry registry = RegistryHolder.registry;
                return EmptyFormats.EMPTY;
        }
    }

    @Override
    public final int read(DecoderInput decoderInput, PositionHolder positionHolder) {
        switch (this.kind) {
            default:
                return this.format.read(decoderInput, positionHolder);
        }
    }

    @Override
    public final void release() {
    }
}

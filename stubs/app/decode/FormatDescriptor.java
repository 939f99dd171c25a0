// Stand-in for the media library's single-sample (whole file) extractor, matched by a leading signature.
package app.decode;

import java.util.Arrays;

public final class FormatDescriptor {
    public final int signature;
    public final int signatureLength;
    public final String mimeType;
    public DecoderOutput output;
    public byte[] data = new byte[4096];
    public int size;
    public boolean finished;

    public FormatDescriptor(int signature, int signatureLength, String mimeType) {
        this.signature = signature;
        this.signatureLength = signatureLength;
        this.mimeType = mimeType;
    }

    public boolean probe(DecoderInput input) {
        byte[] head = new byte[signatureLength];
        if (!input.peekFully(head, 0, signatureLength)) {
            return false;
        }
        input.resetPeekPosition();
        int value = 0;
        for (byte b : head) {
            value = value << 8 | (b & 0xff);
        }
        return value == signature;
    }

    public void setOutput(DecoderOutput output) {
        // Only stores the output. The library's single-sample extractor ends its tracks as soon as
        // it gets its output, but this stub ends them only after the whole input was read.
        this.output = output;
    }

    public void seek(long position, long timeUs) {
        if (position == 0) {
            size = 0;
            finished = false;
        }
    }

    // 0 asks for another call, -1 means the input is used up and the sample was written.
    public int read(DecoderInput input, PositionHolder position) {
        if (finished) {
            return -1;
        }
        if (size == data.length) {
            data = Arrays.copyOf(data, data.length * 2);
        }
        int read = input.read(data, size, data.length - size);
        if (read > 0) {
            size += read;
            return 0;
        }
        finished = true;
        output.sampleData(mimeType, data, size);
        output.endTracks();
        return -1;
    }
}

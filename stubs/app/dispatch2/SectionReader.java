// Stand-in for the media library's transport-stream section assembler: collects a PSI section across packets.
package app.dispatch2;

import java.util.Arrays;

import app.events.ParsableByteArray;

public final class SectionReader {
    public final SectionPayloadReader reader;
    public byte[] section = new byte[32];
    public int totalLength;
    public int bytesRead;

    public SectionReader(SectionPayloadReader reader) {
        this.reader = reader;
    }

    // The first packet of a section starts with the pointer field; the three header bytes give its length.
    public void consume(ParsableByteArray data, boolean payloadStart) {
        if (payloadStart) {
            data.skipBytes(data.readUnsignedByte());
            totalLength = 0;
            bytesRead = 0;
        }
        while (data.bytesLeft() > 0) {
            if (totalLength == 0 && bytesRead < 3) {
                section[bytesRead++] = (byte) data.readUnsignedByte();
                if (bytesRead == 3) {
                    totalLength = 3 + ((section[1] & 0x0F) << 8 | section[2] & 0xFF);
                    if (section.length < totalLength) {
                        section = Arrays.copyOf(section, totalLength);
                    }
                }
                continue;
            }
            int count = Math.min(data.bytesLeft(), totalLength - bytesRead);
            data.readBytes(bytesRead, count, section);
            bytesRead += count;
            if (bytesRead == totalLength) {
                reader.consume(new ParsableByteArray(Arrays.copyOf(section, totalLength - 4)));
                totalLength = 0;
                bytesRead = 0;
                return;
            }
        }
    }
}

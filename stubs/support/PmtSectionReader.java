// Stands in for the media library's TsExtractor.PmtReader: reads a program map table and notes the elementary streams it lists.
package support;

import android.util.SparseIntArray;

import app.dispatch2.SectionPayloadReader;
import app.dispatch2.TrackIdGenerator;
import app.dispatch2.TsExtractor;
import app.events.ParsableByteArray;
import app.events.TimestampAdjuster;
import extractors.ExtractorOutput;

public final class PmtSectionReader implements SectionPayloadReader {
    public final TsExtractor extractor;
    public final int pid;
    /** Elementary stream PID -> stream type, as listed by the table. */
    public final SparseIntArray streams = new SparseIntArray();
    public boolean read;

    public PmtSectionReader(TsExtractor extractor, int pid) {
        this.extractor = extractor;
        this.pid = pid;
    }

    @Override
    public void init(TimestampAdjuster timestampAdjuster, ExtractorOutput output, TrackIdGenerator idGenerator) {
    }

    @Override
    public void consume(ParsableByteArray data) {
        // table_id 2 with the section_syntax_indicator set; anything else is not a PMT.
        if (data.readUnsignedByte() != 2) return;
        int lengthHigh = data.readUnsignedByte();
        if ((lengthHigh & 0x80) == 0) return;
        int sectionLength = ((lengthHigh & 0x0F) << 8) | data.readUnsignedByte();
        // program_number, version, section numbers, PCR PID.
        data.skipBytes(7);
        int programInfoLength = ((data.readUnsignedByte() & 0x0F) << 8) | data.readUnsignedByte();
        data.skipBytes(programInfoLength);
        // The section length counts from after its field and includes the 4-byte CRC.
        int remaining = sectionLength - 9 - programInfoLength - 4;
        while (remaining >= 5 && data.bytesLeft() >= 5) {
            int streamType = data.readUnsignedByte();
            int elementaryPid = ((data.readUnsignedByte() & 0x1F) << 8) | data.readUnsignedByte();
            int esInfoLength = ((data.readUnsignedByte() & 0x0F) << 8) | data.readUnsignedByte();
            data.skipBytes(Math.min(esInfoLength, data.bytesLeft()));
            streams.put(elementaryPid, streamType);
            remaining -= 5 + esInfoLength;
        }
        if (!read) {
            read = true;
            if (extractor.remainingPmts > 0) extractor.remainingPmts--;
        }
        // Outside HLS a program map is read once.
        if (extractor.mode != 2) extractor.tsPayloadReaders.remove(pid);
    }
}

// Stand-in for the media library's transport-stream section assembler: collects a PSI section across packets.
package app.dispatch2;

public final class SectionReader {
    public final SectionPayloadReader reader;

    public SectionReader(SectionPayloadReader reader) {
        this.reader = reader;
    }
}

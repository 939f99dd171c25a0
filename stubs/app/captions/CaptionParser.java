// Stand-in for the media library's CEA-608/708 SEI reader (CeaUtil.consume).
package app.captions;

import app.events.ParsableByteArray;

public final class CaptionParser {
    public static final int PAYLOAD_TYPE_CC = 4;
    public static final int COUNTRY_CODE = 0xB5;
    public static final int PROVIDER_CODE_ATSC = 0x31;
    public static final int PROVIDER_CODE_DIRECTV = 0x2F;
    public static final int USER_ID_GA94 = 0x47413934;
    public static final int USER_DATA_TYPE_CODE_MPEG_CC = 0x3;

    private CaptionParser() {
    }

    /**
     * Reads the SEI messages in seiBuffer and writes the closed caption data of each
     * "user_data_registered_itu_t_t35" message to every output, as one sample at timeUs.
     */
    public static void consume(long timeUs, ParsableByteArray seiBuffer, CaptionOutput[] outputs) {
        while (seiBuffer.bytesLeft() > 1) {
            int payloadType = readNon255TerminatedValue(seiBuffer);
            int payloadSize = readNon255TerminatedValue(seiBuffer);
            int nextPayloadPosition = seiBuffer.position + payloadSize;
            if (payloadSize == -1 || payloadSize > seiBuffer.bytesLeft()) {
                nextPayloadPosition = seiBuffer.limit;
            } else if (payloadType == PAYLOAD_TYPE_CC && payloadSize >= 8) {
                int countryCode = seiBuffer.readUnsignedByte();
                int providerCode = (seiBuffer.readUnsignedByte() << 8) | seiBuffer.readUnsignedByte();
                int userIdentifier = 0;
                if (providerCode == PROVIDER_CODE_ATSC) {
                    userIdentifier = seiBuffer.readInt();
                }
                int userDataTypeCode = seiBuffer.readUnsignedByte();
                if (providerCode == PROVIDER_CODE_DIRECTV) {
                    seiBuffer.skipBytes(1);
                }
                boolean messageIsSupportedCeaCaption = countryCode == COUNTRY_CODE
                        && (providerCode == PROVIDER_CODE_ATSC || providerCode == PROVIDER_CODE_DIRECTV)
                        && userDataTypeCode == USER_DATA_TYPE_CODE_MPEG_CC;
                if (providerCode == PROVIDER_CODE_ATSC) {
                    messageIsSupportedCeaCaption &= userIdentifier == USER_ID_GA94;
                }
                if (messageIsSupportedCeaCaption && outputs != null) {
                    int ccCount = seiBuffer.readUnsignedByte() & 0x1F;
                    seiBuffer.skipBytes(1);
                    int sampleLength = ccCount * 3;
                    int sampleStartPosition = seiBuffer.position;
                    for (CaptionOutput output : outputs) {
                        seiBuffer.setPosition(sampleStartPosition);
                        output.sampleData(seiBuffer, sampleLength);
                        output.sampleMetadata(timeUs, 1, sampleLength, 0);
                    }
                }
            }
            seiBuffer.setPosition(nextPayloadPosition);
        }
    }

    private static int readNon255TerminatedValue(ParsableByteArray buffer) {
        int b;
        int value = 0;
        do {
            if (buffer.bytesLeft() == 0) {
                return -1;
            }
            b = buffer.readUnsignedByte();
            value += b;
        } while (b == 0xFF);
        return value;
    }
}

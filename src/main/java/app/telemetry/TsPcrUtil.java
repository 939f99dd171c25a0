/*
 * Checks a four-byte header and an optional extension in one packet before assembling a timestamp
 * from five bytes; every failed check returns the same sentinel.
 */
package app.telemetry;

import app.events.ParsableByteArray;

public abstract class TsPcrUtil {
    // Returns the 33-bit PCR base of the packet, or -9223372036854775807 when none is present.
    public static long readPcr(ParsableByteArray packet, int position, int pcrPid) {
        packet.setPosition(position);
        if (packet.bytesLeft() < 5) {
            return -9223372036854775807L;
        }
        int header = packet.readInt();
        // A set bit 23 of the header, or bits 8 to 20 not equal to pcrPid, gives the sentinel.
        if ((8388608 & header) != 0) {
            return -9223372036854775807L;
        }
        if (((2096896 & header) >> 8) != pcrPid) {
            return -9223372036854775807L;
        }
        // Reads further only when header bit 5 is set; the next byte must be at least 7 with seven
        // bytes left, and the byte after it needs bit 4.
        if (((header & 32) != 0) && packet.readUnsignedByte() >= 7 && packet.bytesLeft() >= 7 && (packet.readUnsignedByte() & 16) == 16) {
            byte[] pcrBytes = new byte[6];
            packet.readBytes(0, 6, pcrBytes);
            // Packs 8+8+8+8+1 bits into 33; bytes 0, 0, 0, 1, 0x80 give (1<<1)|1 = 3.
            return ((pcrBytes[0] & 255L) << 25) | ((pcrBytes[1] & 255L) << 17) | ((pcrBytes[2] & 255L) << 9) | ((pcrBytes[3] & 255L) << 1) | ((pcrBytes[4] & 255L) >> 7);
        }
        return -9223372036854775807L;
    }
}

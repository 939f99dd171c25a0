/*
 * Writes and parses the Ogg FLAC voice file. The constructor writes the two header packets, write
 * gathers samples into blocks and turns each full block into one FLAC frame, and close flushes a
 * shorter final frame. Each packet gets its own Ogg page, held in pending until the next page
 * exists, so close must come last to mark and write the final page. read turns pages back into
 * samples, and waveform builds on read.
 */
package org.telegram.utils.recorder.audio;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * A voice file: an Ogg stream of FLAC frames, 48 kHz mono 16-bit, 960 samples (20 ms) a frame,
 * samples stored verbatim. The writer takes PCM in any amounts; read hands a range of it back.
 */
public final class OggFlacStream {
    /** Takes samples as they are read. */
    public interface Sink {
        void write(short[] samples, int count) throws IOException;
    }

    public static final int BLOCK = 960;

    private final OutputStream out;
    private final short[] block = new short[BLOCK];
    private int filled;
    private long written;
    private int frameNumber;
    private int pageSequence;
    private byte[] pending;

    public OggFlacStream(File file) throws IOException {
        out = new BufferedOutputStream(new FileOutputStream(file));
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        // The first header packet holds 0x7F and FLAC, mapping version 1.0, a count of one header
        // packet to follow, then the fLaC marker and the header of a 34-byte STREAMINFO block.
        head.write(0x7F);
        head.write(new byte[] {'F', 'L', 'A', 'C', 1, 0, 0, 1, 'f', 'L', 'a', 'C', 0, 0, 0, 34});
        // STREAMINFO: block sizes 960, frame sizes and total samples unknown, 48000 Hz, 1 channel, 16 bits.
        head.write(new byte[] {0x03, (byte) 0xC0, 0x03, (byte) 0xC0, 0, 0, 0, 0, 0, 0, 0x0B, (byte) 0xB8, 0x00, (byte) 0xF0});
        head.write(new byte[20]);
        writePage(head.toByteArray(), 0, 2);
        byte[] vendor = "voice".getBytes();
        ByteArrayOutputStream comments = new ByteArrayOutputStream();
        // The second header packet is a Vorbis comment block flagged as the last metadata block.
        // Its length covers 4 bytes of vendor length, the vendor string and 4 bytes of comment
        // count, which is zero.
        comments.write(new byte[] {(byte) 0x84, 0, 0, (byte) (vendor.length + 8)});
        comments.write(new byte[] {(byte) vendor.length, 0, 0, 0});
        comments.write(vendor);
        comments.write(new byte[4]);
        writePage(comments.toByteArray(), 0, 0);
    }

    public void write(short[] samples, int count) throws IOException {
        for (int i = 0; i < count; i++) {
            block[filled++] = samples[i];
            if (filled == BLOCK) {
                writeFrame();
            }
        }
    }

    /** Writes the last, shorter frame and closes the file. */
    public void close() throws IOException {
        if (filled > 0) {
            writeFrame();
        }
        // Flag 4 in the header-type byte marks the held page as end of stream before it is
        // written; pending is set here because the constructor has already made two pages.
        pending[5] |= 4;
        emit(pending);
        out.close();
    }

    private void writeFrame() throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream(filled * 2 + 16);
        frame.write(0xFF);
        frame.write(0xF8);
        // 0x7A gives block-size code 7 (a 16-bit size stored after the frame number) and the 48
        // kHz rate code; 0x08 gives mono with 16-bit samples.
        frame.write(0x7A);
        frame.write(0x08);
        int n = frameNumber++;
        // The frame number is coded UTF-8 style, so frame 200 takes two bytes: 0xC0 | 3 and 0x80 |
        // 8.
        if (n < 0x80) {
            frame.write(n);
        } else if (n < 0x800) {
            frame.write(0xC0 | n >> 6);
            frame.write(0x80 | n & 0x3F);
        } else if (n < 0x10000) {
            frame.write(0xE0 | n >> 12);
            frame.write(0x80 | n >> 6 & 0x3F);
            frame.write(0x80 | n & 0x3F);
        } else {
            frame.write(0xF0 | n >> 18);
            frame.write(0x80 | n >> 12 & 0x3F);
            frame.write(0x80 | n >> 6 & 0x3F);
            frame.write(0x80 | n & 0x3F);
        }
        frame.write(filled - 1 >> 8);
        frame.write(filled - 1);
        frame.write(crc8(frame.toByteArray()));
        // 0x02 is a verbatim subframe header, after which each sample goes out big-endian; write
        // keeps only the low byte of each int.
        frame.write(0x02);
        for (int i = 0; i < filled; i++) {
            frame.write(block[i] >> 8);
            frame.write(block[i]);
        }
        int crc = crc16(frame.toByteArray());
        frame.write(crc >> 8);
        frame.write(crc);
        // The granule position is the sample count through this frame, for example 2880 after
        // three full frames.
        written += filled;
        filled = 0;
        writePage(frame.toByteArray(), written, 0);
    }

    private void writePage(byte[] packet, long granule, int type) throws IOException {
        // For lacing, a full 1931-byte frame needs seven values of 255 and a final 146. A packet
        // whose length divides by 255 ends with a 0, which marks where the packet ends.
        int segments = packet.length / 255 + 1;
        byte[] page = new byte[27 + segments + packet.length];
        page[0] = 'O';
        page[1] = 'g';
        page[2] = 'g';
        page[3] = 'S';
        page[5] = (byte) type;
        for (int i = 0; i < 8; i++) {
            page[6 + i] = (byte) (granule >> 8 * i);
        }
        page[14] = 0x56;
        page[15] = 0x4F;
        page[16] = 0x49;
        page[17] = 0x43;
        for (int i = 0; i < 4; i++) {
            page[18 + i] = (byte) (pageSequence >> 8 * i);
        }
        pageSequence++;
        page[26] = (byte) segments;
        for (int i = 0; i < segments; i++) {
            page[27 + i] = (byte) (i < segments - 1 ? 255 : packet.length % 255);
        }
        System.arraycopy(packet, 0, page, 27 + segments, packet.length);
        // Each page goes out when the next one is made, so the last can be marked as the end.
        if (pending != null) {
            emit(pending);
        }
        pending = page;
    }

    private void emit(byte[] page) throws IOException {
        // The page CRC is taken while its own field is still zero, MSB first with polynomial
        // 0x04C11DB7 and no final inversion, then stored little-endian in bytes 22 to 25.
        int crc = 0;
        for (byte b : page) {
            crc ^= (b & 0xFF) << 24;
            for (int k = 0; k < 8; k++) {
                crc = crc < 0 ? crc << 1 ^ 0x04C11DB7 : crc << 1;
            }
        }
        for (int i = 0; i < 4; i++) {
            page[22 + i] = (byte) (crc >> 8 * i);
        }
        out.write(page);
    }

    private static int crc8(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 0x80) != 0 ? (crc << 1 ^ 0x07) & 0xFF : crc << 1 & 0xFF;
            }
        }
        return crc;
    }

    /**
     * The frame's check values are CRC-8 (polynomial 0x07) over the header bytes and CRC-16
     * (polynomial 0x8005) over the whole frame, the latter appended big-endian.
     */
    private static int crc16(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1 ^ 0x8005) & 0xFFFF : crc << 1 & 0xFFFF;
            }
        }
        return crc;
    }

    /**
     * Copies the samples from..to (sample positions; to below 0 means to the end) of a file this
     * class wrote into the writer; returns how many were copied. A missing file gives none.
     */
    public static long read(File file, long from, long to, Sink into) throws IOException {
        if (!file.exists() || file.length() == 0) {
            return 0;
        }
        long position = 0;
        long copied = 0;
        short[] samples = new short[BLOCK];
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            ByteArrayOutputStream packet = new ByteArrayOutputStream();
            byte[] header = new byte[27];
            while (true) {
                try {
                    in.readFully(header);
                } catch (EOFException end) {
                    break;
                }
                int[] lacing = new int[header[26] & 0xFF];
                for (int i = 0; i < lacing.length; i++) {
                    lacing[i] = in.readUnsignedByte();
                }
                for (int length : lacing) {
                    byte[] part = new byte[length];
                    in.readFully(part);
                    packet.write(part);
                    if (length < 255) {
                        byte[] p = packet.toByteArray();
                        packet.reset();
                        // Header packets start with 0x7F or 0x84 rather than 0xFF, so they are
                        // skipped here, as is anything under 8 bytes.
                        if (p.length < 8 || (p[0] & 0xFF) != 0xFF) {
                            continue;
                        }
                        int first = p[4] & 0xFF;
                        // at is the offset of the block-size field: 5, plus the extra bytes that
                        // the frame number's first byte calls for.
                        int at = 5 + (first < 0x80 ? 0 : first < 0xE0 ? 1 : first < 0xF0 ? 2 : 3);
                        int count = ((p[at] & 0xFF) << 8 | p[at + 1] & 0xFF) + 1;
                        int taken = 0;
                        for (int i = 0; i < count; i++, position++) {
                            // position counts every sample in the file. With from 1000 and to
                            // 2000, the second frame (960..1919) yields 920 samples and the third
                            // yields 80, each as one call to into.
                            if (position >= from && (to < 0 || position < to)) {
                                samples[taken++] = (short) (p[at + 4 + 2 * i] << 8 | p[at + 5 + 2 * i] & 0xFF);
                            }
                        }
                        if (taken > 0) {
                            into.write(samples, taken);
                            copied += taken;
                        }
                    }
                }
            }
        }
        return copied;
    }

    /** 100 levels of the file's loudness, 5 bits each, packed from the low bits up. */
    public static byte[] waveform(File file) throws IOException {
        ArrayList<Integer> framePeaks = new ArrayList<>();
        read(file, 0, -1, (samples, count) -> {
            int peak = 0;
            for (int i = 0; i < count; i++) {
                peak = Math.max(peak, Math.abs(samples[i]));
            }
            framePeaks.add(peak);
        });
        int[] peaks = new int[100];
        // max starts at 1, so an empty or silent file gives all-zero levels instead of a division
        // by zero.
        int max = 1;
        for (int i = 0; i < framePeaks.size(); i++) {
            // Frames are spread over 100 bins. With 250 frames, frames 0 to 2 land in bin 0; with
            // only 40 frames, just 40 bins are filled and the rest stay 0.
            int bin = i * 100 / framePeaks.size();
            peaks[bin] = Math.max(peaks[bin], framePeaks.get(i));
            max = Math.max(max, peaks[bin]);
        }
        byte[] packed = new byte[63];
        for (int i = 0; i < 100; i++) {
            int value = peaks[i] * 31 / max;
            for (int bit = 0; bit < 5; bit++) {
                if ((value >> bit & 1) != 0) {
                    // Level i takes bits 5i to 5i+4: level 3 uses bit 7 of byte 1 and bits 0 to 3
                    // of byte 2, and 63 bytes hold the 500 bits.
                    packed[(i * 5 + bit) / 8] |= (byte) (1 << (i * 5 + bit) % 8);
                }
            }
        }
        return packed;
    }
}
